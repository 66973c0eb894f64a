/*
 * Walks the real-name, card-binding and card-manager screens under Robolectric against the test
 * backend in `server`, checking toasts, the next started activity and the shared `UserInfo` state.
 * Each test first sets up a backend user with `user(...)`, then types into fields and clicks as a
 * person would. `cardManager`, `bindAnother`, `unbindFirst` and `cards` share one path: open the
 * manager from the my tab, then act on the first row of its list. Clicks that reach the backend
 * must be followed by `settle()` or by idling the main looper before any toast, list count or
 * finishing state is asserted.
 */
package com.cynetia.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cynetia.current.activity.BindAddBankCardActivity;
import com.cynetia.current.activity.BindBankCardActivity;
import com.cynetia.current.activity.RealNameAuthenticationActivity;
import com.cynetia.current.activity.UserBankCardManager;
import com.cynetia.current.activity.UserEnsureInvestmentActivity;
import com.cynetia.current.adapter.UserBandCardAdapter;
import com.cynetia.current.analytics.EventTracker;
import com.cynetia.current.beans.UserBankCardBean;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** J11 real name, J12 binding a card, J13 card management. */
public class RealNameBankCardTest extends AppTestBase {
    @Test
    public void realNameLeadsToCardBinding() {
        user(false, false, null);
        RealNameAuthenticationActivity real = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        // Both fields are typed before the button is tapped, because the screen checks name and ID
        // number together on that one tap.
        type(real, R.id.et_user_real_name, "张三");
        type(real, R.id.et_user_idcard_number, idNumber());
        click(real, R.id.tv_user_ensure_button);
        // `next` takes the activity the real-name screen started, which is why the real-name
        // screen can already be finishing.
        BindBankCardActivity bind = next(BindBankCardActivity.class);
        assertTrue(real.isFinishing());
        assertTrue(UserInfo.getInstance().getIsRealName());
        // For this two-character name, the bind screen keeps only the last character and masks the
        // rest with a single asterisk.
        assertEquals("*三", text(bind, R.id.tv_user_real_name));
    }

    @Test
    public void realNameRefusesBadNameOrIdNumber() {
        user(false, false, null);
        RealNameAuthenticationActivity real = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        // Each row holds a name, an ID number and the toast it must produce: a name the screen
        // rejects, an ID number that is too short, and an ID number of full length.
        String[][] refused = {{"Tom", "11010519491231002X", "请输入正确的真实姓名"}, {"张三", "1101051949", "请输入正确的身份证号码"},
                {"张三", "110105194912310021", "身份证号码有误"}}; // the last passes the screen's length check; the server checks the digit
        // The same screen instance is reused for every row, so the loop also shows that no refusal
        // closes the screen or moves on.
        for (String[] r : refused) {
            type(real, R.id.et_user_real_name, r[0]);
            type(real, R.id.et_user_idcard_number, r[1]);
            click(real, R.id.tv_user_ensure_button);
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(real.isFinishing());
        assertFalse(UserInfo.getInstance().getIsRealName());
        // Across all three refusals no activity was started, which confirms that nothing reached
        // the bind screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void bindCardAndSetPayPasswordLeadsOnToInvesting() {
        String phone = user(true, false, null);
        EventTracker.getInstance().setSource("Investment");
        AppGlobals.isLoaded = false;
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class, new Intent().putExtra("userName", "张三")).setup().get();
        // The prefix plus 13 random digits gives a 19-digit card number, so `substring(15)` below
        // yields its last four digits.
        String card = "622202" + digits(13);
        type(bind, R.id.et_user_bank_phone_number, phone);
        type(bind, R.id.et_user_bank_number, card);
        click(bind, R.id.tv_user_bank_send_code);
        // The backend records the SMS code it sent to that phone, so the test reads the code there
        // instead of waiting for a real message.
        type(bind, R.id.et_user_back_code_number, server.smsCode(phone));
        click(bind, R.id.tv_user_ensure_button);
        assertEquals("绑卡成功", ShadowToast.getTextOfLatestToast());
        pin(PAY); // the pay password popup follows the binding
        // Advancing the main looper by a second runs the delayed work queued after the pay
        // password, namely finishing this screen and starting the investing screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bind.isFinishing());
        UserEnsureInvestmentActivity invest = next(UserEnsureInvestmentActivity.class);
        assertEquals("工商银行 **** **** **** " + card.substring(15), text(invest, R.id.tv_bank_name)); // the card from /bank/def
        assertTrue(UserInfo.getInstance().getIsPayPsd());
    }

