/*
 * Shows the launch screen: the welcome image fades in, and when that animation ends the app opens
 * the guide screen on first launch or the main screen otherwise, then closes itself. Meanwhile
 * onCreate restores a cached login from shared preferences into the application-wide logged-in
 * flag and the UserInfo singleton. For a logged-in user it also requests the account profile to
 * fill in real-name, bank-card and pay-password state. Slogans load once either way: directly when
 * logged out, or after the profile request answers. Navigation waits only for the animation, not
 * for the network request.
 */
package com.cynetia.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.cynetia.current.MainActivity;
import com.cynetia.current.R;
import com.cynetia.current.base.BaseActivity;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserAllInfoBean;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.utils.BooleanPrefs;
import com.cynetia.current.utils.CipherUtil;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.SharedPrefsUtils;
import com.cynetia.current.utils.SloganLoader;
import com.cynetia.current.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class WelcomActivity extends BaseActivity {
    /**
     * Preference key read in onAnimationEnd; a missing value counts as a first open.
     */
    public static String FIRST_OPEN_KEY = "is_app_first_open";    // 判断是否第一次打开App
    private ImageView welcomeBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkLogin must run before the logged-in test below, because it sets that flag and
        // stores the decrypted token that requestUserInfo sends.
        setContentView(R.layout.activity_welcome);
        // 初始化视图
        initViews();
        //检查本地是否缓存登录信息
        checkLogin();
        //如果登录，查询用户信息
        if (BaseAplication.getInstance().isLoggedIn()) {
            requestUserInfo();
        }else {
            new SloganLoader().loadSlogans();
        }
        // Set on every launch, whether or not a user is logged in.
        AppGlobals.needUpdateCheck = true;
    }

    // 初始化布局
    private void initViews() {
        welcomeBg = (ImageView) findViewById(R.id.rl_welcome_bg);
        RotateAnimation ra;
        // 加载旋转动画（RotateAnimation）
        // 在这里设置的是旋转效果时的坐标
        ra = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        ra.setDuration(1000); // 旋转1000毫秒
        ra.setFillAfter(true);
        // 加载缩放动画（ScaleAnimation）
        // 在这里设置的是缩放效果时的坐标
        ScaleAnimation sa;
        sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, // 按照由小到大变化
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        sa.setDuration(1000); // 缩放1000毫秒
        sa.setFillAfter(true);
        // 加载透明动画(AlphaAnimation)
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(2000); // 持续2000毫秒
        aa.setFillAfter(true);
        // 设置动画集
        AnimationSet as = new AnimationSet(false);
        // Only the fade is in the set, so its 2000 ms duration decides when onAnimationEnd fires
        // and the screen moves on.
        as.addAnimation(aa);
        // 将动画集传入到ImageView中
        welcomeBg.startAnimation(as);
        // 设置动画监听
        as.setAnimationListener(new WelcomAnimationListener());
    }
    /**
     * 自定义动画监听事件
     */
    class WelcomAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // 动画结束时跳转
            boolean isFirstOpen = BooleanPrefs.getBoolean(getApplicationContext(), FIRST_OPEN_KEY, true);
            // The default of true sends a device with no stored value, such as a fresh install, to
            // the guide.
            if (isFirstOpen) {
                // 如果是第一次打开则跳转到引导页
                startActivity(new Intent(WelcomActivity.this, GuideActivity.class));
            } else {
                //如果不是第一次进入，则跳到mainActivity
                startActivity(new Intent(WelcomActivity.this, MainActivity.class));
            }
            // Finishing removes the welcome screen, so Back from the next screen does not return
            // here.
            finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }

    /**
     * Counts the user as logged in only when islogin is the string "true" and both the stored
     * token and the phone are non-empty. The token is kept encrypted in its own preferences file
     * and is decrypted before it goes into UserInfo. Any other combination only clears the
     * logged-in flag and leaves UserInfo untouched.
     */
    private void checkLogin() {
        //检查本地是否有缓存的信息
        SharedPrefsUtils share = new SharedPrefsUtils();
        String user_access_token = share.getString("client_access_token", "accessToken", "");/**客户端的accesstoken*/
        String islogin = share.getString("local_shared_file", "islogin", "false");
        String phone = share.getString("local_shared_file", "userPhone", "");
        if ("true".equals(islogin) && !user_access_token.isEmpty() &&!user_access_token.equals("") && !user_access_token.equals(null) &&
                !phone.isEmpty() && !phone.equals("") && !phone.equals(null)) {
            BaseAplication.getInstance().setLoggedIn(true);
            //解密  获取 access_token
            UserInfo.getInstance().setAccess_token(CipherUtil.decrypt(user_access_token));
            UserInfo.getInstance().setUserPhone(phone);
        } else {
            BaseAplication.getInstance().setLoggedIn(false);
        }

    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        // Sends a GET to baseUrl plus /user/find with the decrypted token as access_token; only
        // logged-in launches reach this.
        String path = AppGlobals.baseUrl + "/user/find";
        HashMap<String, String> params = new HashMap<>();
        String access_token = UserInfo.getInstance().getAccess_token();
        params.put("access_token", access_token);
        HttpUtil.sendGet(path, params, new HttpUtil.HttpCallback() {

            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the profile is not changed, but slogans still load.
                DialogHelper.dismissProcessDialog();
                new SloganLoader().loadSlogans();
            }

            @Override
            public void onResponse(Request response, int id) {

            }


            @Override
            public void onJsonResponse(JSONObject response, int id) {
                // The profile is applied before slogans load here; onError is the other callback
                // that loads them.
                handleUserInfo(response);
                new SloganLoader().loadSlogans();
            }

        });
    }

    /**
     * 处理用户信息
     * realStatus 为 1 表示已实名
     * bcStatus 为 1 表示已绑卡
     * hasPPw 为 1 表示已设置支付密码
     */
    private void handleUserInfo(JSONObject response) {
        Intent intent = new Intent();
        // Code "0" parses the whole response with Gson. Code "1" shows the server's msg and resets
        // every account flag. Any other code changes nothing.
        String code = response.optString("code");
        if (code.equals("0")) { /**成功*/
            UserAllInfoBean all;
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                all = gson.fromJson(response.toString(), UserAllInfoBean.class);
                // A profile with an empty phone is ignored, leaving UserInfo as checkLogin set it.
                if (CommonUtils.isEmpty(all.data.phone)) {

                    return;
                }
                // The states are nested: bank-card and pay-password values are read only when
                // realStatus is "1", and each "not done" branch clears the fields below it. For
                // example, realStatus "1" with bcStatus "0" stores the real name and clears the
                // bank number and bank phone.
                if (all.data.realStatus.equals("1")) {/**如果已经实名*/
                    UserInfo.getInstance().setIsRealName(true);
                    UserInfo.getInstance().setUserRealName(all.data.realName);
                    if (all.data.bcStatus.equals("1")) {/**如果已经绑卡*/
                        UserInfo.getInstance().setIsBankCard(true);
                        UserInfo.getInstance().setBankNum(all.data.bankCards);
                        UserInfo.getInstance().setBankPhone(all.data.bankPhone);
                        if (all.data.hasPPw.equals("1")) {//设置了支付密码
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
            } catch (Exception e) {
                // A parse failure, or a missing status field throwing on equals, is only logged;
                // flags set before the throw keep their new values.
                e.printStackTrace();
            }
        } else if (code.equals("1")) { /**失败*/
            ToastUtils.showToast(response.optString("msg"));
            UserInfo.getInstance().setIsRealName(false);
            UserInfo.getInstance().setUserRealName("");
            UserInfo.getInstance().setIsBankCard(false);
            UserInfo.getInstance().setBankNum("");
            UserInfo.getInstance().setBankPhone("");
            UserInfo.getInstance().setIsPayPsd(false);
        }

    }

}
