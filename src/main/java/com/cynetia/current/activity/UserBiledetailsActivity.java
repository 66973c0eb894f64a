/*
 * Shows the signed-in user's bills as a paged sticky-header list inside a pull-to-refresh
 * container, filtered by the poType extra. onCreate binds the views, sets up the list and the
 * ticker, shows the progress dialog and calls loadBills. Pull-down and pull-up go through
 * onRefresh and onLoadMore, which also end in loadBills. Every JSON reply goes to handleResponse,
 * which updates rows, the adapter, pageNum and the isFirstPage, isRefreshing and isLoadingMore
 * flags that those callbacks check. When the reply lists bills in process, tipRunnable cycles
 * their text through the TextSwitcher on the shared Handler until the screen is destroyed.
 */
package com.cynetia.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.cynetia.current.R;
import com.cynetia.current.adapter.BileDetailsAdapter;
import com.cynetia.current.adapter.SimpleBlankAdapter;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.base.SwipeBackActivity;
import com.cynetia.current.beans.UserBileDetailsBean;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.SharedPrefsUtils;
import com.cynetia.current.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 账单明细
 */
public class UserBiledetailsActivity extends SwipeBackActivity implements XRefreshView.XRefreshViewListener {


	@BindView(R.id.iv_commen_back_icon)
	ImageView iv_commen_back_icon;
	@BindView(R.id.tv_commen_title)
	TextView tv_commen_title;
	@BindView(R.id.tv_commen_edit)
	TextView tv_commen_edit;
	@BindView(R.id.ll_common_title_layout)
	LinearLayout ll_common_title_layout;
	@BindView(R.id.stickyList)
	StickyListHeadersListView stickyLV;
	@BindView(R.id.custom_view)
	XRefreshView custom_view;
	@BindView(R.id.ll_user_ing_bile)
	LinearLayout ll_user_ing_bile;
	@BindView(R.id.tv_textswitcher)
	TextSwitcher tv_textswitcher;

	private BileDetailsAdapter adapter;

	/**
	 * Written by the list's onScroll callback and read by isBottom; it stays 0 until the first
	 * scroll callback arrives.
	 */
	private int totalItemCount; //获取总条目数 从而知道listview中 最后一条是否可见

	// 分页
	private int pageNum = 1; // 从哪一页开始查询
	// 数据状态
	private String poType = "-1";// 属性

	//刷新和加载
	private boolean isLoadingMore = false;//是否加载更多中
	private boolean isRefreshing = false;//是否下拉刷新中
	/**
	 * Only a first successful response with a non-zero total clears this, and onRefresh never sets
	 * it back, so refreshed results go through the later-page branch of handleResponse.
	 */
	private boolean isFirstPage = true;//是否第一页
	private int pinnedTime = 100;//粘性

