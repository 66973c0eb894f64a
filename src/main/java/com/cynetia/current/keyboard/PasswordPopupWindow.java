/*
 * Shows a full-screen, semi-transparent popup that holds a password view and keypad, used to set
 * the payment password. A completed entry goes to submitPassword, which sends it with the current
 * access token. handleResult then acts on the returned code. On code 0 it marks the payment
 * password as set and, one second later, dismisses the popup, may finish the host activity, and
 * opens a follow-up screen chosen by the EventTracker source. On code 401 it logs the user out,
 * and on code 1 it restores the keypad and shows the server message. Static flags in AppGlobals
 * and UserBankCardManager are shared with other screens.
 */
package com.cynetia.current.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cynetia.current.R;
import com.cynetia.current.activity.LoginActivity;
import com.cynetia.current.activity.UserBankCardManager;
import com.cynetia.current.activity.UserCashMoneyActivity;
import com.cynetia.current.activity.UserEnsureInvestmentActivity;
import com.cynetia.current.analytics.EventTracker;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.SharedPrefsUtils;
import com.cynetia.current.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 自定义弹出键盘PopUpWindow
 */
public class PasswordPopupWindow extends PopupWindow {
    private View popupView;
    private PasswordView passwordView;
    private Activity activity;

    public PasswordPopupWindow(Activity a) {
        super(a);
        this.activity = a;
        // If the activity is already finishing, nothing is inflated and no content view is set, so
        // the popup has no content.
        if (!this.activity.isFinishing()) {
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.pop_enter_password, null);
            passwordView = (PasswordView) popupView.findViewById(R.id.pwd_view);
            // The view's completion callback is the only path that leads to submitPassword.
            passwordView.setOnFinishInput(new PasswordFinishListener() {
                @Override
                public void onFinishInput(String psw) {
                    submitPassword(psw);
                }
            });

            // The keypad's back area closes the popup without submitting anything.
            passwordView.getVirtualKeyboardView().getLayoutBack().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!CommonUtils.isNull(this)) {
                        dismiss();
                    }
                }
            });

            setContentView(popupView);

            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);

            setFocusable(false);
            // 设置弹出窗体动画效果
            this.setAnimationStyle(R.style.ProcessThemeDialog);
            ColorDrawable dw = new ColorDrawable(0x66000000);// 半透明
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
        }
    }

    /**
     * 网络请求，提交密码
     */
    private void submitPassword(String psw) {

        // The view goes into its loading state before the request, and onError puts the keypad
        // back so the user can retry; onResponse and onBefore do nothing.
        passwordView.setLoding();
        HashMap<String, String> prmMap = new HashMap<>();

        prmMap.put("access_token", UserInfo.getInstance().getAccess_token());
        prmMap.put("payPass", psw);

        HttpUtil.sendGet(AppGlobals.baseUrl + "/user/setppw", prmMap, new HttpUtil.HttpCallback() {

            @Override
            public void onResponse(Request response, int id) {

            }

            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                passwordView.setPad();
            }

            @Override
            public void onJsonResponse(JSONObject json, int id) {
                handleResult(json);
            }
        });
    }

    private void handleResult(JSONObject json) {

        Intent intent = new Intent();
        // Reset for every response code, before any branch runs.
        UserBankCardManager.isPasswordDialogShown = false;
        // optString returns an empty string when "code" is missing, so a response without a known
        // code matches no branch and leaves the view as it is.
        if (json.optString("code").equals("0")) {
            passwordView.setSuccess();
            //设置交易密码是否设置的声明为true
            UserInfo.getInstance().setIsPayPsd(true);

            // The source "UserSourse" opens no follow-up screen: isBackBlocked is set, and after
            // one second the popup is dismissed and the activity is finished.
            if (EventTracker.getInstance().getSource().equals("UserSourse")) {
                AppGlobals.isBackBlocked = true;

                // The one-second delay keeps the success state visible before the popup closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!CommonUtils.isNull(this)) {
                            dismiss();
                        }
                        // isLoaded is a one-shot flag: when it is set, the host activity is spared
                        // once and the flag is reset to false.
                        if (!AppGlobals.isLoaded) {
                            activity.finish();
                        } else AppGlobals.isLoaded = false;
                    }
                }, 1000);

            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!CommonUtils.isNull(this)) {
                            dismiss();
                        }
                        if (AppGlobals.isLoaded) {
                            AppGlobals.isLoaded = false;
                        } else {
                            activity.finish();
                        }

                        Intent intent = new Intent();
                        // The follow-up activity depends on the source, and an unknown source
                        // opens nothing. The source is then reset to "UserSourse", so a later
                        // success does not repeat the navigation.
                        if (EventTracker.getInstance().getSource().equals("Investment")) {
                            AppGlobals.isBackLocked = false;
                            intent.setClass(activity, UserEnsureInvestmentActivity.class);
                            activity.startActivity(intent);
                        } else if (EventTracker.getInstance().getSource().equals("Cash")) {

                            intent.setClass(activity, UserCashMoneyActivity.class);
                            activity.startActivity(intent);

                        } else if (EventTracker.getInstance().getSource().equals("CardManage")) {
                            intent.setClass(activity, UserBankCardManager.class);
                            activity.startActivity(intent);
                        }
                        EventTracker.getInstance().setSource("UserSourse");

                    }
                }, 1000);
            }

        } else if (json.optString("code").equals("401")) {

            // Code 401 closes the other activities, removes the stored token and login entries
            // from shared preferences, clears the in-memory login state and opens LoginActivity.
            // The popup itself is not dismissed here.
            BaseAplication.getInstance().finishActivitiesExceptMain();

            SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils();
            //清除token
            sharedPrefsUtils.remove("client_access_token");
            //清除其他缓存数据...
            sharedPrefsUtils.remove("local_shared_file", "islogin");
            sharedPrefsUtils.remove("local_shared_file", "userPhone");

            BaseAplication.getInstance().setLoggedIn(false);
            UserInfo.getInstance().setUserPhone("");
            UserInfo.getInstance().setAccess_token("");
            //跳转到LoginActivity
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else if (json.optString("code").equals("1")) {
            // Code 1 brings back the keypad and shows the server's msg text.
            passwordView.setPad();
            ToastUtils.showToast(json.optString("msg"));
        }

    }
}
