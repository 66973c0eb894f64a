package com.cynetia.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cynetia.current.activity.AccountManagementActivity;
import com.cynetia.current.activity.LoginActivity;
import com.cynetia.current.activity.RealNameAuthenticationActivity;
import com.cynetia.current.activity.RegisterActivity;
import com.cynetia.current.analytics.EventTracker;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.CipherUtil;
import com.cynetia.current.utils.SharedPrefsUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Request;

/** J5 register, J6 log in, J7 account screen, log out and an expired token. */
public class RegisterLoginTest extends AppTestBase {
    static final Random RND = new Random();
    static final String PWD = "abc12345";

    static String newPhone() {
        return "13" + String.format("%09d", RND.nextInt(1_000_000_000));
    }

    /** The screen the app started last, created as Android would. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        settle();
        return a;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        settle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The app's one- or two-button dialog that is showing. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing() && d.findViewById(R.id.bt_process_dialog_confirm) != null);
        return d;
    }

    static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.tv_process_dialog_two_button_text)).getText().toString();
    }

    static String prefs(String file, String key) {
        return new SharedPrefsUtils().getString(file, key, null);
    }

    static MainActivity openMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main, R.id.rb_my_button);
        return main;
    }

    /** A request through the app's HttpUtil; the reply, or null when the app's callback hears nothing. */
    static JSONObject call(String path, String... kv) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        JSONObject[] reply = new JSONObject[1];
        HttpUtil.sendGet(AppGlobals.baseUrl + path, params, new HttpUtil.HttpCallback() {
            public void onBefore(int id) {}
            public void onError(Call call, Exception e, int id) {}
            public void onResponse(Request request, int id) {}
            public void onJsonResponse(JSONObject response, int id) { reply[0] = response; }
        });
        settle();
        return reply[0];
    }

    /** A registered user, not logged in on this device; the password is PWD. */
    static String newUser() {
        String phone = newPhone();
        call("/msg/reg", "phone", phone);
        assertEquals("0", call("/user/reg", "phone", phone, "password", PWD, "code", server.smsCode(phone)).optString("code"));
        return phone;
    }

    /** The login screen reached from the my tab, after typing and tapping log in. */
    static LoginActivity login(String phone, String password) {
        click(openMyTab(), R.id.tv_my_user_number);
        return login(next(LoginActivity.class), phone, password);
    }

    static LoginActivity login(LoginActivity login, String phone, String password) {
        type(login, R.id.et_user_login_phone_number, phone);
        type(login, R.id.et_user_login_psd_number, password);
        click(login, R.id.ll_user_ensure_button);
        return login;
    }

    @Test
    public void registerStoresTokenAndLeadsToRealName() {
        EventTracker.getInstance().setSource("UserSourse");
        click(openMyTab(), R.id.tv_my_user_number);
        click(next(LoginActivity.class), R.id.tv_user_regist_button);
        RegisterActivity reg = next(RegisterActivity.class);
        String phone = newPhone();
        type(reg, R.id.et_user_login_phone_number, phone);
        click(reg, R.id.tv_user_verification_code_icon_not_select);
        type(reg, R.id.et_user_login_code_number, server.smsCode(phone));
        type(reg, R.id.et_user_login_psd_number, "secret1");
        click(reg, R.id.ll_user_ensure_button);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        next(RealNameAuthenticationActivity.class);
        assertTrue(BaseAplication.getInstance().isLoggedIn());
        assertEquals("true", prefs("local_shared_file", "islogin"));
        assertEquals(phone, prefs("local_shared_file", "userPhone"));
        String stored = prefs("client_access_token", "accessToken");
        String token = UserInfo.getInstance().getAccess_token();
        assertNotEquals(token, stored);
        assertEquals(token, CipherUtil.decrypt(stored));
        assertEquals(phone, call("/user/find").optJSONObject("data").optString("phone"));
    }

    @Test
    public void registerRefusals() {
        String taken = newUser();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(reg, R.id.tv_user_verification_code_icon_not_select);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        String phone = "1381234567";
        type(reg, R.id.et_user_login_phone_number, phone);
        click(reg, R.id.tv_user_verification_code_icon_not_select);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCode(phone));

        type(reg, R.id.et_user_login_phone_number, taken);
        click(reg, R.id.tv_user_verification_code_icon_not_select);
        assertEquals("您已经注册 , 请登录", dialogText());
        click(dialog().findViewById(R.id.bt_process_dialog_confirm));
        assertTrue(reg.isFinishing());

        reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        phone = newPhone();
        type(reg, R.id.et_user_login_phone_number, phone);
        click(reg, R.id.tv_user_verification_code_icon_not_select);
        String code = server.smsCode(phone);
        type(reg, R.id.et_user_login_psd_number, "12345");
        type(reg, R.id.et_user_login_code_number, code);
        click(reg, R.id.ll_user_ensure_button);
        assertEquals("请输入6-30位密码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_user_login_psd_number, PWD);
        type(reg, R.id.et_user_login_code_number, code.substring(1));
        click(reg, R.id.ll_user_ensure_button);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_user_login_code_number, code.equals("0000") ? "1111" : "0000");
        click(reg, R.id.ll_user_ensure_button);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseAplication.getInstance().isLoggedIn());
    }

    @Test
    public void loginFromHomeInvestLeadsOnByState() {
        String phone = newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main, R.id.tv_user_ensure_button);
        assertEquals("Investment", EventTracker.getInstance().getSource());
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_user_login_phone_number, phone);
        type(login, R.id.et_user_login_psd_number, PWD);
        click(login, R.id.ll_user_ensure_button);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        next(RealNameAuthenticationActivity.class);
        assertTrue(BaseAplication.getInstance().isLoggedIn());
        assertEquals("true", prefs("local_shared_file", "islogin"));
        assertEquals(UserInfo.getInstance().getAccess_token(), CipherUtil.decrypt(prefs("client_access_token", "accessToken")));
        assertEquals("0", call("/user/find").optString("code"));
    }

    @Test
    public void loginRefusalsAndReturnToMyTab() {
        EventTracker.getInstance().setSource("UserSourse");
        LoginActivity login = login("1381234", PWD);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        String stranger = newPhone();
        type(login, R.id.et_user_login_phone_number, stranger);
        assertEquals("您未注册 , 请注册", dialogText());
        click(dialog().findViewById(R.id.bt_process_dialog_confirm));
        assertEquals(stranger, text(next(RegisterActivity.class), R.id.et_user_login_phone_number));

        String phone = newUser();
        type(login, R.id.et_user_login_phone_number, phone);
        type(login, R.id.et_user_login_psd_number, "12345");
        click(login, R.id.ll_user_ensure_button);
        assertEquals("请输入6-30位密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_user_login_psd_number, PWD + "x");
        click(login, R.id.ll_user_ensure_button);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseAplication.getInstance().isLoggedIn());
        type(login, R.id.et_user_login_psd_number, PWD);
        click(login, R.id.ll_user_ensure_button);
        assertTrue(BaseAplication.getInstance().isLoggedIn());
        assertTrue(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void logoutThenExpiredTokenOpensLogin() {
        String phone = newUser();
        login(phone, PWD);
        String token = UserInfo.getInstance().getAccess_token();
        click(openMyTab(), R.id.ll_account_management);
        AccountManagementActivity account = next(AccountManagementActivity.class);
        click(account, R.id.tv_user_ensure_button);
        assertEquals("确认退出当前账号?", dialogText());
        click(dialog().findViewById(R.id.bt_process_dialog_confirm));
        next(LoginActivity.class);
        assertFalse(BaseAplication.getInstance().isLoggedIn());
        assertNull(prefs("local_shared_file", "islogin"));
        assertNull(prefs("client_access_token", "accessToken"));

        // a device still holding that token: the server answers 401, and the app logs out
        BaseAplication.getInstance().setLoggedIn(true);
        UserInfo.getInstance().setAccess_token(token);
        new SharedPrefsUtils().putString("local_shared_file", "islogin", "true");
        account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        click(account, R.id.rl_user_account_pay_psd);
        next(LoginActivity.class);
        assertFalse(BaseAplication.getInstance().isLoggedIn());
        assertEquals("", UserInfo.getInstance().getAccess_token());
        assertNull(prefs("local_shared_file", "islogin"));
    }
}
