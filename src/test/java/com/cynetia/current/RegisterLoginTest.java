/*
 * Drives registration, log-in, the account screen and log-out from the my tab and the home screen
 * against the test backend. Each test checks the login flag and phone in "local_shared_file", the
 * token stored encrypted under "client_access_token", and the `UserInfo` and `BaseAplication`
 * state. `prefs` reads those stored values, and the two `login` helpers type a phone and password
 * and tap log in. `sms` builds the broadcast that the register screen reads its code from.
 */
package com.cynetia.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cynetia.current.activity.AccountManagementActivity;
import com.cynetia.current.activity.LoginActivity;
import com.cynetia.current.activity.RealNameAuthenticationActivity;
import com.cynetia.current.activity.RegisterActivity;
import com.cynetia.current.analytics.EventTracker;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.utils.CipherUtil;
import com.cynetia.current.utils.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** J5 register, J6 log in, J7 account screen, log out and an expired token. */
public class RegisterLoginTest extends AppTestBase {
    static String prefs(String file, String key) {
        // The default is null, so a removed key reads as null and the log-out checks can assert on
        // that.
        return new SharedPrefsUtils().getString(file, key, null);
    }

    /** The login screen reached from the my tab, after typing and tapping log in. */
    static LoginActivity login(String phone, String password) {
        // Tapping the user number area on the my tab opens the login screen while logged out.
        click(myTab(), R.id.tv_my_user_number);
        return login(next(LoginActivity.class), phone, password);
    }

    /**
     * Working on a given screen lets refusal tests retype and tap again without reopening the
     * screen.
     */
    static LoginActivity login(LoginActivity login, String phone, String password) {
        type(login, R.id.et_user_login_phone_number, phone);
        type(login, R.id.et_user_login_psd_number, password);
        click(login, R.id.ll_user_ensure_button);
        return login;
    }

    @Test
    public void registerStoresTokenAndLeadsToRealName() {
        EventTracker.getInstance().setSource("UserSourse");
        click(myTab(), R.id.tv_my_user_number);
        click(next(LoginActivity.class), R.id.tv_user_regist_button);
        RegisterActivity reg = next(RegisterActivity.class);
        String phone = newPhone();
        type(reg, R.id.et_user_login_phone_number, phone);
        // Tapping the code icon makes the backend send an SMS code, which `server.smsCode` then
        // reads.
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
        // The token kept on disk must differ from the in-memory one, yet decrypt back to it with
        // `CipherUtil`.
        assertNotEquals(token, stored);
        assertEquals(token, CipherUtil.decrypt(stored));
        // `/user/find` succeeding with this phone shows that the backend accepts the new session.
        assertEquals(phone, call("/user/find").optJSONObject("data").optString("phone"));
    }

