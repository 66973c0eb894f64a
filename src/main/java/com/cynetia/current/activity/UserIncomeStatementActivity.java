/*
 * Fetches rows page by page, 12 per request, from the /acc/findProfites endpoint with the stored
 * access token, and shows them in a sticky-header list titled 收益明细. onCreate binds the views,
 * creates dataList, turns on pull-to-refresh and sends the first request behind a progress dialog.
 * Each JSON reply goes to handleResponse, which replaces or extends dataList and hands it to a
 * StickyListAdapter made on the first success. isRefresh and isLoadMore tell handleResponse
 * whether to start the list over or append, and pageNum moves on after each accepted page. A "401"
 * reply ends the session and opens the login screen.
 */
package com.cynetia.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.google.gson.Gson;
import com.cynetia.current.R;
import com.cynetia.current.adapter.StickyListAdapter;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.base.SwipeBackActivity;
import com.cynetia.current.beans.UserIncomeStateBean;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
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
 * 收益明细
 */
public class UserIncomeStatementActivity extends SwipeBackActivity implements XRefreshView.XRefreshViewListener {
    /**
     * Page index sent with each request; starts at 1, goes up by one after each successful
     * response, and onRefresh resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Set only by loadMore(); it makes handleResponse append the reply's rows to the first inner
     * list instead of replacing the list.
     */
    private boolean isLoadMore = false;
    /**
     * Set by onRefresh(). It is cleared by onError, by a reply other than "0" and by a page reply
     * that takes the non-load-more path.
     */
    private boolean isRefresh = false;
    /**
     * Stays true until the first "0" reply that takes the non-load-more path.
     */
    private boolean isFirstLoad = true;
    /**
     * The non-load-more path clears this before adding, so it holds one inner list: the rows of
     * page 1, to which load-more pages are appended.
     */
    private List<List<UserIncomeStateBean.DataBean.RowsBean>> dataList;
    /**
     * Null until that first reply, so loadMore() and the load-more branch need it to have arrived.
     */
    private StickyListAdapter adapter;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_income_statement_activity);
        ButterKnife.bind(this);
        initViews();
        initRefresh();
        // Shown before the first request; handleResponse or onError dismisses it.
        DialogHelper.showProcessDialog();
        loadIncomeData();
    }

    /**
     * 加载数据
     */
    private void loadIncomeData() {
        String url = AppGlobals.baseUrl + "/acc/findProfites";
        HashMap<String, String> requestMap = new HashMap<>();
        // The token comes from the UserInfo singleton; the "401" branch below blanks it.
        requestMap.put("access_token", UserInfo.getInstance().getAccess_token());
        requestMap.put("pageNum", pageNum + "");
        requestMap.put("pageSize", "12");
        // Only onError and onJsonResponse act; onResponse and onBefore are left empty.
        HttpUtil.sendGet(url, requestMap, new HttpUtil.HttpCallback() {
            @Override
            public void onResponse(Request response, int requestCode) {

            }

            @Override
            public void onBefore(int requestCode) {

            }

            @Override
            public void onError(Call call, Exception e, int requestCode) {
                // On failure the dialog and the refresh are ended; pageNum keeps its value.
                DialogHelper.dismissProcessDialog();
                isLoadMore = false;
                isRefresh = false;
                refreshView.stopRefresh();
            }

            @Override
            public void onJsonResponse(JSONObject response, int requestCode) {
                handleResponse(response);
            }
        });
    }

    /**
     * Branches on "code": "0" loads rows, "401" clears the session and opens LoginActivity, "1"
     * toasts "msg". Any code but "0" also ends a refresh.
     */
    private void handleResponse(JSONObject json) {
        DialogHelper.dismissProcessDialog();
        // code is read with optString, so a reply without it matches none of the branches and only
        // reaches the closing block.
        if (json.optString("code").equals("0")) {
            try {
                // A non-load-more reply replaces the list; the second check also clears it when a
                // refresh runs while isLoadMore is set.
                if (!isLoadMore) {
                    dataList.clear();
                }
                if (isRefresh) {
                    dataList.clear();
                }
                Gson gson = new Gson();
                List<UserIncomeStateBean.DataBean.RowsBean> list = new ArrayList<>();
                UserIncomeStateBean bean = gson.fromJson(json.toString(), UserIncomeStateBean.class);
                // After the dialog opens, processing still goes on below.
                if (bean.data.total == 0) {
                    DialogHelper.showTwoButtonDialog(this, "暂无收益,先去看看产品吧",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The confirm button only shows a toast; no screen is opened.
                                    ToastUtils.showToast("跳转到首页");
                                }
                            }, null, "返回", "确定");
                }
                if (!isLoadMore) {
                    // The rows list of the parsed bean is stored as it is, so later load-more
                    // pages are added into this same list object.
                    list = bean.data.rows;
                    dataList.add(list);
                    // The first success creates and attaches the adapter. Later ones reuse it.
                    if (isFirstLoad) {
                        adapter = new StickyListAdapter();
                        adapter.setData(UserIncomeStatementActivity.this, dataList);
                        stickyLV.setAdapter(adapter);
                        isFirstLoad = false;
                    } else {
                        adapter.setData(UserIncomeStatementActivity.this, dataList);
                        adapter.notifyDataSetChanged();
                    }
                    isRefresh = false;
                    // Only this branch stops the refresh animation on success; the load-more
                    // branch leaves it alone.
                    refreshView.stopRefresh();
                } else {
                    // A load-more page is appended to the rows shown.
                    dataList.get(0).addAll(bean.data.rows);
                    adapter.notifyDataSetChanged();
                    isLoadMore = false;
                }
                // Runs after either branch: a reply to pageNum 1 leaves it at 2, and a load-more
                // reply to 2 leaves it at 3.
                pageNum++;
            } catch (Exception ex) {
                // The exception is only printed: pageNum stays, and since code was "0" the closing
                // block does not stop the refresh.
                ex.printStackTrace();
            }
        } else if (json.optString("code").equals("401")) { //token失效处理
            // Other activities close, the saved token, login flag and phone are removed from
            // shared preferences, the in-memory user is blanked, then LoginActivity starts.
            BaseAplication.getInstance().finishActivitiesExceptMain();
            SharedPrefsUtils sharedPrefs = new SharedPrefsUtils();
            sharedPrefs.remove("client_access_token");
            sharedPrefs.remove("local_shared_file", "islogin");
            sharedPrefs.remove("local_shared_file", "userPhone");
            BaseAplication.getInstance().setLoggedIn(false);
            UserInfo.getInstance().setUserPhone("");
            UserInfo.getInstance().setAccess_token("");
            Intent loginIntent = new Intent();
            loginIntent.setClass(UserIncomeStatementActivity.this, LoginActivity.class);
            startActivity(loginIntent);
        } else if (json.optString("code").equals("1")) { //提示
            ToastUtils.showToast(json.optString("msg"));
        }
        // A reply other than "0" ends the refresh too.
        if (!json.optString("code").equals("0")) {
            isLoadMore = false;
            isRefresh = false;
            refreshView.stopRefresh();
        }
    }

    private void initViews() {
        tv_commen_title.setText("收益明细");
        // appName is a global field, so any other code reading it sees this title.
        AppGlobals.appName = "收益明细";
        // onCreate calls initViews before loadIncomeData, so dataList exists before any reply.
        dataList = new ArrayList<>();
    }

    private void initRefresh() {
        // Only pull-to-refresh is turned on here; pull-up loading is not enabled.
        refreshView.setPullRefreshEnable(true);
        refreshView.setXRefreshViewListener(this);
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int moveYDistance) {

    }

    /**
     * Empty, so this callback starts no request; loadMore() is what requests the next page.
     */
    @Override
    public void onLoadMore(boolean isSilence) {

    }

    public void loadMore() {
        // The flag is set before the request so that handleResponse appends. notifyDataSetChanged
        // below runs at once, before any reply, and needs adapter to exist.
        isLoadMore = true;
        loadIncomeData();
        adapter.notifyDataSetChanged();
    }

    //友盟统计页面初始化和结束
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.iv_commen_back_icon)
    public void onClick(View v) {
        // Nothing happens when CommonUtils.isFastClick() returns true.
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
        // pageNum goes back to 1 so that the reply replaces the list with page 1; isLoadMore is
        // left as it is.
        isRefresh = true;
        if (isRefresh) {
            pageNum = 1;
            loadIncomeData();
        }
    }

    @Override
    public void onRelease(float fraction) {

    }
}