	/**
	 * Set when a refresh returns no bills and the blank adapter has replaced the bill adapter; the
	 * next response with bills then builds a fresh BileDetailsAdapter before calling setItems.
	 */
	private boolean needNewAdapter = false;//需要重新刷新

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_bile_details_activity);
		ButterKnife.bind(this);
		initListView();
		initTextSwitcher();
		// The dialog is dismissed in handleResponse or in onError, whichever ends this first
		// request.
		DialogHelper.showProcessDialog();
		loadBills();
	}

	/**
	 * Reset at the start of every loadBills, so each reply with bills in process restarts the
	 * ticker once; billData holds the last parsed reply and is what tipRunnable reads.
	 */
	boolean tipsScheduled = false;
	UserBileDetailsBean billData;

	//从服务器端获取账单
	private void loadBills() {
		tipsScheduled = false;
		String url = AppGlobals.baseUrl + "/acc/findBilles";
		HashMap<String, String> params = new HashMap<>();
		params.put("access_token", UserInfo.getInstance().getAccess_token());
		params.put("pageNum", pageNum + "");
		// Pages hold 12 rows and pageNum counts from 1: the first load asks for page 1 and leaves
		// pageNum at 2, and the next load-more asks for page 2.
		params.put("pageSize", 12 + "");
		params.put("poType", poType);
		HttpUtil.sendGet(url, params, new HttpUtil.HttpCallback() {
			@Override
			public void onResponse(Request response, int id) {
			}

			@Override
			public void onBefore(int id) {
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				// Any network failure hides the dialog and both indicators and then closes the
				// screen.
				DialogHelper.dismissProcessDialog();
				custom_view.stopRefresh();
				custom_view.stopLoadMore();
				finish();
			}

			@Override
			public void onJsonResponse(JSONObject response, int id) {
				handleResponse(response);
			}
		});
	}

	//解析json
	private void handleResponse(JSONObject response) {
		DialogHelper.dismissProcessDialog();

		// "0" fills the list, "401" clears the login and opens LoginActivity, and "1" shows msg
		// and closes. Any other code only ends the refresh or load-more.
		if (response.optString("code").equals("0")) {//状态码是0的
			AppGlobals.isUserPageLoading = false;
			// 返回数据正常
			UserBileDetailsBean data;
			try {
				Gson gson = new Gson();
				List<UserBileDetailsBean.DataBean.RowsBean> mos = new ArrayList<>();
				data = gson.fromJson(response.toString(),
						UserBileDetailsBean.class);
				billData = data;
				// The in-process list drives the ticker bar, which is shown with tips when the
				// list is non-empty and hidden otherwise.
				if (data.data.inProcess.size() != 0) {
					ll_user_ing_bile.setVisibility(View.VISIBLE);

					if (!tipsScheduled) {
						if (tipRunnable != null) {
							// Removing any pending post first keeps a single tipRunnable chain, so
							// repeated replies don't run two cycles at once.
							handler.removeCallbacks(tipRunnable);
						}
						handler.postDelayed(tipRunnable, 1000);
						tipsScheduled = true;
					}
				} else {
					ll_user_ing_bile.setVisibility(View.GONE);
				}

				// A refresh starts again from page 1, so the old rows are dropped before the new
				// page is appended.
				if (isRefreshing) {
					rows.clear();
				}
				//判断显示空视图
				if (this.isFirstPage && data.data.total == 0) {
					if (poType.equals("-1")) {
						stickyLV.setAdapter(new SimpleBlankAdapter(
								getApplicationContext(), true));
						tv_commen_edit.setVisibility(View.GONE);
					} else {
						stickyLV.setAdapter(new SimpleBlankAdapter(
								getApplicationContext(), false));
					}
				}

				rows.addAll(data.data.rows);

				if (this.isFirstPage) {
					if (data.data.total == 0) { // 没有数据
						if (poType.equals("-1")) {
							stickyLV.setAdapter(new SimpleBlankAdapter(
									getApplicationContext(), true));
							tv_commen_edit.setVisibility(View.GONE);
						}
					} else {
						tv_commen_edit.setVisibility(View.VISIBLE);
						adapter = new BileDetailsAdapter();
						adapter.setup(this, rows);
						stickyLV.setAdapter(adapter);
						// pageNum moves on only when the server reports a non-zero total, so an
						// empty reply leaves the same page to be asked for on the next load-more.
						pageNum++;
						isFirstPage = false;
					}
				} else {
					// On later pages a zero total during a refresh means this filter now has no
					// bills, so the blank adapter is swapped in; during a load-more it only
					// notifies the current adapter.
					if (data.data.total == 0) { // 没有数据
						adapter.notifyDataSetChanged();
						if (this.isRefreshing) {
							needNewAdapter = true;
							if (poType.equals("-1")) {
								stickyLV.setAdapter(new SimpleBlankAdapter(
										getApplicationContext(), true));
								tv_commen_edit.setVisibility(View.GONE);
							} else {
								stickyLV.setAdapter(new SimpleBlankAdapter(
										getApplicationContext(), false));
							}
						}

					} else {
						if (needNewAdapter) {
							adapter = new BileDetailsAdapter();
							adapter.setup(this, rows);
							stickyLV.setAdapter(adapter);
							needNewAdapter = false;
						}
						tv_commen_edit.setVisibility(View.VISIBLE);
						// rows already holds every loaded page, or only the refreshed page after a
						// clear, so setItems hands the whole list to the adapter.
						adapter.setItems(rows);
						pageNum++;
					}
				}

				// Cleared here so onLoadMore and onRefresh accept the next request.
				isLoadingMore = false;
				isRefreshing = false;
				custom_view.stopRefresh();
				custom_view.stopLoadMore();
			} catch (Exception e) {
				// A parse failure keeps the current list but still releases the flags and
				// indicators, so the user can pull again.
				e.printStackTrace();
				isLoadingMore = false;
				isRefreshing = false;
				custom_view.stopRefresh();
				custom_view.stopLoadMore();
			}
		} else if (response.optString("code").equals("401")) {
			// [status][token 已过期，请重新登陆, status]
			BaseAplication.getInstance().finishActivitiesExceptMain();
			// An expired token wipes the stored token, the login flag and the phone, resets
			// UserInfo, closes this screen and the others except main, and opens LoginActivity.
			SharedPrefsUtils shared = new SharedPrefsUtils();
			shared.remove("client_access_token");
			shared.remove("local_shared_file", "islogin");
			shared.remove("local_shared_file", "userPhone");
			BaseAplication.getInstance().setLoggedIn(false);
			UserInfo.getInstance().setUserPhone("");
			UserInfo.getInstance().setAccess_token("");
			custom_view.stopRefresh();
			custom_view.stopLoadMore();
			finish();
			Intent i = new Intent();
			i.setClass(this, LoginActivity.class);
			startActivity(i);
		} else if (response.optString("code").equals("1")) {
			// Code "1" shows the server's msg text and closes the screen.
			ToastUtils.showToast(response.optString("msg"));
			custom_view.stopRefresh();
			custom_view.stopLoadMore();
			finish();
		} else {
			// Any other code leaves the list as it is and only ends the pending request.
			isLoadingMore = false;
			isRefreshing = false;
			custom_view.stopRefresh();
			custom_view.stopLoadMore();
		}
	}

	/**
	 * 初始滚动视图
	 */
	private void initListView() {
		AppGlobals.showMyTab = false;
		AppGlobals.showHomeTab = false;
		Intent i = getIntent();
		// The caller picks the filter; UserBiledetailsChooseActivity sends "1", "2", "3" or "-1",
		// which replaces the "-1" default.
		poType = i.getStringExtra("poType");
		tv_commen_title.setText("账单明细");
		AppGlobals.appName = "账单明细";
		tv_commen_edit.setVisibility(View.VISIBLE);
		tv_commen_edit.setText("筛选");
		rows = new ArrayList<>();

		//刷新
		custom_view.setPullLoadEnable(true);
		custom_view.setPinnedTime(pinnedTime);
		custom_view
				.setXRefreshViewListener(UserBiledetailsActivity.this);

		custom_view.setOnTopRefreshTime(new com.andview.refreshview.listener.OnTopRefreshTime() {
			@Override
			public boolean isTop() {
				// Pull-down refresh is allowed only when position 0 is visible and the first
				// child's top is not above the list's top edge (top >= 0).
				boolean canLoadTop = false;
				if (stickyLV.getFirstVisiblePosition() == 0) { // 等于0时
					View firstVisibleItemView = stickyLV
							.getListChildAt(0);
					if (firstVisibleItemView != null) {
						if (firstVisibleItemView.getTop() < 0) {
							canLoadTop = false;
						} else {
							canLoadTop = true;
						}
					} else {
						// With no list child at index 0, the container's own first child is
						// measured instead and the refresh indicator is stopped.
						View firstView = stickyLV.getChildAt(0);	//获得stickyLV子项的view
						custom_view.stopRefresh();
						if (firstView.getTop() < 0) {
							canLoadTop = false;
						} else {
							canLoadTop = true;
						}
					}
				}
				return canLoadTop;
			}
		});

		custom_view.setOnBottomLoadMoreTime(new com.andview.refreshview.listener.OnBottomLoadMoreTime() {
			@Override
			public boolean isBottom() {
				// Load-more is allowed when the adapter's last item is visible and its bottom plus
				// the bottom padding fits in the measured height; with 12 rows, the last visible
				// position must be 11.
				boolean canLoadBottom = false;
				if (stickyLV.getLastVisiblePosition() == (totalItemCount - 1)) {
					View lastChild = stickyLV
							.getListChildAt(stickyLV.getListChildCount() - 1);
					if (lastChild != null) {
						if ((lastChild.getBottom() + stickyLV
								.getPaddingBottom()) > (stickyLV
								.getMeasuredHeight())) {
							canLoadBottom = false;
						} else {
							canLoadBottom = true;
						}
					} else {
						// With no child to measure, the loading indicator is stopped and load-more
						// is still reported as allowed.
						custom_view.stopLoadMore();
						canLoadBottom = true;
					}

				}
				return canLoadBottom;
			}
		});

		// stickyLV-滚动-事件
		stickyLV.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Keeps the adapter's item count for isBottom, which has no other way to learn it.
				UserBiledetailsActivity.this.totalItemCount = totalItemCount;
			}
		});

	}

	/**
	 * Incremented before each display, so the first tip shown is at index 2 modulo the list size;
	 * with three tips the order is 2, 0, 1, 2, and with one tip it is always 0.
	 */
	private int tipIndex = 1;

	//TextSwitcher显示（滚动显示）
	private void initTextSwitcher() {
		tv_textswitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView textView = new TextView(UserBiledetailsActivity.this);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				textView.setTextColor(getResources().getColor(R.color.yellow6));
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setPadding(0, (int) getResources().getDimension(R.dimen.base_dimen_10), 0,
						(int) getResources().getDimension(R.dimen.base_dimen_10));
				return textView;
			}
		});
	}

	final Handler handler = new Handler();

	Runnable tipRunnable = new Runnable() {

		@Override
		public void run() {
			// The cycle ends once inProcess is empty or the screen is destroyed; otherwise the
			// runnable re-posts itself every 3 seconds.
			if (CommonUtils.isEmpty(billData.data.inProcess)
					|| billData.data.inProcess.size() == 0)
				return;
			tipIndex++;
			tv_textswitcher.setText(billData.data.inProcess.get(tipIndex
					% billData.data.inProcess.size()));
			handler.postDelayed(this, 3000);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the flags on return to the screen, so a flag still set from before the pause
		// doesn't block onRefresh or onLoadMore.
		isLoadingMore = false;
		isRefreshing = false;
		MobclickAgent.onResume(this);
	}

	@OnClick({R.id.iv_commen_back_icon, R.id.tv_commen_edit})
	public void onClick(View view) {
		// isFastClick drops rapid repeat taps before any action runs.
		if (!CommonUtils.isFastClick()) {
			Intent intent = new Intent();
			switch (view.getId()) {
				case R.id.iv_commen_back_icon:
					finish();
					break;
				case R.id.tv_commen_edit: //根据账单类型，刷新账单信息
					// The chooser closes this screen and starts a new one with the chosen poType
					// instead of returning a result.
					intent.setClass(UserBiledetailsActivity.this, UserBiledetailsChooseActivity.class);
					startActivity(intent);
					break;
				default:
					break;
			}
		}
	}

	List<UserBileDetailsBean.DataBean.RowsBean> rows;

	@Override
	public void onLoadMore(boolean isSilence) {
		// Ignored while a load-more is pending; it also clears refresh mode so handleResponse
		// appends rows instead of clearing them.
		if (!isLoadingMore) {
			isLoadingMore = true;
			isRefreshing = false;
			loadBills();
		}
	}

	@Override
	public void onRelease(float percentage) {
	}

	@Override
	public void onHeaderMove(double headerMovePercent, int offsetY) {
	}

	@Override
	public void onRefresh() {
		if (!isRefreshing) {
			// With pageNum back at 1 and isRefreshing true, handleResponse clears rows before it
			// adds the fresh page.
			isRefreshing = true;
			isLoadingMore = false;
			if (isRefreshing) {
				pageNum = 1;
				loadBills();
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides both indicators when the screen leaves the foreground, even if a request is still
		// pending.
		custom_view.stopLoadMore();
		custom_view.stopRefresh();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the tip cycle; without this, tipRunnable would keep posting itself every 3 seconds
		// after the activity is gone.
		handler.removeCallbacks(tipRunnable);
	}
}