    /** An incoming SMS as the phone broadcasts it: one SMS-DELIVER PDU with a UCS2 body. */
    static Intent sms(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0); // no service centre address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        // The address length counts digits, not bytes.
        pdu.write(from.length());
        pdu.write(0x81); // national number, digits in swapped semi-octets
        // Two digits go into each byte, the first in the low nibble; an odd digit count pads the
        // last high nibble with F. For example, "10690000" is written as 0x01, 0x96, 0x00, 0x00.
        for (int i = 0; i < from.length(); i += 2) {
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | (from.charAt(i) - '0'));
        }
        pdu.write(0); // protocol id
        pdu.write(0x08); // UCS2
        pdu.write(new byte[]{0x62, 0x21, 0x51, 0x01, 0x02, 0x03, 0x00}, 0, 7); // 26-12-15 10:20:30
        // UCS2 text is UTF-16 big-endian, two bytes per character for these characters.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // For UCS2, the user-data length is the body's byte count.
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        // The broadcast carries its PDUs as an array of byte arrays under "pdus", here holding
        // one.
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu.toByteArray()});
    }

    @Test
    public void incomingSmsFillsTheCode() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The screen must pull the four-digit code out of the message body and put it into the
        // code field.
        reg.sendBroadcast(sms("10690000", "您尾号87654321的账户验证码4729"));
        // `settle` lets the receiver's work reach the field before it is read.
        settle();
        assertEquals("4729", text(reg, R.id.et_user_login_code_number));
    }

    @Test
    public void registerRefusals() {
        String taken = newUser();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(reg, R.id.tv_user_verification_code_icon_not_select);
        // With no phone typed, asking for a code is refused.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        String phone = "1381234567";
        type(reg, R.id.et_user_login_phone_number, phone);
        click(reg, R.id.tv_user_verification_code_icon_not_select);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCode(phone));

        type(reg, R.id.et_user_login_phone_number, taken);
        click(reg, R.id.tv_user_verification_code_icon_not_select);
        // An already registered number brings up a dialog whose confirm button closes the register
        // screen.
        click(dialog("您已经注册 , 请登录").findViewById(R.id.bt_process_dialog_confirm));
        assertTrue(reg.isFinishing());

        // A fresh screen is built because the previous one is finishing.
        reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        phone = newPhone();
        type(reg, R.id.et_user_login_phone_number, phone);
        click(reg, R.id.tv_user_verification_code_icon_not_select);
        String code = server.smsCode(phone);
        // A five-character password is refused before the code is checked.
        type(reg, R.id.et_user_login_psd_number, "12345");
        type(reg, R.id.et_user_login_code_number, code);
        click(reg, R.id.ll_user_ensure_button);
        assertEquals("请输入6-30位密码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_user_login_psd_number, PWD);
        // Dropping a character from the code is refused by the screen itself.
        type(reg, R.id.et_user_login_code_number, code.substring(1));
        click(reg, R.id.ll_user_ensure_button);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // A code of the right length but the wrong value reaches the backend, which refuses it.
        type(reg, R.id.et_user_login_code_number, code.equals("0000") ? "1111" : "0000");
        click(reg, R.id.ll_user_ensure_button);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseAplication.getInstance().isLoggedIn());
    }

    @Test
    public void loginFromHomeInvestLeadsOnByState() {
        String phone = newUser();
        // Tapping the home button while logged out sets the source to "Investment" and opens
        // login.
        click(home(), R.id.tv_user_ensure_button);
        assertEquals("Investment", EventTracker.getInstance().getSource());
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_user_login_phone_number, phone);
        type(login, R.id.et_user_login_psd_number, PWD);
        click(login, R.id.ll_user_ensure_button);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // After logging in, a user who is not yet real-named is sent on to the real-name screen.
        next(RealNameAuthenticationActivity.class);
        assertTrue(BaseAplication.getInstance().isLoggedIn());
        assertEquals("true", prefs("local_shared_file", "islogin"));
        assertEquals(UserInfo.getInstance().getAccess_token(), CipherUtil.decrypt(prefs("client_access_token", "accessToken")));
        assertEquals("0", call("/user/find").optString("code"));
    }

    @Test
    public void loginRefusalsAndReturnToMyTab() {
        EventTracker.getInstance().setSource("UserSourse");
        // A seven-digit phone is refused with a toast before any request is made.
        LoginActivity login = login("1381234", PWD);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        String stranger = newPhone();
        // Typing an unregistered number is enough to raise the dialog, with no tap on log in.
        type(login, R.id.et_user_login_phone_number, stranger);
        click(dialog("您未注册 , 请注册").findViewById(R.id.bt_process_dialog_confirm));
        // The register screen opened from the dialog arrives with the typed phone already filled
        // in.
        assertEquals(stranger, text(next(RegisterActivity.class), R.id.et_user_login_phone_number));

        String phone = newUser();
        type(login, R.id.et_user_login_phone_number, phone);
        type(login, R.id.et_user_login_psd_number, "12345");
        click(login, R.id.ll_user_ensure_button);
        assertEquals("请输入6-30位密码", ShadowToast.getTextOfLatestToast());
        // A valid-length but wrong password reaches the backend and is refused there.
        type(login, R.id.et_user_login_psd_number, PWD + "x");
        click(login, R.id.ll_user_ensure_button);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseAplication.getInstance().isLoggedIn());
        type(login, R.id.et_user_login_psd_number, PWD);
        click(login, R.id.ll_user_ensure_button);
        assertTrue(BaseAplication.getInstance().isLoggedIn());
        // With the source set to "UserSourse", a successful login finishes the screen and starts
        // nothing, which leaves the user on the my tab.
        assertTrue(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void logoutThenExpiredTokenOpensLogin() {
        String phone = newUser();
        login(phone, PWD);
        String token = UserInfo.getInstance().getAccess_token();
        click(myTab(), R.id.ll_account_management);
        AccountManagementActivity account = next(AccountManagementActivity.class);
        click(account, R.id.tv_user_ensure_button);
        // Log-out happens only after the confirm dialog, and then both the flag and the stored
        // token are removed.
        click(dialog("确认退出当前账号?").findViewById(R.id.bt_process_dialog_confirm));
        next(LoginActivity.class);
        assertFalse(BaseAplication.getInstance().isLoggedIn());
        assertNull(prefs("local_shared_file", "islogin"));
        assertNull(prefs("client_access_token", "accessToken"));

        // a device still holding that token: the server answers 401, and the app logs out
        BaseAplication.getInstance().setLoggedIn(true);
        // The old token and login flag are put back by hand, as a device that never logged out
        // would hold them.
        UserInfo.getInstance().setAccess_token(token);
        new SharedPrefsUtils().putString("local_shared_file", "islogin", "true");
        account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        // This entry makes an authenticated request that the backend answers with 401 for the
        // dropped token.
        click(account, R.id.rl_user_account_pay_psd);
        next(LoginActivity.class);
        assertFalse(BaseAplication.getInstance().isLoggedIn());
        // On a 401 the app empties the in-memory token and clears the saved flag, then opens
        // login.
        assertEquals("", UserInfo.getInstance().getAccess_token());
        assertNull(prefs("local_shared_file", "islogin"));
    }
}
