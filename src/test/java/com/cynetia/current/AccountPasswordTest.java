/*
 * Drives the account screens as a user would, through AppTestBase's helpers and against the test
 * backend. Each test checks both the app's toasts and what the server accepts afterwards: logins
 * with the old and new password, and pay() with the old and new pay password. Every test starts
 * with a new user from user(), so tests share no accounts. idNo and cardId are those of the latest
 * realName call.
 */
package com.cynetia.current;

import static com.cynetia.current.RegisterLoginTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.cynetia.current.activity.AccountManagementActivity;
import com.cynetia.current.activity.AccountManagementLoginPsdActivity2;
import com.cynetia.current.activity.AccountManagementLoginPsdRealNameActivity;
import com.cynetia.current.activity.AccountManagementPayPsdRealNameActivity;
import com.cynetia.current.activity.AccountManagementPhoneNumActivity;
import com.cynetia.current.activity.AccountManagementPhoneNumActivity2;
import com.cynetia.current.activity.AccountManagmentLoginPsdActivity;
import com.cynetia.current.activity.LoginActivity;
import com.cynetia.current.analytics.EventTracker;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J8 login password, J9 pay password, J10 phone number forms, from the account screen. */
public class AccountPasswordTest extends AppTestBase {

    /**
     * Taps the account entry on a new main screen's my tab; next() then builds the screen that tap
     * started.
     */
    static AccountManagementActivity account() {
        click(myTab(), R.id.ll_account_management);
        return next(AccountManagementActivity.class);
    }

    /** The server's code for a current investment paid with this pay password. */
    static String pay(String payPass) {
        // The tests expect "0" for an accepted pay password and "4" for the old one after a reset.
        // The card used is the last one realName bound.
        return call("/biz/buyCur", "amount", "1", "bankCardId", cardId, "payPass", payPass).optString("code");
    }

    static void waitSecond() {
        // Advances the main looper's clock 1.1 s so that posts delayed up to that long run, then
        // waits for any requests they start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
    }

    @Test
    public void changeLoginPasswordWithSmsCode() {
        // Not real-named, no pay password, no money in current.
        String phone = user(false, false, null);
        click(account(), R.id.rl_account_mannagement_login);
        AccountManagementLoginPsdActivity2 reset = next(AccountManagementLoginPsdActivity2.class);
        // On this screen the field with the phone-number id takes the SMS code.
        type(reset, R.id.et_user_login_phone_number, server.smsCode(phone));
        type(reset, R.id.et_user_login_psd_number, "newpass1");
        click(reset, R.id.tv_user_ensure_button);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());

