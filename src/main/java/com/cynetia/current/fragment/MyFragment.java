/*
 * Shows the account summary on a pull-to-refresh screen and sends taps on its rows to the matching
 * account screens. The figures are the phone number, yesterday's and total earnings, total assets
 * and two balances. They come from a GET to /acc/self, and handleAccountInfo writes the JSON reply
 * into the text views; a 401 reply wipes the stored session and opens login. Withdraw, deposit,
 * current-product and card taps first fetch /user/find and store the real-name, bank-card and
 * pay-password flags in the UserInfo singleton, then navigateByType opens the first unmet setup
 * step. Flags in AppGlobals and UserInfo, set elsewhere and read and cleared in onResume, decide
 * when the figures are fetched again.
 */
package com.cynetia.current.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynetia.current.MainActivity;
import com.cynetia.current.R;
import com.cynetia.current.activity.AccountManagementActivity;
import com.cynetia.current.activity.BindAddBankCardActivity;
import com.cynetia.current.activity.BindBankCardActivity;
import com.cynetia.current.activity.LoginActivity;
import com.cynetia.current.activity.RealNameAuthenticationActivity;
import com.cynetia.current.activity.UserBankCardManager;
import com.cynetia.current.activity.UserBiledetailsActivity;
import com.cynetia.current.activity.UserCashMoneyActivity;
import com.cynetia.current.activity.UserEnsureInvestmentActivity;
import com.cynetia.current.activity.UserHelpWebActivity;
import com.cynetia.current.activity.UserIncomeStatementActivity;
import com.cynetia.current.activity.UserLockMoneyActivity;
import com.cynetia.current.activity.UserWealActivity;
import com.cynetia.current.analytics.EventTracker;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.base.BaseFragment;
import com.cynetia.current.beans.UserAllInfoBean;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.beans.UserInfoCenterBean;
import com.cynetia.current.beans.UserInvestmentInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.keyboard.PasswordPopupWindow;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.FontManager;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.MoneyMath;
import com.cynetia.current.utils.SharedPrefsUtils;
import com.cynetia.current.utils.ToastUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Tab fragment that acts as its own SwipeRefreshLayout listener, so a pull gesture calls onRefresh
 * directly; views are bound by ButterKnife in onCreateView and must not be touched before then.
 */
