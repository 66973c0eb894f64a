/*
 * Lists rows from the /acc/findFixFines endpoint, 12 per page, in a sticky-header list titled
 * 固定期限理财, with pull-up loading enabled. The refresh view calls onRefresh or onLoadMore, each
 * guarded by its own flag, and both call loadLockData. handleResponse gets the JSON reply, appends
 * rows to dataList and picks the adapter: a SimpleBlankAdapter when total is 0, otherwise a
 * LockMoneyStickyListAdapter bound to that same dataList. isTop and isBottom tell the refresh view
 * when the list is at an end, using the itemCount that the scroll listener keeps. pageNum moves on
 * only for replies whose total is not 0.
 */
package com.cynetia.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.cynetia.current.R;
import com.cynetia.current.adapter.LockMoneyStickyListAdapter;
import com.cynetia.current.adapter.SimpleBlankAdapter;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.base.SwipeBackActivity;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.beans.UserLockBean;
import com.cynetia.current.beans.UserLockBeanItem;
import com.cynetia.current.config.AppGlobals;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.SharedPrefsUtils;
import com.cynetia.current.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class UserLockMoneyActivity extends SwipeBackActivity implements XRefreshView.XRefreshViewListener {
    /**
     * onRefresh resets it to 1, and only a reply whose total is not 0 raises it, so an empty or
     * failed page is asked for again.
     */
    private int pageNum = 1;
    /**
     * Set by onLoadMore and cleared by the reply or by onError; while it is set, further
     * onLoadMore calls are ignored.
     */
    private boolean isLoadMore = false;
    /**
     * Set by onRefresh; while it is set, further onRefresh calls are ignored, and the reply clears
     * dataList first.
     */
    private boolean isRefresh = false;
    /**
     * Stays true until a reply with rows creates the list adapter, so after an empty first page
     * the next reply also takes the first-load path.
     */
    private boolean isFirstLoad = true;
    /**
     * Passed to setPinnedTime in initViews.
     */
    private int pinnedTime = 100;
    /**
     * Set when a refresh returns total 0 and the blank adapter replaces the list adapter; the next
     * reply with rows builds a new list adapter.
     */
    private boolean needNewAdapter = false;
    /**
     * Holds all rows loaded since the last refresh, in page order; the list adapter is bound to
     * this same list.
     */
    List<UserLockBeanItem> dataList;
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
    XRefreshView refreshView;

    /**
     * Written by the scroll listener and 0 until its first onScroll call.
     */
    private int itemCount;//ListView中元素总数

    private LockMoneyStickyListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_lock_money_activity);
        ButterKnife.bind(this);
        initViews();
        initExtra();
        // handleResponse or onError dismisses this dialog.
        DialogHelper.showProcessDialog();
        loadLockData();
    }

    private void loadLockData() {
        String url = AppGlobals.baseUrl + "/acc/findFixFines";
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("access_token", UserInfo.getInstance().getAccess_token());
        // pageNum is sent unchanged; only the reply handler raises it.
        requestMap.put("pageNum", pageNum + "");
        requestMap.put("pageSize", "12");
        HttpUtil.sendGet(url, requestMap, new HttpUtil.HttpCallback() {
            @Override
            public void onResponse(Request response, int requestCode) {

            }

            @Override
            public void onBefore(int requestCode) {

            }

            @Override
            public void onError(Call call, Exception e, int requestCode) {
                // The page is not moved on, so the next pull asks for the same page again;
                // clearing both flags lets onRefresh and onLoadMore run again.
                DialogHelper.dismissProcessDialog();
                isLoadMore = false;
                isRefresh = false;
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }

            @Override
            public void onJsonResponse(JSONObject response, int requestCode) {
                handleResponse(response);
            }
        });
    }

    /**
     * Branches on "code": "0" appends rows, "401" clears the session, "1" toasts "msg". Each
     * handled code ends by calling refreshView.stopRefresh() and stopLoadMore(). An exception in the "0" branch skips
     * them and leaves isLoadMore/isRefresh set, which blocks onRefresh() and onLoadMore() until onResume.
     */
    private void handleResponse(JSONObject json) {
        DialogHelper.dismissProcessDialog();
        if (json.optString("code").equals("0")) {
            // This global field is cleared only on a "0" reply.
            AppGlobals.isUserPageLoading = false;
            try {
                Gson gson = new Gson();
                List<UserLockBeanItem> list = new ArrayList<>();
                UserLockBean bean = gson.fromJson(json.toString(), UserLockBean.class);

                // A refresh empties the list, so page 1 replaces the rows shown instead of
                // following them.
                if (isRefresh) {
                    dataList.clear();
                    if (dataList.size() != 0) {
                        adapter.setItems(dataList);
                    }
                }
                if (isFirstLoad) {
                    if (bean.data.total == 0) {
                        stickyLV.setAdapter(new SimpleBlankAdapter(this.getApplicationContext(), true));
                    }
                }
                list = bean.data.rows;
                dataList.addAll(list);
                // First load with rows: the list adapter is made over dataList and pageNum goes
                // from 1 to 2. With total 0 the blank adapter stays and isFirstLoad stays true.
                if (isFirstLoad) {
                    if (bean.data.total == 0) {
                        stickyLV.setAdapter(new SimpleBlankAdapter(this.getApplicationContext(), true));
                    } else {
                        adapter = new LockMoneyStickyListAdapter();
                        adapter.bindItems(this, dataList);
                        stickyLV.setAdapter(adapter);
                        pageNum++;
                        isFirstLoad = false;
                    }
                } else {
                    // A later empty reply to a refresh installs the blank adapter and sets
                    // needNewAdapter; an empty load-more reply leaves the rows and pageNum as they
                    // are.
                    if (bean.data.total == 0) {
                        if (isRefresh) {
                            needNewAdapter = true;
                            stickyLV.setAdapter(new SimpleBlankAdapter(this.getApplicationContext(), true));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (needNewAdapter) {//列表曾被置空时重建adapter
                            adapter = new LockMoneyStickyListAdapter();
                            adapter.bindItems(this, dataList);
                            stickyLV.setAdapter(adapter);
                            needNewAdapter = false;
                        }
                        // setItems gets the whole running list, not only the new page; after page
                        // 2 loads, that is 24 rows if both pages held 12.
                        adapter.setItems(dataList);
                        // pageNum then names the page after the one just shown, e.g. 2 becomes 3
                        // after page 2.
                        pageNum++;
                    }
                }
                // Clearing both flags lets onRefresh() and onLoadMore() accept the next pull.
                isLoadMore = false;
                isRefresh = false;
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (json.optString("code").equals("401")) { //token失效处理
            // Other activities close, the saved token, login flag and phone are removed, the
            // in-memory user is blanked and LoginActivity opens. isLoadMore and isRefresh stay set
            // here and in the "1" branch until onResume clears them.
            BaseAplication.getInstance().finishActivitiesExceptMain();
            SharedPrefsUtils sharedPrefs = new SharedPrefsUtils();
            sharedPrefs.remove("client_access_token");
            sharedPrefs.remove("local_shared_file", "islogin");
            sharedPrefs.remove("local_shared_file", "userPhone");
            BaseAplication.getInstance().setLoggedIn(false);
            UserInfo.getInstance().setUserPhone("");
            UserInfo.getInstance().setAccess_token("");
            Intent loginIntent = new Intent();
            loginIntent.setClass(UserLockMoneyActivity.this, LoginActivity.class);
            startActivity(loginIntent);
            refreshView.stopRefresh();
            refreshView.stopLoadMore();
        } else if (json.optString("code").equals("1")) { //提示
            ToastUtils.showToast(json.optString("msg"));
            refreshView.stopRefresh();
            refreshView.stopLoadMore();
        }
    }

    private void initViews() {
        // These are shared AppGlobals fields, not only this screen's state.
        AppGlobals.showMyTab = false;
        AppGlobals.showHomeTab = false;
        tv_commen_title.setText("固定期限理财");
        AppGlobals.appName = "固定期限理财";
        dataList = new ArrayList<>();
        refreshView.setPullLoadEnable(true);
        refreshView.setPinnedTime(pinnedTime);
        refreshView.setXRefreshViewListener(this);
        // Lets a pull-down start only when position 0 is visible and its view's top is at or below
        // the list's top edge.
        refreshView.setOnTopRefreshTime(new com.andview.refreshview.listener.OnTopRefreshTime() {
            @Override
            public boolean isTop() {
                boolean isTop;
                // listview的第一条的位置索引如果为0，即证名处于第一条，
                // 还得判断view.getTop() == 0 是否用父类的位置，为0才是完全处于最顶
                // 处于第一条的时候不断下拉才需要进行刷新
                if (stickyLV.getFirstVisiblePosition() == 0) {
                    // 取得这一条索引对应的视图
                    View view = stickyLV.getListChildAt(0);
                    if (view != null) {// view不为空
                        // 取得view的y值（这里指的是上面的坐标），为0的时候刚好处于最顶条目
                        if (view.getTop() >= 0) {
                            isTop = true;
                        } else {
                            isTop = false;
                        }
                    } else {
                        // view为空时改取第一个子视图判断
                        View childAt = stickyLV.getChildAt(0);
                        refreshView.stopRefresh();
                        if (childAt.getTop() >= 0) {
                            isTop = true;
                        } else {
                            isTop = false;
                        }
                    }
                } else {
                    isTop = false;
                }
                return isTop;
            }
        });
        // Lets pull-up loading start only when the last visible position equals itemCount - 1 (11
        // when the scroll listener last reported 12) and that view's bottom plus the bottom
        // padding fits the measured height.
        refreshView.setOnBottomLoadMoreTime(new com.andview.refreshview.listener.OnBottomLoadMoreTime() {
            @Override
            public boolean isBottom() {
                boolean isBottom;
                // 最后一条可见且其底部未超出列表高度时才加载更多
                if (stickyLV.getLastVisiblePosition() == (itemCount - 1)) {
                    // 取得这一条索引对应的视图
                    View view = stickyLV.getListChildAt(stickyLV.getListChildCount() - 1);
                    if (view != null) {// view不为空
                        // 取得view的底y值
                        if ((view.getBottom() + stickyLV.getPaddingBottom()) <=
                                stickyLV.getMeasuredHeight()) {
                            isBottom = true;
                        } else {
                            isBottom = false;
                        }
                    } else {
                        // 视图为空时直接结束加载布局
                        refreshView.stopLoadMore();
                        isBottom = true;
                    }
                } else {
                    isBottom = false;
                }
                return isBottom;
            }
        });
        stickyLV.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Refreshed on every scroll callback; isBottom compares against it.
                itemCount = totalItemCount;
            }
        });
    }

    private void initExtra() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing both flags on resume lets onRefresh() and onLoadMore() start a request again even if an earlier
        // response never cleared them.
        isLoadMore = false;
        isRefresh = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both animations end when the screen leaves the foreground; the flags are cleared later
        // in onResume.
        refreshView.stopLoadMore();
        refreshView.stopRefresh();
    }

    @OnClick(R.id.iv_commen_back_icon)
    public void onClick(View v) {
        if (!CommonUtils.isFastClick()) {
            Intent toActivity = new Intent();
            switch (v.getId()) {
                case R.id.iv_commen_back_icon:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a refresh is in flight. A refresh also clears isLoadMore, so its reply
        // takes the refresh path and a later load-more can start.
        if (!isRefresh) {
            isRefresh = true;
            isLoadMore = false;
            if (isRefresh) {
                pageNum = 1;
                loadLockData();
            }
        }
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Ignored while a load-more is in flight. It asks for the current pageNum, which the last
        // reply with rows has already raised, and clears isRefresh so that the reply appends
        // instead of clearing.
        if (!isLoadMore) {
            isLoadMore = true;
            isRefresh = false;
            loadLockData();
        }
    }

    @Override
    public void onRelease(float fraction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int moveYDistance) {

    }
}