        // Logged out so that a new LoginActivity can try the old PWD, which must now fail, then
        // the new password.
        BaseAplication.getInstance().setLoggedIn(false);
        LoginActivity login = login(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, PWD);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        login(login, phone, "newpass1");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginPasswordResetRefusals() {
        String phone = user(false, false, null);
        click(account(), R.id.rl_account_mannagement_login);
        AccountManagementLoginPsdActivity2 reset = next(AccountManagementLoginPsdActivity2.class);
        String code = server.smsCode(phone);
        // First a code one character short, then a five-character password; each gets its own
        // refusal toast.
        type(reset, R.id.et_user_login_phone_number, code.substring(1));
        type(reset, R.id.et_user_login_psd_number, "newpass1");
        click(reset, R.id.tv_user_ensure_button);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_user_login_phone_number, code);
        type(reset, R.id.et_user_login_psd_number, "new12");
        click(reset, R.id.tv_user_ensure_button);
        assertEquals("请输入6-30位密码", ShadowToast.getTextOfLatestToast());
        // Choosing between 0000 and 1111 guarantees a full-length code that differs from the real
        // one, so the server's refusal shows and the screen stays open.
        type(reset, R.id.et_user_login_phone_number, code.equals("0000") ? "1111" : "0000");
        type(reset, R.id.et_user_login_psd_number, "newpass1");
        click(reset, R.id.tv_user_ensure_button);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());

        // a real-named user who forgot it, from the login screen: the ID number must match too
        realName(phone, "622202");
        BaseAplication.getInstance().setLoggedIn(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_user_login_forget_password);
        AccountManagmentLoginPsdActivity verify = next(AccountManagmentLoginPsdActivity.class);
        // phone.substring(1) has ten digits and is refused as a phone number.
        type(verify, R.id.et_user_login_phone_number, phone.substring(1));
        click(verify, R.id.tv_user_ensure_button);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.et_user_login_phone_number, phone);
        click(verify, R.id.tv_user_ensure_button);
        AccountManagementLoginPsdRealNameActivity realName = next(AccountManagementLoginPsdRealNameActivity.class);
        type(realName, R.id.et_user_login_phone_number, server.smsCode(phone));
        type(realName, R.id.et_user_login_psd_number, "newpass2");
        // idNo.substring(4) leaves 14 characters and is refused as an ID number.
        type(realName, R.id.et_user_date_detail, idNo.substring(4));
        click(realName, R.id.tv_user_ensure_button);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        // Whichever of two fixed valid numbers isn't idNo, so it is well formed but never the
        // user's.
        type(realName, R.id.et_user_date_detail, "11010519491231002X".equals(idNo) ? "110105194912310021" : "11010519491231002X");
        click(realName, R.id.tv_user_ensure_button);
        assertEquals("身份证号码不正确", ShadowToast.getTextOfLatestToast());
        type(realName, R.id.et_user_date_detail, idNo);
        click(realName, R.id.tv_user_ensure_button);
        assertEquals("重置成功,下次请使用新密码登录", ShadowToast.getTextOfLatestToast());
        // The earlier LoginActivity is reused for the new password.
        login(login, phone, "newpass2");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setThenResetPayPassword() {
        // Real-named with one card whose number starts 622202, no pay password yet.
        String phone = user(true, false, null, "622202");
        EventTracker.getInstance().setSource("UserSourse");
        AppGlobals.isLoaded = false;
        AccountManagementActivity account = account();
        click(account, R.id.rl_user_account_pay_psd);
        // Confirming the dialog about the missing pay password opens the number pad popup.
        click(dialog("您未设置交易密码").findViewById(R.id.bt_process_dialog_confirm));
        // '<' is the delete key, so "13<35790" taps 1, 3, delete, 3, 5, 7, 9, 0 and enters 135790.
        PopupWindow pop = pin("13<35790");
        assertTrue(UserInfo.getInstance().getIsPayPsd());
        // The popup and the account screen close only after a delay, hence waitSecond before
        // checking them.
        waitSecond();
        assertFalse(pop.isShowing());
        assertTrue(account.isFinishing());
        assertEquals("0", pay("135790"));

        click(account(), R.id.rl_user_account_pay_psd);
        // Reached from the account screen, the phone check leads to the pay-reset form; payReset
        // fills it and sends it.
        AccountManagementPayPsdRealNameActivity reset = payReset(next(AccountManagmentLoginPsdActivity.class), phone);
        pin("246802");
        waitSecond();
        assertTrue(reset.isFinishing());
        assertEquals("4", pay("135790"));
        assertEquals("0", pay("246802"));
    }

    @Test
    public void payPasswordResetRefusals() {
        String phone = user(true, false, null, "622202");
        // The pay password is set directly on the server. The accountmanagement extra "2" sends
        // this check screen to the pay-password form, as next() asserts below.
        call("/user/setppw", "payPass", "135790");
        AccountManagmentLoginPsdActivity verify = Robolectric.buildActivity(AccountManagmentLoginPsdActivity.class,
                new Intent().putExtra("accountmanagement", "2")).setup().get();
        // A newly made phone never matches the logged-in account.
        type(verify, R.id.et_user_login_phone_number, newPhone());
        click(verify, R.id.tv_user_ensure_button);
        assertEquals("手机号与当前账户不一致", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.et_user_login_phone_number, phone);
        click(verify, R.id.tv_user_ensure_button);
        AccountManagementPayPsdRealNameActivity reset = next(AccountManagementPayPsdRealNameActivity.class);
        String code = server.smsCode(phone);
        // A code one character short, with the correct ID number.
        type(reset, R.id.et_user_login_phone_number, code.substring(1));
        type(reset, R.id.et_user_date_detail, idNo);
        click(reset, R.id.tv_user_ensure_button);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_user_login_phone_number, code);
        type(reset, R.id.et_user_date_detail, idNo.substring(4));
        click(reset, R.id.tv_user_ensure_button);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_user_date_detail, "11010519491231002X".equals(idNo) ? "110105194912310021" : "11010519491231002X");
        click(reset, R.id.tv_user_ensure_button);
        // The pad still opens, but sending the new password with a wrong ID number is refused: the
        // popup closes and the ID toast shows.
        assertFalse(pin("246802").isShowing());
        assertEquals("身份证号码不正确", ShadowToast.getTextOfLatestToast());
        // A full-length code that surely differs from the real one, with the correct ID number;
        // again the pad opens and the send is refused.
        type(reset, R.id.et_user_login_phone_number, code.equals("0000") ? "1111" : "0000");
        type(reset, R.id.et_user_date_detail, idNo);
        click(reset, R.id.tv_user_ensure_button);
        assertFalse(pin("246802").isShowing());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After every refusal the original pay password still works.
        assertEquals("0", pay("135790"));
    }

    @Test
    public void phoneNumberFormsCheckTheirFields() {
        user(false, false, null);
        click(account(), R.id.rl_user_account_phone_number);
        AccountManagementPhoneNumActivity form = next(AccountManagementPhoneNumActivity.class);
        // A ten-digit phone; the button stays unclickable until the ID field is filled too, and
        // the phone is then refused before the 14-character ID.
        type(form, R.id.et_user_login_phone_number, "1381234567");
        type(form, R.id.et_user_login_psd_number, "1234");
        type(form, R.id.et_user_real_name, "张三");
        assertFalse(form.findViewById(R.id.tv_user_ensure_button).isClickable());
        type(form, R.id.et_user_idcard_number, "11010519491231");
        click(form, R.id.tv_user_ensure_button);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_user_login_phone_number, "13812345678");
        click(form, R.id.tv_user_ensure_button);
        // This refusal comes from a string resource, so it is compared with that resource rather
        // than with a literal.
        assertEquals(form.getString(R.string.user_bank_card_number1), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_user_idcard_number, "11010519491231002X");
        click(form, R.id.tv_user_ensure_button);

        AccountManagementPhoneNumActivity2 form2 = next(AccountManagementPhoneNumActivity2.class);
        // The second form also refuses ten digits and finishes once given eleven.
        type(form2, R.id.et_user_login_phone_number, "1391234567");
        type(form2, R.id.et_user_login_psd_number, "1234");
        click(form2, R.id.tv_user_ensure_button);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(form2, R.id.et_user_login_phone_number, "13912345678");
        click(form2, R.id.tv_user_ensure_button);
        assertTrue(form2.isFinishing());
    }

    @Test
    public void payPasswordPopupsAfterANetworkFailure() {
        String phone = user(true, false, null, "622202");
        EventTracker.getInstance().setSource("UserSourse");
        click(account(), R.id.rl_user_account_pay_psd);
        click(dialog("您未设置交易密码").findViewById(R.id.bt_process_dialog_confirm));
        // Kept so the same popup can be checked after the failure.
        PopupWindow set = latestPopup();
        // The six digits are sent while every request fails.
        networkFails(() -> pin(PAY));
        assertEquals(View.VISIBLE, set.getContentView().findViewById(R.id.virtualKeyboardView).getVisibility()); // the pad again, to retry
        // Deletes and retypes the last digit of PAY, completing the entry again so it is sent once
        // more, now with the network back.
        pin("<" + PAY.charAt(5));
        assertTrue(UserInfo.getInstance().getIsPayPsd());

        // Built directly with the pay-reset extra instead of through the account screen.
        AccountManagementPayPsdRealNameActivity reset = payReset(Robolectric.buildActivity(AccountManagmentLoginPsdActivity.class,
                new Intent().putExtra("accountmanagement", "2")).setup().get(), phone);
        // The popup closes and the form stays, so the button can be tapped again.
        networkFails(() -> assertFalse(pin("135790").isShowing())); // closed, the form left to send again
        // The second tap reopens the pad; this time the password is set and pay accepts it.
        click(reset, R.id.tv_user_ensure_button);
        pin("135790");
        assertEquals("0", pay("135790"));
    }

    /** The pay password reset: the phone checked, then the SMS code and ID number sent. */
    private AccountManagementPayPsdRealNameActivity payReset(AccountManagmentLoginPsdActivity verify, String phone) {
        type(verify, R.id.et_user_login_phone_number, phone);
        click(verify, R.id.tv_user_ensure_button);
        AccountManagementPayPsdRealNameActivity reset = next(AccountManagementPayPsdRealNameActivity.class);
        // The code the test server sent to this phone.
        type(reset, R.id.et_user_login_phone_number, server.smsCode(phone));
        type(reset, R.id.et_user_date_detail, idNo);
        click(reset, R.id.tv_user_ensure_button);
        return reset;
    }
}
