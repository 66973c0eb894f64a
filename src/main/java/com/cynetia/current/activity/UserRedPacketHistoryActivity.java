/*
 * Shows the signed-in user's red packets in an XListView with pull-to-refresh and load-more. The
 * packets come from the "/vou/self" endpoint with status "1", twelve rows per page.
 * requestRedPackets sends a GET for the current pageNum, and handleResponse parses the JSON reply
 * into UserRedPacketList and appends its rows to redPackets. It then either builds the adapter
 * through setupListView or hands it the grown list, and advances pageNum. onRefresh resets pageNum
 * to 1 and sets isRefreshing, so the next successful reply clears the list first; onLoadMore only
 * asks for the next page. A "401" reply wipes the stored login and opens LoginActivity, and a "1"
 * reply shows the server's message as a toast.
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

import com.google.gson.Gson;
import com.cynetia.current.R;
import com.cynetia.current.adapter.UserRedPacketHistoryAdapter;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.base.SwipeBackActivity;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.beans.UserRedPacketBean;
import com.cynetia.current.beans.UserRedPacketList;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.listview.XListView;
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
 * Implements the XListView listener so that pull-to-refresh calls onRefresh and load-more calls
 * onLoadMore once setupListView registers this activity.
 */
public class UserRedPacketHistoryActivity extends SwipeBackActivity implements XListView.IXListViewListener {

    @BindView(R.id.tv_commen_title)
    TextView tvCommenTitle;

    @BindView(R.id.tv_commen_edit)
    TextView tvCommenEdit;

    @BindView(R.id.ll_common_title_layout)
    LinearLayout llCommonTitleLayout;

    @BindView(R.id.lv_red_packet_list)
    XListView lvRedPacketList;

    @BindView(R.id.iv_commen_back_icon)
    ImageView ivCommenBackIcon;

    @BindView(R.id.iv_invite_friends)
    ImageView ivInviteFriends;

    /**
     * Last parsed reply. setupListView reads data.total from it, so it must be set before
     * setupListView runs; handleResponse guarantees this by parsing first.
     */
    private UserRedPacketList redPacketResult;
    /**
     * Stays null while the first reply reports total 0. It is created by setupListView after a
     * reply with rows, or after a later empty reply.
     */
    private UserRedPacketHistoryAdapter adapter;
    /**
     * Rows from every page loaded so far. It is passed to the adapter on each setupListView call
     * and through updateData.
     */
    private List<UserRedPacketBean> redPackets;

    private UserRedPacketHistoryAdapter fallbackAdapter;
    private List<UserRedPacketBean> redPacketsCache;

    /**
     * Page number to request next. It starts at 1, goes up only after a reply with rows and is
     * reset to 1 by onRefresh; after two non-empty pages it is 3.
     */
    private int pageNum = 1;
    private String requestUrl;