public class MyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Inflated view kept for the fragment's lifetime, so later onCreateView calls return the same
     * tree instead of inflating and binding again.
     */
    private View rootView;
    /**
     * The three request kinds are passed through requestUserStatus into navigateByType, which
     * compares them with equals to choose a navigation chain.
     */
    private static String TYPE_CASH = "1";          //提现
    private static String TYPE_INVEST = "2";        //投资
    private static String TYPE_CARD = "3";          //银行卡
    private boolean requestDone = false;            //账户信息请求是否已返回
    /**
     * Becomes true only after a reply with non-empty data and phone has been written into the
     * views.
     */
    private boolean dataLoaded = false;
    @BindView(R.id.refresh_root)
    SwipeRefreshLayout refresh_root;
    @BindView(R.id.iv_current_icon)
    ImageView iv_current_icon;
    @BindView(R.id.iv_my_user_icon)
    ImageView iv_my_user_icon;
    @BindView(R.id.iv_my_lock_manage)
    ImageView iv_my_lock_manage;
    @BindView(R.id.iv_my_services_icon)
    ImageView iv_my_services_icon;
    @BindView(R.id.rl_current_financial_management)
    RelativeLayout rl_current_financial_management;
    @BindView(R.id.rl_lock_in_financial_management)
    RelativeLayout rl_lock_in_financial_management;
    @BindView(R.id.rl_my_welfare)
    RelativeLayout rl_my_welfare;
    @BindView(R.id.tv_my_account_total_assets)
    TextView tv_my_account_total_assets;
    @BindView(R.id.tv_accumulated_earn_money)
    TextView tv_accumulated_earn_money;
    @BindView(R.id.tv_yesterday_money)
    TextView tv_yesterday_money;
    @BindView(R.id.tv_my_user_number)
    TextView tv_my_user_number;
    @BindView(R.id.ll_account_management)
    LinearLayout ll_account_management;
    @BindView(R.id.ll_bill_details)
    LinearLayout ll_bill_details;
    @BindView(R.id.ll_my_user_income_statement)
    LinearLayout ll_my_user_income_statement;
    @BindView(R.id.tv_my_recharge_money)
    LinearLayout tv_my_recharge_money;
    @BindView(R.id.tv_cash_our_postal)
    LinearLayout tv_cash_our_postal;
    @BindView(R.id.ll_card_managing)
    LinearLayout ll_card_managing;
    @BindView(R.id.ll_help_desk)
    LinearLayout ll_help_desk;
    @BindView(R.id.tv_user_all_money)
    TextView tv_user_all_money;
    @BindView(R.id.tv_current_financial_management)
    TextView tv_current_financial_management;
    @BindView(R.id.tv_yesterday_money_num)
    TextView tv_yesterday_money_num;
    @BindView(R.id.tv_lock_in_financial_management)
    TextView tv_lock_in_financial_management;
    @BindView(R.id.tv_all_money)
    TextView tv_all_money;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds views, starts the refresh spinner, fills the account labels and applies fonts, but
     * only on the first call; because of the rootView check, later calls skip all setup and return
     * the cached tree.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels; //宽
            int screenHeight = dm.heightPixels; //高
            float density = dm.density; //屏幕密度
            int densityDpi = dm.densityDpi; //每英寸点数

            // A display exactly 1812 pixels tall gets the alternate layout; any other height, for
            // example 1920, gets the default one. Both must define every id bound above, or
            // ButterKnife binding fails.
            if (screenHeight == 1812) {
                rootView = inflater.inflate(R.layout.huawei_my_user_fragment, null);

            } else {
                rootView = inflater.inflate(R.layout.my_user_fragment, null);
            }
            // Binding must come before the three calls below, since each of them reads the bound
            // views.
            ButterKnife.bind(this, rootView);
            initRefreshLayout();
            refreshAccountView();
            applyFonts();

        }
        return rootView;
    }


    /**
     * The spinner turned on here stays visible until handleAccountInfo, the request's onError,
     * onRefresh or onPause sets it false.
     */
    private void initRefreshLayout() {
        // The same page name is written again in onRefresh and onResume, so it is current whenever
        // this tab is shown.
        AppGlobals.appName = "个人中心";
        refresh_root.setOnRefreshListener(this);
        refresh_root.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refresh_root.setRefreshing(true);

    }

    /**
     * Fetches data only when the app says the user is logged in and a non-null access token
     * exists; otherwise it shows the login prompt and zero amounts without any request.
     */
    private void refreshAccountView() {
        if (BaseAplication.getInstance().isLoggedIn() && !CommonUtils.isNull(UserInfo.getInstance().getAccess_token())) {
            tv_my_user_number.setText("客官请稍等...");
            // The progress dialog shown here is dismissed in handleAccountInfo or in the request's
            // onError.
            DialogHelper.showProcessDialog();
            //请求账户信息
            requestAccountInfo();
        } else {
            tv_my_user_number.setText("注册 / 登录");
            tv_yesterday_money_num.setText("0.00");
            tv_accumulated_earn_money.setText("0.00");
            tv_my_account_total_assets.setText("0.00");
            tv_current_financial_management.setText("0.00");
            tv_lock_in_financial_management.setText("0.00");
        }
    }

    /**
     * Sends the stored access token as a GET parameter; only onJsonResponse and onError act, so a
     * reply is handled only once it arrives as parsed JSON.
     */
    private void requestAccountInfo() {
        String url = AppGlobals.baseUrl + "/acc/self";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", UserInfo.getInstance().getAccess_token());
        HttpUtil.sendGet(url, params, new HttpUtil.HttpCallback() {
            @Override
            public void onResponse(Request response, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error only the spinner and dialog are cleared; the labels keep
                // their previous values and the refresh mark in UserInfo is left as it was.
                refresh_root.setRefreshing(false);
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onJsonResponse(JSONObject jsonObject, int id) {
                handleAccountInfo(jsonObject);
            }
        });
    }

    /**
     * Clears the dialog and spinner and marks the request done before looking at the reply, so
     * every reply code ends the loading state. The code field then selects the branch: "0" fills
     * the views, "401" ends the session, and "1" may show a message.
     */
    private void handleAccountInfo(JSONObject jsonObject) {
        DialogHelper.dismissProcessDialog();
        refresh_root.setRefreshing(false);
        requestDone = true;
        // Clearing this mark means a later onResume will not refresh again, whatever the reply
        // code was.
        UserInfo.getInstance().setMyCenterRefresh(false);
        if (jsonObject.optString("code").equals("0")) {
            try {
                Gson gson = new Gson();
                UserInfoCenterBean mUserInfoBean = gson.fromJson(jsonObject.toString(), UserInfoCenterBean.class);
                // With no data object or no phone, all amounts show zero and the phone label shows
                // the waiting text; dataLoaded stays false.
                if (CommonUtils.isEmpty(mUserInfoBean.data) || CommonUtils.isEmpty(mUserInfoBean.data.phone)) {
                    tv_yesterday_money_num.setText("0.00");
                    tv_accumulated_earn_money.setText("0.00");
                    tv_my_account_total_assets.setText("0.00");
                    tv_current_financial_management.setText("0.00");
                    tv_lock_in_financial_management.setText("0.00");
                    tv_my_user_number.setText("客官请稍等...");
                } else {
                    // Each of the five amounts follows the same rule: empty or exactly the string
                    // "0" shows "0.00", and any other text goes through
                    // MoneyMath.formatTwoDecimals. For example "0.0" does not equal "0", so it
                    // reaches the formatter.
                    if (!CommonUtils.isEmpty(mUserInfoBean.data.yesEarn)) {
                        if (mUserInfoBean.data.yesEarn.equals("0")) {
                            tv_yesterday_money_num.setText("0.00");
                        } else {
                            tv_yesterday_money_num.setText(MoneyMath.formatTwoDecimals(mUserInfoBean.data.yesEarn));
                        }
                    } else {
                        tv_yesterday_money_num.setText("0.00");
                    }

                    if (!CommonUtils.isEmpty(mUserInfoBean.data.totalEarn)) {
                        if (mUserInfoBean.data.totalEarn.equals("0")) {
                            tv_accumulated_earn_money.setText("0.00");
                        } else {
                            tv_accumulated_earn_money.setText(MoneyMath.formatTwoDecimals(mUserInfoBean.data.totalEarn));
                        }
                    } else {
                        tv_accumulated_earn_money.setText("0.00");
                    }

                    if (!CommonUtils.isEmpty(mUserInfoBean.data.amount)) {
                        if (mUserInfoBean.data.amount.equals("0")) {
                            tv_my_account_total_assets.setText("0.00");
                        } else {
                            tv_my_account_total_assets.setText(MoneyMath.formatTwoDecimals(mUserInfoBean.data.amount));
                        }
                    } else {
                        tv_my_account_total_assets.setText("0.00");
                    }

                    // drawCash1 fills the current-product balance and drawCash2 the lock-in
                    // balance below.
                    if (!CommonUtils.isEmpty(mUserInfoBean.data.drawCash1)) {
                        if (mUserInfoBean.data.drawCash1.equals("0")) {
                            tv_current_financial_management.setText("0.00");
                        } else {
                            tv_current_financial_management.setText(MoneyMath.formatTwoDecimals(mUserInfoBean.data.drawCash1));
                        }
                    } else {
                        tv_current_financial_management.setText("0.00");
                    }
                    if (!CommonUtils.isEmpty(mUserInfoBean.data.drawCash2)) {
                        if (mUserInfoBean.data.drawCash2.equals("0")) {
                            tv_lock_in_financial_management.setText("0.00");
                        } else {
                            tv_lock_in_financial_management.setText(MoneyMath.formatTwoDecimals(mUserInfoBean.data.drawCash2));
                        }
                    } else {
                        tv_lock_in_financial_management.setText("0.00");
                    }

                    // A phone value of exactly "0" is treated like a missing one and shows the
                    // waiting text instead of the number.
                    if (!CommonUtils.isEmpty(mUserInfoBean.data.phone)) {
                        if (mUserInfoBean.data.phone.equals("0")) {
                            tv_my_user_number.setText("客官请稍等...");
                        } else {
                            tv_my_user_number.setText(mUserInfoBean.data.phone);
                        }
                    } else {
                        tv_my_user_number.setText("客官请稍等...");
                    }
                    dataLoaded = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogHelper.dismissProcessDialog();
            }
        } else if (jsonObject.optString("code").equals("401")) {
            BaseAplication.getInstance().finishActivitiesExceptMain();
            SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils();
            sharedPrefsUtils.remove("client_access_token");
            sharedPrefsUtils.remove("local_shared_file", "islogin");
            sharedPrefsUtils.remove("local_shared_file", "userPhone");
            BaseAplication.getInstance().setLoggedIn(false);
            UserInfo.getInstance().setUserPhone("");
            UserInfo.getInstance().setAccess_token("");
            AppGlobals.needRefreshLogin = true;

            final Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else if (jsonObject.optString("code").equals("1")) {
            if (!jsonObject.optString("msg").equals("查询不到对应的渠道")) {
                ToastUtils.showToast(jsonObject.optString("msg"));
            }
        }
    }

    /**
     * Applies the light typeface to the phone label and the five amount labels; it runs once,
     * since onCreateView skips setup after the first inflation.
     */
    private void applyFonts() {
        FontManager.getInstance().setLightFont(tv_my_user_number, tv_yesterday_money_num, tv_accumulated_earn_money, tv_my_account_total_assets, tv_current_financial_management, tv_lock_in_financial_management);
    }

    /**
     * One handler serves every listed row. Most rows open their screen only when logged in and
     * open LoginActivity otherwise. Withdraw, deposit, current product and card go through
     * requestUserStatus first, because where they lead depends on the server's current account
     * flags.
     */
    @OnClick({R.id.tv_my_user_number, R.id.ll_my_user_income_statement, R.id.tv_cash_our_postal, R.id.tv_my_recharge_money, R.id.rl_current_financial_management, R.id.rl_lock_in_financial_management, R.id.rl_my_welfare, R.id.ll_bill_details, R.id.ll_account_management, R.id.ll_card_managing, R.id.ll_help_desk})
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are dropped before any navigation or
        // analytics.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // One Intent is created per tap and given a target class by whichever case runs; the
        // status-driven cases build their own in navigateByType.
        final Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_my_user_number:
                Map<String, String> map = new HashMap<>();
                // The analytics event is sent with either the account or the login value, so both
                // outcomes are counted under one event id.
                if (BaseAplication.getInstance().isLoggedIn()) {
                    intent.setClass(getActivity(), AccountManagementActivity.class);
                    startActivity(intent);
                    map.put("MyClick_Phone", "MyClick_IAccount");
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    map.put("MyClick_Phone", "MyClick_ILogin");
                }
                MobclickAgent.onEvent(getActivity(), "MyClick_Phone", map);

                break;
            case R.id.ll_my_user_income_statement:
                if (BaseAplication.getInstance().isLoggedIn()) {
                    intent.setClass(getActivity(), UserIncomeStatementActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            //提现
            case R.id.tv_cash_our_postal:
                if (BaseAplication.getInstance().isLoggedIn()) {
                    requestUserStatus(TYPE_CASH);
                    MobclickAgent.onEvent(getActivity(), "MyClick_Withdraw");
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            //充值
            case R.id.tv_my_recharge_money:
                // The investment state is set to "1" before the login check, so it changes even
                // when the user is sent to login instead.
                UserInfo.getInstance().setInverstmentState("1");
                if (BaseAplication.getInstance().isLoggedIn()) {
                    requestUserStatus(TYPE_INVEST);
                    MobclickAgent.onEvent(getActivity(), "MyClick_Deposit");
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            //我的活期理财
            case R.id.rl_current_financial_management:
                UserInfo.getInstance().setInverstmentState("1");
                if (BaseAplication.getInstance().isLoggedIn()) {
                    // Deposit and the current-product row share TYPE_INVEST, so both run the same
                    // setup chain and end on the same confirm screen.
                    requestUserStatus(TYPE_INVEST);
                    MobclickAgent.onEvent(getActivity(), "MyClick_Current");
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_lock_in_financial_management:
                // isUserPageLoading is raised before the login check for this row and the next
                // two, so it is set even when login opens.
                AppGlobals.isUserPageLoading = true;
                if (BaseAplication.getInstance().isLoggedIn()) {
                    MobclickAgent.onEvent(getActivity(), "MyClick_F_Invest");
                    intent.setClass(getActivity(), UserLockMoneyActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            //我的福利
            case R.id.rl_my_welfare:
                AppGlobals.isUserPageLoading = true;
                if (BaseAplication.getInstance().isLoggedIn()) {
                    MobclickAgent.onEvent(getActivity(), "MyClick_Welfare");
                    intent.setClass(getActivity(), UserWealActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            //账单明细
            case R.id.ll_bill_details:
                AppGlobals.isUserPageLoading = true;
                if (BaseAplication.getInstance().isLoggedIn()) {
                    MobclickAgent.onEvent(getActivity(), "MyClick_Bill");
                    intent.setClass(getActivity(), UserBiledetailsActivity.class);
                    // The bill screen gets poType "-1" as a string extra.
                    intent.putExtra("poType", "-1");
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            //账户管理
            case R.id.ll_account_management:
                if (BaseAplication.getInstance().isLoggedIn()) {
                    MobclickAgent.onEvent(getActivity(), "MyClick_Account");
                    intent.setClass(getActivity(), AccountManagementActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            //银行卡
            case R.id.ll_card_managing:
                // investGotoBankCard and isBankCardAdded are reset before the login check, so
                // they change even when login is opened instead.
                UserInvestmentInfo.getInstance().setInvestGotoBankCard(false);
                AppGlobals.isBankCardAdded = false;
                if (BaseAplication.getInstance().isLoggedIn()) {
                    MobclickAgent.onEvent(getActivity(), "MyClick_Card");
                    requestUserStatus(TYPE_CARD);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            //帮助中心
            case R.id.ll_help_desk:
                // The help page needs no login; showBankHelp is cleared before opening it.
                AppGlobals.showBankHelp = false;
                intent.setClass(getActivity(), UserHelpWebActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    //刷新
    @Override
    public void onRefresh() {
        // When logged in, this only sends the request; when logged out, it ends the session the
        // same way as a 401 reply, but opens no login screen.
        AppGlobals.appName = "个人中心";
        if (BaseAplication.getInstance().isLoggedIn()) {
            requestAccountInfo();
        } else {
            BaseAplication.getInstance().finishActivitiesExceptMain();
            SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils();
            sharedPrefsUtils.remove("client_access_token");
            sharedPrefsUtils.remove("local_shared_file", "islogin");
            sharedPrefsUtils.remove("local_shared_file", "userPhone");
            BaseAplication.getInstance().setLoggedIn(false);
            UserInfo.getInstance().setUserPhone("");
            UserInfo.getInstance().setAccess_token("");
            AppGlobals.needRefreshLogin = true;
        }
        // Runs right after the request call returns, so the spinner is hidden at that point
        // whatever state the request is in.
        refresh_root.setRefreshing(false);
    }

    /**
     * Order matters here. A pending recreate flag triggers a fetch, and a logged-out state forces
     * the label reset. A tab flag clicks a MainActivity tab button and sets the refresh mark, and
     * the mark then triggers onRefresh in the same call. The host must be MainActivity, since the
     * tab steps cast getActivity() to it.
     */
    @Override
    public void onResume() {
        AppGlobals.appName = "个人中心";
        if (AppGlobals.needRecreateMyFragment) {
            //调用个人信息接口重新获取当前用户资金信息
            requestAccountInfo();
            AppGlobals.needRecreateMyFragment = false;
        }

        // Being logged out always raises needRefreshLogin, so the block below resets the labels on
        // every resume while logged out.
        if (!BaseAplication.getInstance().isLoggedIn()) {
            AppGlobals.needRefreshLogin = true;
        }

        // Resets the phone label to the login prompt and all five amounts to "0.00", then clears
        // the flag so the reset runs once per request for it.
        if (AppGlobals.needRefreshLogin) {
            tv_my_user_number.setText("注册 / 登录");
            tv_yesterday_money_num.setText("0.00");
            tv_accumulated_earn_money.setText("0.00");
            tv_my_account_total_assets.setText("0.00");
            tv_current_financial_management.setText("0.00");
            tv_lock_in_financial_management.setText("0.00");
            AppGlobals.needRefreshLogin = false;
        }
        // Both tab flags are cleared after their click, so each one acts on only one resume.
        if (AppGlobals.showHomeTab) {
            ((MainActivity) getActivity()).getHomeButton().performClick();
            UserInfo.getInstance().setMyCenterRefresh(true);
            AppGlobals.showHomeTab = false;
        }

        if (AppGlobals.showMyTab) {
            ((MainActivity) getActivity()).getMyButton().performClick();
            UserInfo.getInstance().setMyCenterRefresh(true);
            AppGlobals.showMyTab = false;
        }

        //个人中心需要刷新时进行刷新
        if (UserInfo.getInstance().getMyCenterRefresh()) {
            // requestDone is set only inside handleAccountInfo, which runs from the HTTP callback
            // and clears the refresh mark when the reply arrives. Until then the mark stays set,
            // so a request that fails is asked again at the next resume.
            requestDone = false;
            onRefresh();
            //请求已返回则清除刷新标记
            if (requestDone) {
                UserInfo.getInstance().setMyCenterRefresh(false);
            } else {
                UserInfo.getInstance().setMyCenterRefresh(true);
            }

        }

        super.onResume();
        // Paired with onPageEnd in onPause so the analytics page time covers only the visible
        // period.
        MobclickAgent.onPageStart("MyPage");
    }

    //查询用户状态
    private void requestUserStatus(final String type) {
        DialogHelper.showProcessDialog();
        String url = AppGlobals.baseUrl + "/user/find";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", UserInfo.getInstance().getAccess_token());
        HttpUtil.sendGet(url, params, new HttpUtil.HttpCallback() {
            @Override
            public void onResponse(Request response, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onJsonResponse(JSONObject jsonObject, int id) {
                handleUserStatus(jsonObject, type);
            }
        });
    }

    //处理用户状态
    private void handleUserStatus(JSONObject jsonObject, final String type) {
        DialogHelper.dismissProcessDialog();
        Intent intent = new Intent();
        if (jsonObject.optString("code").equals("0")) {
            try {
                Gson gson = new Gson();
                UserAllInfoBean mAllUserInfoBean = gson.fromJson(jsonObject.toString(), UserAllInfoBean.class);
                // realStatus, bcStatus and hasPPw are compared to "1" as strings, so a missing
                // field throws and lands in the catch below, which skips navigation.
                if (mAllUserInfoBean.data.realStatus.equals("1")) {
                    UserInfo.getInstance().setIsRealName(true);
                    UserInfo.getInstance().setUserRealName(mAllUserInfoBean.data.realName);
                    if (mAllUserInfoBean.data.bcStatus.equals("1")) {
                        UserInfo.getInstance().setIsBankCard(true);
                        UserInfo.getInstance().setBankNum(mAllUserInfoBean.data.bankCards);
                        UserInfo.getInstance().setBankPhone(mAllUserInfoBean.data.bankPhone);
                        if (mAllUserInfoBean.data.hasPPw.equals("1")) {
                            UserInfo.getInstance().setIsPayPsd(true);
                        } else {
                            UserInfo.getInstance().setIsPayPsd(false);
                        }
                    } else {
                        UserInfo.getInstance().setIsBankCard(false);
                        UserInfo.getInstance().setBankNum("");
                        UserInfo.getInstance().setBankPhone("");
                    }
                } else {
                    UserInfo.getInstance().setIsRealName(false);
                    UserInfo.getInstance().setUserRealName("");
                    UserInfo.getInstance().setIsBankCard(false);
                    UserInfo.getInstance().setBankNum("");
                    UserInfo.getInstance().setBankPhone("");
                    UserInfo.getInstance().setIsPayPsd(false);
                }

                // Navigation runs only after the flags above are stored, because navigateByType
                // reads them back from UserInfo.
                navigateByType(type);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (jsonObject.optString("code").equals("1")) {
            ToastUtils.showToast(jsonObject.optString("msg"));
            UserInfo.getInstance().setIsRealName(false);
            UserInfo.getInstance().setUserRealName("");
            UserInfo.getInstance().setIsBankCard(false);
            UserInfo.getInstance().setBankNum("");
            UserInfo.getInstance().setBankPhone("");
            UserInfo.getInstance().setIsPayPsd(false);
        }
    }

    //跳转规则
    private void navigateByType(final String type) {
        Intent intent = new Intent();
        if (type.equals(TYPE_CARD)) {
            if (!UserInfo.getInstance().getIsRealName()) {
                // The dialog's button sets the analytics source and opens real-name verification;
                // dismissing the dialog any other way opens nothing.
                DialogHelper.showOneButtonDialog(getActivity(), "您未绑定银行卡", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //获取EventTracker实例
                        EventTracker mEventTracker = EventTracker.getInstance();
                        mEventTracker.setSource("CardManage");

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), RealNameAuthenticationActivity.class);
                        startActivity(intent);
                    }
                }, "验证身份并绑卡");
            } else {
                intent.setClass(getActivity(), UserBankCardManager.class);
                startActivity(intent);
            }
        } else if (type.equals(TYPE_INVEST)) {
            //获取EventTracker实例
            EventTracker mEventTracker = EventTracker.getInstance();
            mEventTracker.setSource("Investment");
            // The investment amount is set to "10000" and the rate to AppGlobals.userBalance
            // before any check, so they change even when a setup screen opens instead.
            UserInfo.getInstance().setInverstmentMoney("10000");
            UserInfo.getInstance().setInverstmentRate(AppGlobals.userBalance);
            //尚未登录
            if (!BaseAplication.getInstance().isLoggedIn()) {
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else if (!UserInfo.getInstance().getIsRealName()) {//未实名
                intent.setClass(getActivity(), RealNameAuthenticationActivity.class);
                startActivity(intent);
            } else if (!UserInfo.getInstance().getIsBankCard()) {//未绑卡
                intent.setClass(getActivity(), BindBankCardActivity.class);
                // The stored real name is passed to the bind-card screen, or an empty string when
                // none is stored.
                if (!UserInfo.getInstance().getUserRealName().isEmpty()) {
                    intent.putExtra("userName", UserInfo.getInstance().getUserRealName());
                } else {
                    intent.putExtra("userName", "");
                }
                startActivity(intent);
            } else if (!UserInfo.getInstance().getIsPayPsd()) {
                AppGlobals.isBackLocked = true;
                AppGlobals.isLoaded = true;
                if (!getActivity().isFinishing()) {
                    PasswordPopupWindow mPasswordPopupWindow = new PasswordPopupWindow(getActivity());
                    //显示PopupWindow
                    mPasswordPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.tv_user_ensure_button), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            } else if (UserInfo.getInstance().getBankNum().equals("") || UserInfo.getInstance().getBankNum().equals(null) || UserInfo.getInstance().getBankNum().equals("0")) {
                intent.setClass(getActivity(), BindAddBankCardActivity.class);
                startActivity(intent);
            } else {
                if (UserInfo.getInstance().getIsPayPsd() && UserInfo.getInstance().getIsBankCard() && UserInfo.getInstance().getIsRealName()) {
                    UserInfo.getInstance().setInverstmentState("1");
                    intent.setClass(getActivity(), UserEnsureInvestmentActivity.class);
                    startActivity(intent);
                }
            }
        } else if (type.equals(TYPE_CASH)) {
            EventTracker mEventTracker = EventTracker.getInstance();
            mEventTracker.setSource("Cash");
            if (!UserInfo.getInstance().getIsRealName()) {//未实名
                Intent realIntent = new Intent();
                realIntent.setClass(getActivity(), RealNameAuthenticationActivity.class);
                startActivity(realIntent);
            } else if (!UserInfo.getInstance().getIsBankCard()) {//已实名未绑卡

                intent.setClass(getActivity(), BindBankCardActivity.class);
                if (!UserInfo.getInstance().getUserRealName().isEmpty()) {
                    intent.putExtra("userName", UserInfo.getInstance().getUserRealName());
                } else {
                    intent.putExtra("userName", "");
                }
                startActivity(intent);
            } else {               //已实名和绑卡

                // Unlike the investment chain, withdrawal checks a bank number of "0" before the
                // pay password. So a user with bankNum "0" and no pay password goes to add a card,
                // not to the password popup.
                if (UserInfo.getInstance().getBankNum().equals("0")) {
                    Intent qIntent = new Intent();
                    qIntent.setClass(getActivity(), BindAddBankCardActivity.class);
                    startActivity(qIntent);
                } else {
                    //是否已经设置交易密码
                    if (UserInfo.getInstance().getIsPayPsd()) {
                        intent.setClass(getActivity(), UserCashMoneyActivity.class);
                        startActivity(intent);
                    } else {
                        // Sets isLoaded but not isBackLocked, unlike the investment chain's
                        // password popup.
                        AppGlobals.isLoaded = true;
                        if (!getActivity().isFinishing()) {
                            PasswordPopupWindow mPasswordPopupWindow = new PasswordPopupWindow(getActivity());
                            //显示PopupWindow
                            mPasswordPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.tv_user_ensure_button), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                }

            }

        }
    }

    /**
     * Dismisses the dialog and hides the spinner so neither stays up while the tab is hidden, and
     * ends the analytics page started in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        DialogHelper.dismissProcessDialog();
        refresh_root.setRefreshing(false);
        MobclickAgent.onPageEnd("MyPage");
    }

}