    @Test
    public void cardManagerListsAddsAndUnbindsCards() {
        user(true, true, null, "622202");
        ActivityController<UserBankCardManager> manager = cardManager();
        // The user was created holding one card, so the manager's list begins with a single row.
        assertEquals(1, cards(manager.get()).getCount());
        click(manager.get(), R.id.rl_user_bank_card_add);
        BindAddBankCardActivity add = next(BindAddBankCardActivity.class);
        bindAnother(add, true);
        assertEquals("绑卡成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        manager.pause().resume(); // back on the manager, which reloads /bank/self
        // `settle` lets the reload started by `resume` come back before the count is read.
        settle();
        assertEquals(2, cards(manager.get()).getCount());
        // The original card sits in row 0 and is the one removed, so the card bound on the add
        // screen is the one left.
        unbindFirst(manager.get(), PAY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, cards(manager.get()).getCount());
        ListView list = (ListView) manager.get().findViewById(R.id.lv_mo_fragment_list);
        // `getView` builds a fresh row from the adapter, and its bank name must belong to the card
        // added here, not the one removed.
        assertEquals("建设银行", text(list.getAdapter().getView(0, null, list), R.id.tv_bank_name));
    }

    @Test
    public void wrongSmsCodeAndWrongPayPasswordAreRefused() {
        user(true, true, null, "622202");
        ActivityController<UserBankCardManager> manager = cardManager();
        click(manager.get(), R.id.rl_user_bank_card_add);
        BindAddBankCardActivity add = next(BindAddBankCardActivity.class);
        // Passing false types a code that differs from the one sent, so the backend refuses the
        // binding.
        bindAnother(add, false);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The back icon leaves the add screen without binding, returning to the manager for the
        // unbind attempt.
        click(add, R.id.iv_commen_back_icon);
        unbindFirst(manager.get(), "135790");
        // A wrong pay password is refused with a toast that counts the attempts left.
        assertEquals("交易密码错误，还可输入4次", ShadowToast.getTextOfLatestToast());
        // The password popup stays open so the user can retry.
        assertTrue(latestPopup().isShowing());
        // `call` asks the backend directly, confirming that the refused unbind removed nothing
        // server-side.
        assertEquals(1, call("/bank/self").optJSONArray("data").length());
    }

    /** The card manager as the my tab's card entry opens it. */
    static ActivityController<UserBankCardManager> cardManager() {
        // The intent the my tab started is captured and built here, so the manager gets exactly
        // the extras that entry supplies.
        click(myTab(), R.id.ll_card_managing);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserBankCardManager.class.getName(), i.getComponent().getClassName());
        ActivityController<UserBankCardManager> c = Robolectric.buildActivity(UserBankCardManager.class, i).setup();
        // `setup` runs the manager through resume, and `settle` then lets its `/bank/self` request
        // fill the list.
        settle();
        return c;
    }

    /** A second card on the add screen, with the SMS code sent or another one. */
    static void bindAnother(BindAddBankCardActivity add, boolean rightCode) {
        type(add, R.id.et_user_bank_number, "621700" + digits(13));
        click(add, R.id.tv_user_bank_send_code);
        // The code goes to the bank phone stored in `UserInfo`, which this screen does not ask
        // for.
        String code = server.smsCode(UserInfo.getInstance().getBankPhone());
        // A wrong code is "0000", or "1111" when the real code happens to be "0000", so it always
        // differs from the real code.
        type(add, R.id.et_user_back_code_number, rightCode ? code : code.equals("0000") ? "1111" : "0000");
        click(add, R.id.tv_user_ensure_button);
    }

    /** Unbind mode, the first card's unbind, then the pay password. */
    static void unbindFirst(UserBankCardManager manager, String pay) {
        click(manager, R.id.tv_commen_edit);
        ListView list = (ListView) manager.findViewById(R.id.lv_mo_fragment_list);
        // The click listener set when the adapter builds this row starts the unbind, so a newly
        // built row stands in for the one on screen.
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_user_unband_bank_card));
        pin(pay);
    }

    static ListAdapter cards(UserBankCardManager manager) {
        return ((ListView) manager.findViewById(R.id.lv_mo_fragment_list)).getAdapter();
    }

    @Test
    public void unbindAfterANetworkFailureClosesThePasswordPopup() {
        user(true, true, null, "622202");
        ActivityController<UserBankCardManager> manager = cardManager();
        // `networkFails` runs the unbind while requests fail, so the pay password is answered with
        // a network error.
        networkFails(() -> unbindFirst(manager.get(), PAY));
        assertEquals("请检查您的网络连接", ShadowToast.getTextOfLatestToast());
        // On a network failure the popup is closed rather than left open for another try.
        assertFalse(latestPopup().isShowing());
    }

    @Test
    public void cardListTakesCardsAfterHoldingNone() {
        user(true, true, null, "622202");
        UserBankCardManager manager = cardManager().get();
        ListView list = (ListView) manager.findViewById(R.id.lv_mo_fragment_list);
        // The adapter starts with an empty list so that `setData` has to move it from no rows to
        // one.
        UserBandCardAdapter adapter = new UserBandCardAdapter(manager, new ArrayList<UserBankCardBean>(), false, manager);
        list.setAdapter(adapter);
        // The whole `/bank/self` reply is parsed as a single `UserBankCardBean` and handed over as
        // a one-element list.
        adapter.setData(Collections.singletonList(new Gson().fromJson(call("/bank/self").toString(), UserBankCardBean.class)), false, manager);
        // A count of 1 shows that `setData` refreshed the list it is attached to.
        assertEquals(1, list.getCount());
    }
}