    private boolean isLoadingMore = false;
    private boolean isRefreshing = false;
    private boolean isFirstLoad = true;
    /**
     * Set to false after an empty result reattaches the list. The next reply with rows then
     * rebuilds the adapter through setupListView instead of calling updateData.
     */
    private boolean isAdapterAttached = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_red_packet_history);
        ButterKnife.bind(this);
        initTitle();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops any refresh or load-more indicator that was left running, for example when the
        // user comes back from another screen.
        stopListLoading();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initData() {
        // Both lists exist before the first request, so handleResponse can addAll without a null
        // check.
        redPackets = new ArrayList<>();
        redPacketsCache = new ArrayList<>();
        requestUrl = AppGlobals.baseUrl + "/vou/self";
        // The first request goes out with pageNum 1 while isFirstLoad is still true.
        requestRedPackets();
    }

    private void setupListView() {
        isAdapterAttached = true;
        adapter = new UserRedPacketHistoryAdapter(UserRedPacketHistoryActivity.this, redPackets);
        // The parsed "12" equals the page size sent in requestRedPackets. When the whole result
        // fits in one page (total 5, say), the list is also pushed through updateData.
        if (redPacketResult.data.total < Integer.parseInt("12")) {
            adapter.updateData(redPackets);
        }
        lvRedPacketList.setPullRefreshEnable(true);
        lvRedPacketList.setPullLoadEnable(true);
        lvRedPacketList.setAdapter(adapter);
        // Registering here is what routes list gestures to onRefresh and onLoadMore.
        lvRedPacketList.setXListViewListener(this);
    }

    private void requestRedPackets() {
        // The progress dialog opened here is closed in both onError and onJsonResponse.
        DialogHelper.showProcessDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", UserInfo.getInstance().getAccess_token());
        // pageNum is sent as text. The pageSize "12" matches the threshold in setupListView, and
        // status "1" is this screen's filter.
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "12");
        params.put("status", "1");

        // Only onError and onJsonResponse do anything; onBefore and onResponse are left empty.
        HttpUtil.HttpCallback callback = new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onResponse(Request response, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
                // A failure clears the refresh flag so a later success does not wipe the rows, and
                // leaves pageNum as it was, so a retry asks for the same page.
                isRefreshing = false;
                stopListLoading();
            }

            @Override
            public void onJsonResponse(JSONObject response, int id) {
                DialogHelper.dismissProcessDialog();
                handleResponse(response);
            }
        };

        HttpUtil.sendGet(requestUrl, params, callback);
    }

    private void handleResponse(JSONObject response) {
        Gson gson = new Gson();
        // Only code "0" counts as success. Codes other than "0", "401" and "1" are ignored without
        // feedback.
        if (response.optString("code").equals("0")) {
            AppGlobals.isUserPageLoading = false;
            // A refresh drops the rows already loaded before page 1 is appended. If a refresh gets
            // a non-"0" reply, the flag stays set until the next "0" response.
            if (isRefreshing) {
                redPackets.clear();
                isRefreshing = false;
            }
            List<UserRedPacketBean> localRedPackets = new ArrayList<>();
            try {
                // A parse failure, or a reply without data, throws into the catch below; in that
                // case the rows and pageNum stay unchanged.
                redPacketResult = gson.fromJson(response.toString(), UserRedPacketList.class);
                if (redPacketResult.data.total == 0) {
                    // On the very first load an empty result only clears isFirstLoad and builds no
                    // adapter. Later empty replies build the adapter or notify it.
                    if (isFirstLoad) {
                        isFirstLoad = false;
                    } else {
                        if (adapter == null) {
                            setupListView();
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    stopListLoading();

                    // With no rows at all, the current adapter is reattached and isAdapterAttached
                    // is cleared, so the next reply with rows goes through setupListView.
                    if (CommonUtils.isEmpty(redPackets)) {
                        lvRedPacketList.setXListViewListener(this);
                        lvRedPacketList.setAdapter(adapter);
                        isAdapterAttached = false;
                    }
                } else {
                    // The invite icon is shown only when UserInfo holds a non-empty active URL.
                    // This is checked again on every reply with rows.
                    if(!CommonUtils.isEmpty(UserInfo.getInstance().getActiveUrl())){
                        ivInviteFriends.setVisibility(View.VISIBLE);
                    }else{
                        ivInviteFriends.setVisibility(View.GONE);
                    }
                    localRedPackets = redPacketResult.data.rows;
                    // Rows are appended, which is why a refresh clears the list above first:
                    // otherwise page 1 would appear twice.
                    redPackets.addAll(localRedPackets);
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        setupListView();
                    } else {
                        if (isAdapterAttached) {
                            adapter.updateData(redPackets);
                        } else {
                            setupListView();
                        }
                    }
                    stopListLoading();
                    // pageNum advances only on replies with rows, so an empty reply leaves the
                    // next request on the same page.
                    pageNum++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response.optString("code").equals("401")) {
            // An expired session closes the other activities and removes the stored token and
            // phone number. It also blanks them in UserInfo and raises needRefreshLogin before
            // opening LoginActivity.
            BaseAplication.getInstance().finishActivitiesExceptMain();
            SharedPrefsUtils prefs = new SharedPrefsUtils();
            prefs.remove("client_access_token");
            prefs.remove("local_shared_file", "islogin");
            prefs.remove("local_shared_file", "userPhone");
            BaseAplication.getInstance().setLoggedIn(false);
            UserInfo.getInstance().setUserPhone("");
            UserInfo.getInstance().setAccess_token("");

            AppGlobals.needRefreshLogin = true;
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else if (response.optString("code").equals("1")) {
            ToastUtils.showToast(response.optString("msg"));
        }
    }

    /**
     * 初始化头部
     */
    private void initTitle() {
        // The same title text is written to the header view and to AppGlobals.appName.
        tvCommenTitle.setText("我的福利");
        AppGlobals.appName = "我的福利";
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        // Resets to the first page and enables pull-to-load again before the request goes out.
        pageNum = 1;
        lvRedPacketList.setPullLoadEnable(true);
        requestRedPackets();
    }

    @Override
    public void onLoadMore() {
        // Uses the current pageNum, which already points one past the last page that returned
        // rows.
        isLoadingMore = true;
        requestRedPackets();
    }

    private void stopListLoading() {
        // Both indicators are stopped because the code does not record which gesture started the
        // request.
        lvRedPacketList.stopRefresh();
        lvRedPacketList.stopLoadMore();
    }

    @OnClick({R.id.iv_commen_back_icon, R.id.iv_invite_friends})
    public void onClick(View view) {
        // Clicks are ignored while CommonUtils.isFastClick reports a rapid repeat.
        if (!CommonUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_invite_friends:
                    // Logs the analytics event and clears isFromAdvert before opening
                    // InviteFriendsActivity.
                    MobclickAgent.onEvent(this,"HomeClick_Gift");
                    AppGlobals.isFromAdvert = false;
                    Intent activeIntent = new Intent();
                    activeIntent.setClass(UserRedPacketHistoryActivity.this, InviteFriendsActivity.class);
                    startActivity(activeIntent);
                    break;
                case R.id.iv_commen_back_icon:
                    finish();
                    break;
            }
        }
    }
}
