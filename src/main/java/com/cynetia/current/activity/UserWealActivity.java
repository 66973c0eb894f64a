/*
 * Shows the user's red packets requested with status "0" from "/vou/self", twelve per page, in an
 * XListView with pull-to-refresh and load-more. requestRedPackets sends the request and
 * handleResponse appends rows to redPackets, then builds or updates a UserRedPacketAdapter. When a
 * first load or a refresh reports total 0, requestFirstPage asks for page 1 with status "1" and
 * parseResponse stores that reply in wealResult. updateEmptyView then shows a NoWealAdapter
 * placeholder, passing false or true depending on whether that second total is zero.
 * removeRedPacket drops a single row and rebuilds the list, and a "401" reply clears the stored
 * login and opens LoginActivity.
 */
package com.cynetia.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cynetia.current.R;
import com.cynetia.current.adapter.NoWealAdapter;
import com.cynetia.current.adapter.UserRedPacketAdapter;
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

public class UserWealActivity extends SwipeBackActivity implements XListView.IXListViewListener {

    @BindView(R.id.iv_commen_back_icon)
    ImageView ivCommenBackIcon;

    @BindView(R.id.tv_commen_title)
    TextView tvCommenTitle;

    @BindView(R.id.tv_commen_edit)
    TextView tvCommenEdit;

    @BindView(R.id.ll_common_title_layout)
    LinearLayout llCommonTitleLayout;

    @BindView(R.id.lv_red_packet_list)
    XListView lvRedPacketList;

    @BindView(R.id.iv_valid_invite_friends)
    ImageView ivInviteFriends;

    /**
     * Reply to the main status "0" request. setupListView reads data.total from it, so
     * handleResponse parses it before any rebuild.
     */
    private UserRedPacketList redPacketResult = null;
    /**
     * Reply to the status "1" request made by requestFirstPage. It stays null until parseResponse
     * succeeds and only decides which placeholder to show.
     */
    private UserRedPacketList wealResult;

    private UserRedPacketAdapter adapter;
    /**
     * Rows from every status "0" page loaded so far. removeRedPacket also removes entries from it.
     */
    private List<UserRedPacketBean> redPackets;

    private List<UserRedPacketBean> redPacketsCache;

    private int pageNum = 1;
    private String requestUrl;

