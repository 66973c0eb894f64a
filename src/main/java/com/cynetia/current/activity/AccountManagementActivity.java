/*
 * Account-management screen that leads to the login-password, transaction-password and
 * phone-number screens, and to logout. Clicks are throttled by CommonUtils.isFastClick. Three of
 * them start a POST through HttpUtil. /msg/res chooses the login-password screen from realStatus.
 * /user/find refreshes the real-name, bank-card and pay-password state in the UserInfo singleton,
 * and then checkSecuritySettings picks the next step. /token/logout ends the session. Each request
 * shows the progress dialog first, and both the error callback and the response handler dismiss
 * it. Handlers branch on the string "code": "0" is success, "1" toasts the server's msg, and the
 * send-code and logout handlers also handle "401" by clearing the stored login and opening
 * LoginActivity.
 */
package com.cynetia.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cynetia.current.R;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.base.SwipeBackActivity;
import com.cynetia.current.beans.UserAllInfoBean;
import com.cynetia.current.beans.UserForgetPhonePsd;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.keyboard.PasswordPopupWindow;
import com.cynetia.current.analytics.EventTracker;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.SharedPrefsUtils;
import com.cynetia.current.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class AccountManagementActivity extends SwipeBackActivity {

    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;
    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;
    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;
    @BindView(R.id.ll_account_mannagement_all)
    LinearLayout ll_account_mannagement_all;
    @BindView(R.id.rl_account_mannagement_login)
    RelativeLayout rl_account_mannagement_login;
    @BindView(R.id.iv_user_account_login_psd)
    ImageView iv_user_account_login_psd;
    @BindView(R.id.rl_user_account_pay_psd)
    RelativeLayout rl_user_account_pay_psd;
    @BindView(R.id.iv_user_account_pay_psd)
    ImageView iv_user_account_pay_psd;
    @BindView(R.id.rl_user_account_phone_number)
    RelativeLayout rl_user_account_phone_number;
    @BindView(R.id.iv_user_account_phone_number)
    ImageView iv_user_account_phone_number;
    @BindView(R.id.tv_user_ensure_button)
    TextView tv_user_ensure_button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_management_activity);
        ButterKnife.bind(this);
        initTitle();
        initViews();
    }

    private void initTitle() {
        tv_commen_title.setText("账户管理");
        // appName is a shared static, and this overwrites it with this screen's title for any code
        // that reads it later.
        AppGlobals.appName = "账户管理";
    }

    private void initViews() {

    }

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

    @OnClick({R.id.rl_account_mannagement_login, R.id.tv_user_ensure_button, R.id.rl_user_account_pay_psd, R.id.iv_commen_back_icon,
            R.id.rl_user_account_phone_number})
    public void onClick(View view) {
        // A click inside the fast-click window returns before any request or screen change, so a
        // double tap cannot send two requests.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // This intent is used only by the phone-number branch. The network branches build their
        // own intents in their handlers.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_account_mannagement_login:
                sendSmsCode();
                MobclickAgent.onEvent(this, "MyClick_A_LoginPWD");
                break;
            case R.id.rl_user_account_pay_psd:
                MobclickAgent.onEvent(this, "MyClick_A_TransactionPWD");
                queryUserInfo();
                break;
            case R.id.rl_user_account_phone_number:
                intent.setClass(this, AccountManagementPhoneNumActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_user_ensure_button:
                // logout() and the exit event run only from the listener passed here; the other
                // listener slot is null.
                DialogHelper.showTwoButtonDialog(this, "确认退出当前账号?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                        MobclickAgent.onEvent(AccountManagementActivity.this, "MyClick_A_Exit");
                    }
                }, null, "取消", "确认");

                break;
            case R.id.iv_commen_back_icon:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 请求 /msg/res，按实名状态进入修改登录密码页面
     */
    private void sendSmsCode() {
        DialogHelper.showProcessDialog();
        final String url = AppGlobals.baseUrl + "/msg/res";
        final HashMap<String, String> paramsMap = new HashMap<>();
        // The only parameter is the phone number from UserInfo; no access token is sent.
        paramsMap.put("phone", UserInfo.getInstance().getUserPhone());

        HttpUtil.sendPost(url, paramsMap, new HttpUtil.HttpCallback() {
            @Override
            public void onResponse(Request response, int id) {
            }

            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onJsonResponse(JSONObject response, int id) {
                handleSendCodeResponse(response);
            }
        });
    }

    /**
     * 处理 /msg/res 的响应
     */
    private void handleSendCodeResponse(JSONObject response) {
        DialogHelper.dismissProcessDialog();
        Intent intent = new Intent();
        // optString returns "" when there is no code, so such a reply matches no branch and only
        // dismisses the dialog.
        if (response.optString("code").equals("0")) {
            try {
                Gson gson = new Gson();
                UserForgetPhonePsd userForgetPhonePsd = gson.fromJson(response.toString(), UserForgetPhonePsd.class);
                // realStatus "0" opens AccountManagementLoginPsdActivity2, "1" opens the real-name
                // variant, and any other value opens nothing. If data or realStatus is missing,
                // the exception is caught below and only printed.
                if (userForgetPhonePsd.data.realStatus.equals("0")) {//未实名认证
                    intent.setClass(this, AccountManagementLoginPsdActivity2.class);
                    intent.putExtra("userPhone", UserInfo.getInstance().getUserPhone());
                    startActivity(intent);
                } else if (userForgetPhonePsd.data.realStatus.equals("1")) {//已经实名认证
                    intent.setClass(this, AccountManagementLoginPsdRealNameActivity.class);
                    intent.putExtra("userPhone", UserInfo.getInstance().getUserPhone());
                    startActivity(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response.optString("code").equals("401")) {
            BaseAplication.getInstance().finishAllActivities();
            SharedPrefsUtils sharedPrefsHelper = new SharedPrefsUtils();
            sharedPrefsHelper.remove(AppGlobals.CLIENT_ACCESS_TOKEN_KEY);
            sharedPrefsHelper.remove(AppGlobals.SHARED_FILE_NAME, AppGlobals.IS_LOGIN_KEY);
            sharedPrefsHelper.remove(AppGlobals.SHARED_FILE_NAME, AppGlobals.USER_PHONE_KEY);
            BaseAplication.getInstance().setLoggedIn(false);
            UserInfo.getInstance().setUserPhone("");
            UserInfo.getInstance().setAccess_token("");

            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else if (response.optString("code").equals("2")) {
            // The single button only finishes this activity; no other screen is opened here.
            DialogHelper.showOneButtonDialog(this, "您未注册 , 请注册", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, "注 册");
        } else if (response.optString("code").equals("1")) {
            ToastUtils.showToast(response.optString("msg"));
        }
    }

    /**
     * 系统退出
     */
    private void logout() {
        DialogHelper.showProcessDialog();
        final String url = AppGlobals.baseUrl + "/token/logout";
        final HashMap<String, String> paramsMap = new HashMap<>();
        // Logout identifies the session by the current access token from UserInfo.
        paramsMap.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpUtil.sendPost(url, paramsMap, new HttpUtil.HttpCallback() {
            @Override
            public void onResponse(Request response, int id) {
            }

            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onJsonResponse(JSONObject response, int id) {
                handleLogoutResponse(response);
            }
        });
    }

    /**
     * 处理退出登录响应
     */
    private void handleLogoutResponse(JSONObject response) {
        DialogHelper.dismissProcessDialog();
        // Success clears the same stored keys as the 401 branch. It also resets the real-name,
        // bank-card and pay-password fields in UserInfo and sets the event source string
        // "UserSourse".
        if (response.optString("code").equals("0")) {
            BaseAplication.getInstance().finishAllActivities();

            EventTracker.getInstance().setSource("UserSourse");
            SharedPrefsUtils sharedPrefsHelper = new SharedPrefsUtils();
            sharedPrefsHelper.remove(AppGlobals.CLIENT_ACCESS_TOKEN_KEY);
            sharedPrefsHelper.remove(AppGlobals.SHARED_FILE_NAME, AppGlobals.IS_LOGIN_KEY);
            sharedPrefsHelper.remove(AppGlobals.SHARED_FILE_NAME, AppGlobals.USER_PHONE_KEY);
            BaseAplication.getInstance().setLoggedIn(false);
            UserInfo.getInstance().setUserPhone("");
            UserInfo.getInstance().setAccess_token("");
            UserInfo.getInstance().setIsRealName(false);
            UserInfo.getInstance().setUserRealName("");
            UserInfo.getInstance().setIsBankCard(false);
            UserInfo.getInstance().setBankNum("");
            UserInfo.getInstance().setBankPhone("");
            UserInfo.getInstance().setIsPayPsd(false);
            // Raised so that code reading AppGlobals.needRefreshLogin knows the login state
            // changed.
            AppGlobals.needRefreshLogin = true;

            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else if (response.optString("code").equals("401")) {
            BaseAplication.getInstance().finishAllActivities();
            SharedPrefsUtils sharedPrefsHelper = new SharedPrefsUtils();
            sharedPrefsHelper.remove(AppGlobals.CLIENT_ACCESS_TOKEN_KEY);
            sharedPrefsHelper.remove(AppGlobals.SHARED_FILE_NAME, AppGlobals.IS_LOGIN_KEY);
            sharedPrefsHelper.remove(AppGlobals.SHARED_FILE_NAME, AppGlobals.USER_PHONE_KEY);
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
     * 查询个人信息
     */
    private void queryUserInfo() {
        DialogHelper.showProcessDialog();
        // Unlike /msg/res, this request authenticates with the access token.
        final String url = AppGlobals.baseUrl + "/user/find";
        final HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("access_token", UserInfo.getInstance().getAccess_token());

        HttpUtil.sendPost(url, paramsMap, new HttpUtil.HttpCallback() {
            @Override
            public void onResponse(Request response, int id) {
            }

            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onJsonResponse(JSONObject response, int id) {

                DialogHelper.dismissProcessDialog();
                handleUserInfoResponse(response);
            }
        });
    }

    /**
     * 处理查询个人信息的响应
     */
    private void handleUserInfoResponse(JSONObject response) {
        DialogHelper.dismissProcessDialog();
        Intent intent = new Intent();
        if (response.optString("code").equals("0")) {
            try {
                Gson gson = new Gson();
                UserAllInfoBean userAllInfoBean = gson.fromJson(response.toString(), UserAllInfoBean.class);

                // The flags cascade. For example, realStatus "1" with bcStatus "0" sets real name
                // to true with the name, sets bank card to false with empty bank fields, and
                // leaves isPayPsd at its previous value. hasPPw is read only when both earlier
                // checks are "1".
                if (userAllInfoBean.data.realStatus.equals("1")) {//已实名认证
                    UserInfo.getInstance().setIsRealName(true);
                    UserInfo.getInstance().setUserRealName(userAllInfoBean.data.realName);

                    if (userAllInfoBean.data.bcStatus.equals("1")) {//已绑定银行卡
                        UserInfo.getInstance().setIsBankCard(true);
                        UserInfo.getInstance().setBankNum(userAllInfoBean.data.bankCards);
                        UserInfo.getInstance().setBankPhone(userAllInfoBean.data.bankPhone);
                        if (userAllInfoBean.data.hasPPw.equals("1")){//设置支付密码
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

                // Reached only after a "0" reply is parsed without an exception. A "1" reply
                // resets the same flags but opens no screen.
                checkSecuritySettings();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response.optString("code").equals("1")) {
            ToastUtils.showToast(response.optString("msg"));
            UserInfo.getInstance().setIsRealName(false);
            UserInfo.getInstance().setUserRealName("");
            UserInfo.getInstance().setIsBankCard(false);
            UserInfo.getInstance().setBankNum("");
            UserInfo.getInstance().setBankPhone("");
            UserInfo.getInstance().setIsPayPsd(false);
        }
    }

    /**
     * 检查安全设置
     */
    private void checkSecuritySettings() {
        // This outer intent is used only by the last branch. The dialog listeners create their
        // own.
        Intent intent = new Intent();
        // Checks run in order: real name, then bank card, then pay password, and the first one
        // missing shows a dialog whose button leads to that step. The last condition is true
        // whenever it is reached, because the earlier branches cover each missing flag; it opens
        // AccountManagmentLoginPsdActivity with "accountmanagement" set to "2".
        if (!UserInfo.getInstance().getIsRealName()) {//未实名认证
            DialogHelper.showOneButtonDialog(this, "您未设置交易密码", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(AccountManagementActivity.this, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                }
            }, "验证身份并设置");

        } else if (!UserInfo.getInstance().getIsBankCard()) {//未绑定银行卡
            DialogHelper.showOneButtonDialog(this, "您未设置交易密码", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(AccountManagementActivity.this, BindBankCardActivity.class);
                    // The "userName" extra is always present: it holds the stored real name, or ""
                    // when none is stored.
                    if (!UserInfo.getInstance().getUserRealName().isEmpty()) {
                        intent.putExtra("userName", UserInfo.getInstance().getUserRealName());
                    } else {
                        intent.putExtra("userName", "");
                    }
                    startActivity(intent);
                }
            }, "绑卡并设置");

        } else if (!UserInfo.getInstance().getIsPayPsd()) {//未设置支付密码，弹设置支付密码对话框

            DialogHelper.showOneButtonDialog(this, "您未设置交易密码", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is skipped if the activity is already finishing. Otherwise it is
                    // anchored to the logout button's window, at the bottom and centred
                    // horizontally.
                    if (!AccountManagementActivity.this.isFinishing()) {
                        PasswordPopupWindow popWindow = new PasswordPopupWindow(AccountManagementActivity.this);
                        popWindow.showAtLocation(findViewById(R.id.tv_user_ensure_button), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            }, "设 置");

        } else if (UserInfo.getInstance().getIsPayPsd() && UserInfo.getInstance().getIsBankCard() && UserInfo.getInstance().getIsRealName()) {//已设置支付密码
            intent.setClass(this, AccountManagmentLoginPsdActivity.class);
            intent.putExtra("accountmanagement", "2");
            startActivity(intent);
        }
    }
}