    private boolean isLoadingMore = false;
    private boolean isRefreshing = false;
    private boolean isFirstLoad = true;
    /**
     * False while a NoWealAdapter placeholder is showing, so the next successful reply rebuilds
     * through setupListView.
     */
    private boolean isAdapterAttached = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_weal);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopListLoading();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initData() {
        redPackets = new ArrayList<>();
        redPacketsCache = new ArrayList<>();
        requestUrl = AppGlobals.baseUrl + "/vou/self";
        requestRedPackets();
    }

    private void setupListView() {
        isAdapterAttached = true;
        adapter = new UserRedPacketAdapter(this, redPackets);
        // The footer is turned on only when total is between 1 and 11, fewer than one page of 12.
        // Total 7 shows it; 0 or 12 does not.
        if (redPacketResult.data.total < Integer.parseInt("12") && redPacketResult.data.total > 0) {
            adapter.setShowFooter(true);
            adapter.setRedPacketList(redPackets);
        }
        lvRedPacketList.setPullRefreshEnable(true);
        lvRedPacketList.setPullLoadEnable(true);
        lvRedPacketList.setAdapter(adapter);
        lvRedPacketList.setXListViewListener(this);
    }

    private void requestRedPackets() {
        DialogHelper.showProcessDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", UserInfo.getInstance().getAccess_token());
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "12");
        // Status "0" selects this screen's main list; requestFirstPage sends "1" instead.
        params.put("status", "0");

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
                // Failure drops the refresh flag and leaves pageNum unchanged, so the next attempt
                // asks for the same page.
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

    /**
     * Always asks for page 1 with status "1", whatever pageNum is. Its reply only decides which
     * placeholder updateEmptyView attaches.
     */
    private void requestFirstPage() {
        DialogHelper.showProcessDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", UserInfo.getInstance().getAccess_token());
        params.put("pageNum", "1");
        params.put("pageSize", "12");
        params.put("status", "1");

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
            }

            @Override
            public void onJsonResponse(JSONObject response, int id) {
                DialogHelper.dismissProcessDialog();
                parseResponse(response);
                // Runs after parseResponse. On a non-"0" reply wealResult keeps whatever it held
                // before, so an earlier result can still pick the placeholder.
                updateEmptyView();
            }
        };

        HttpUtil.sendGet(requestUrl, params, callback);
    }

    private void updateEmptyView() {
        // nothing parsed yet (error code or unreadable response)
        if (wealResult == null) {
            return;
        }
        // Total 0 attaches NoWealAdapter with false and any other total attaches it with true.
        // What the flag changes is decided inside NoWealAdapter.
        if (wealResult.data.total == 0) {
            lvRedPacketList.setAdapter(new NoWealAdapter(this,false));
        } else {
            lvRedPacketList.setAdapter(new NoWealAdapter(this,true));
        }
        // Marks the placeholder as attached, so the next reply with rows builds a fresh adapter
        // through setupListView.
        isAdapterAttached = false;
    }

    private void parseResponse(JSONObject response) {
        Gson gson = new Gson();
        // Only code "0" is parsed. A Gson failure is printed and leaves wealResult unchanged.
        if (response.optString("code").equals("0")) {
            try {
                wealResult = gson.fromJson(response.toString(), UserRedPacketList.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response.optString("code").equals("401")) {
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

    private void handleResponse(JSONObject response) {
        Gson gson = new Gson();
        if (response.optString("code").equals("0")) {
            AppGlobals.isUserPageLoading = false;
            // A refresh empties the rows and hides the footer before the reply is applied.
            // isRefreshing itself stays true until the end of the try block, so the checks below
            // still see it.
            if (isRefreshing) {
                redPackets.clear();
                if (!CommonUtils.isEmpty(adapter)) {
                    adapter.setShowFooter(false);
                }
            }
            List<UserRedPacketBean> localRedPackets = new ArrayList<>();
            try {
                redPacketResult = gson.fromJson(response.toString(), UserRedPacketList.class);
                if (redPacketResult.data.total == 0) {
                    // An empty first load or refresh triggers the status "1" request. Its reply
                    // later replaces whatever adapter the code below attaches.
                    if (isFirstLoad || isRefreshing) {
                        requestFirstPage();
                    } else {
                        // An empty reply after the first load, such as load-more past the end,
                        // shows the footer. If no adapter exists yet, it creates one first.
                        if (!CommonUtils.isEmpty(adapter)) {
                            adapter.setShowFooter(true);
                        } else {
                            setupListView();
                        }
                        adapter.setRedPacketList(redPackets);
                    }
                } else {
                    localRedPackets = redPacketResult.data.rows;
                    redPackets.addAll(localRedPackets);
                    // On refresh a new adapter replaces the old one, with the footer on when total
                    // is under 12.
                    if (isRefreshing) {
                        adapter = new UserRedPacketAdapter(this, redPackets);
                        if (redPacketResult.data.total < Integer.parseInt("12")) {
                            adapter.setShowFooter(true);
                        }
                        lvRedPacketList.setAdapter(adapter);
                    }
                }
                // Runs for empty and non-empty replies alike. On an empty first load this attaches
                // an empty UserRedPacketAdapter until updateEmptyView swaps in the placeholder.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    setupListView();
                } else {
                    if (isAdapterAttached) {
                        if (!CommonUtils.isEmpty(adapter)) {
                            adapter.setRedPacketList(redPackets);
                        }
                    } else {
                        setupListView();
                    }
                }
                // Cleared only here, after a successful parse, so a parse failure leaves the
                // refresh pending.
                isRefreshing = false;
                stopListLoading();
                // pageNum advances after every parsed "0" reply, empty ones included: an empty
                // reply for page 3 moves it to 4.
                pageNum++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response.optString("code").equals("401")) {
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
    private void initView() {
        // Clears both global tab flags. The invite icon's visibility is decided once here from the
        // active URL.
        AppGlobals.showMyTab = false;
        AppGlobals.showHomeTab = false;
        tvCommenTitle.setText("我的福利");
        AppGlobals.appName = "我的福利";
        if(!CommonUtils.isEmpty(UserInfo.getInstance().getActiveUrl())){
            ivInviteFriends.setVisibility(View.VISIBLE);
        }else{
            ivInviteFriends.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新福利页面
     *
     * @param index
     */
    public void removeRedPacket(int index) {
        // index must lie within redPackets, or List.remove throws IndexOutOfBoundsException. If
        // rows remain, a new adapter is built with the footer always on; if not, the placeholder
        // is shown with true. Example: removing index 0 from a one-row list shows NoWealAdapter
        // and clears isAdapterAttached.
        if (redPackets != null && redPackets.size() > 0) {
            redPackets.remove(index);
            if (redPackets != null && redPackets.size() > 0) {
                adapter = new UserRedPacketAdapter(this, redPackets);
                adapter.setShowFooter(true);
                lvRedPacketList.setAdapter(adapter);
            } else {
                lvRedPacketList.setAdapter(new NoWealAdapter(this,true));
                isAdapterAttached = false;
            }
        }
    }

    @OnClick({R.id.iv_commen_back_icon, R.id.iv_valid_invite_friends})
    public void onClick(View view) {
        // Clicks are ignored while CommonUtils.isFastClick reports a rapid repeat.
        if (!CommonUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_valid_invite_friends:
                    MobclickAgent.onEvent(this,"HomeClick_Gift");
                    AppGlobals.isFromAdvert = false;
                    Intent activeIntent = new Intent();
                    activeIntent.setClass(UserWealActivity.this, InviteFriendsActivity.class);
                    startActivity(activeIntent);
                    break;
                case R.id.iv_commen_back_icon:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        // Resetting to page 1 with isRefreshing set makes handleResponse clear the old rows when
        // the reply arrives.
        pageNum = 1;
        requestRedPackets();
    }

    @Override
    public void onLoadMore() {
        // Uses the current pageNum, already advanced by the last parsed reply.
        isLoadingMore = true;
        requestRedPackets();
    }

    private void stopListLoading() {
        // Both indicators are stopped because the code does not record which gesture started the
        // request.
        lvRedPacketList.stopRefresh();
        lvRedPacketList.stopLoadMore();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key event straight to the superclass, so Back keeps its default behaviour.
        return super.onKeyDown(keyCode, event);
    }
}
