/*
 * Covers the my tab's money screens against the test server: withdrawal limits and pay-password
 * checks, the account summary and where each entry leads, bills with a type filter, and the paged
 * income statement. Each test sets up a user and data through helpers and server calls. It then
 * checks both what the screens show and what the server holds afterwards. Network-failure cases
 * run inside networkFails and then check that the screen recovers, either by closing the password
 * popup or by pulling again.
 */
package com.cynetia.current;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.cynetia.current.activity.*;
import com.cynetia.current.adapter.SimpleBlankAdapter;
import com.cynetia.current.keyboard.PasswordPopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** J15 withdraw, J16 my tab, J17 bills, J18 income statement. */
public class MyTabMoneyTest extends AppTestBase {
    @Test
    public void withdrawToTheDefaultCardWithThePayPassword() {
        String phone = user(true, true, "100", "622202");
        MainActivity main = myTab();
        click(main, R.id.tv_cash_our_postal);
        UserCashMoneyActivity cash = next(UserCashMoneyActivity.class);
        assertTrue(((TextView) cash.findViewById(R.id.tv_bank_name)).getText().toString().startsWith("工商银行"));
        // The limit shown equals the 100-yuan balance given by user(...).
        assertEquals("该卡本次可提现额度 : 100.00元", ((TextView) cash.findViewById(R.id.tv_bank_number)).getText().toString());
        ((EditText) cash.findViewById(R.id.et_user_pay_money)).setText("30");
        click(cash, R.id.tv_user_ensure_button);
        pin(PAY);
        // 100 − 30 leaves 70.00 on the server, checked before the screen closes.
        assertEquals("70.00", server.balance(phone));
        // The cash screen closes by itself after success. Two seconds of main-looper time let its
        // delayed finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(cash.isFinishing());
    }

    @Test
    public void withdrawRefusesMoreThanTheChosenCardHoldsAndAWrongPayPassword() {
        String phone = user(true, true, "100", "622202", "621661");
        MainActivity main = myTab();
        click(main, R.id.tv_cash_our_postal);
        UserCashMoneyActivity cash = next(UserCashMoneyActivity.class);
        EditText amount = (EditText) cash.findViewById(R.id.et_user_pay_money);
        // 100.01 is one cent over the 100.00 limit. The refusal comes before any password popup,
        // so latestPopup stays null.
        amount.setText("100.01");
        click(cash, R.id.tv_user_ensure_button);
        assertEquals("超出本次可提现金额", ShadowToast.getTextOfLatestToast());
        assertNull(latestPopup());
        // the other card, chosen from /bank/bankList, holds nothing to withdraw
        click(cash, R.id.rl_user_card);
        ListView cards = (ListView) latestPopup().getContentView().findViewById(R.id.lv_mo_fragment_list);
        // There are two rows for the two bound cards. Row 0 is the card with nothing to withdraw,
        // and row 1 is the card that holds the balance.
        assertEquals(2, cards.getAdapter().getCount());
        cards.performItemClick(null, 0, 0);
        // Choosing a card replaces the shown limit with that card's limit, here 0.00, so even 1
        // yuan is refused.
        assertEquals("本卡今日可提现额度 : 0.00元", ((TextView) cash.findViewById(R.id.tv_bank_number)).getText().toString());
        amount.setText("1");
        click(cash, R.id.tv_user_ensure_button);
        assertEquals("超出本次可提现金额", ShadowToast.getTextOfLatestToast());
        // back on the card with the money, a wrong pay password takes nothing
        click(cash, R.id.rl_user_card);
        ((ListView) latestPopup().getContentView().findViewById(R.id.lv_mo_fragment_list)).performItemClick(null, 1, 0);
        amount.setText("50");
        click(cash, R.id.tv_user_ensure_button);
        pin("111111");
        assertEquals("交易密码错误，还可输入4次", ShadowToast.getTextOfLatestToast());
        // The wrong password left the server balance untouched.
        assertEquals("100.00", server.balance(phone));
    }

    @Test
    public void myTabShowsTheAccountSummaryAndOpensEachEntry() {
        String phone = user(true, true, "300", "622848");
        // With bankCardId -1, the 200 for 30 days comes out of the 300 current balance.
        call("/biz/buyFix", "amount", "200", "days", "30", "bankCardId", "-1", "payPass", PAY);
        MainActivity main = myTab();
        assertEquals(phone, text(main, R.id.tv_my_user_number));
        // Total assets stay 300.00: 100.00 left in current plus 200.00 in fixed term. Yesterday's
        // income is 0.00 because no server day has passed.
        assertEquals("300.00", text(main, R.id.tv_my_account_total_assets));
        assertEquals("100.00", text(main, R.id.tv_current_financial_management));
        assertEquals("200.00", text(main, R.id.tv_lock_in_financial_management));
        assertEquals("0.00", text(main, R.id.tv_yesterday_money_num));
        Object[][] entries = {{R.id.tv_my_user_number, AccountManagementActivity.class}, {R.id.ll_my_user_income_statement, UserIncomeStatementActivity.class},
                {R.id.tv_cash_our_postal, UserCashMoneyActivity.class}, {R.id.tv_my_recharge_money, UserEnsureInvestmentActivity.class},
                {R.id.rl_current_financial_management, UserEnsureInvestmentActivity.class}, {R.id.rl_lock_in_financial_management, UserLockMoneyActivity.class},
                {R.id.rl_my_welfare, UserWealActivity.class}, {R.id.ll_bill_details, UserBiledetailsActivity.class},
                {R.id.ll_account_management, AccountManagementActivity.class}, {R.id.ll_card_managing, UserBankCardManager.class},
                {R.id.ll_help_desk, UserHelpWebActivity.class}};
        // open returns the intent started by tapping each entry. Recharge and the current-holding
        // row both lead to the confirm screen.
        for (Object[] e : entries) assertEquals(((Class<?>) e[1]).getName(), open(main, (Integer) e[0]).getComponent().getClassName());
    }

    @Test
    public void myTabRoutesByTheUserState() {
        MainActivity main = myTab(); // logged out
        assertEquals("注册 / 登录", text(main, R.id.tv_my_user_number));
        assertEquals("0.00", text(main, R.id.tv_my_account_total_assets));
        assertEquals(LoginActivity.class.getName(), open(main, R.id.tv_cash_our_postal).getComponent().getClassName());
        user(false, false, null);
        assertEquals(RealNameAuthenticationActivity.class.getName(), open(main, R.id.tv_cash_our_postal).getComponent().getClassName());
        // With no card, card management starts nothing and open returns null. A dialog offers to
        // bind a card instead, and confirming it goes to real-name authentication because this
        // user has not passed it.
        assertNull(open(main, R.id.ll_card_managing));
        click(dialog("您未绑定银行卡").findViewById(R.id.bt_process_dialog_confirm));
        assertEquals(RealNameAuthenticationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        user(true, false, null, "621700");
        // With a card but no pay password, withdraw starts no screen and asks for a new password
        // in a popup.
        assertNull(open(main, R.id.tv_cash_our_postal));
        assertTrue(latestPopup() instanceof PasswordPopupWindow);
    }

    @Test
    public void billsListAndFilterByType() {
        user(true, true, "100", "622588");
        // A 30-yuan withdrawal after the 100 deposit gives two bills, newest first.
        call("/biz/withdraw", "amount", "30", "bankCardId", cardId, "payPass", PAY);
        MainActivity main = myTab();
        UserBiledetailsActivity bills = next(open(main, R.id.ll_bill_details), UserBiledetailsActivity.class);
        StickyListHeadersListView list = (StickyListHeadersListView) bills.findViewById(R.id.stickyList);
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("提现", text(newest, R.id.tv_current_income));
        assertEquals("30.00", text(newest, R.id.tv_tv_user_item_money));
        assertEquals("活期存入", text(list.getAdapter().getView(1, null, list), R.id.tv_current_income));
        assertEquals(View.VISIBLE, bills.findViewById(R.id.ll_user_ing_bile).getVisibility()); // the withdrawal on its way
        click(bills, R.id.tv_commen_edit);
        UserBiledetailsChooseActivity choose = next(UserBiledetailsChooseActivity.class);
        ((GridView) choose.findViewById(R.id.grid_view)).performItemClick(null, 1, 1); // 提现
        UserBiledetailsActivity withdrawals = next(UserBiledetailsActivity.class);
        list = (StickyListHeadersListView) withdrawals.findViewById(R.id.stickyList);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("提现", text(list.getAdapter().getView(0, null, list), R.id.tv_current_income));
        assertTrue(bills.isFinishing());
    }

    @Test
    public void billsEmptyListsShowTheBlankPage() {
        user(true, true, "100", "622262");
        MainActivity main = myTab();
        UserBiledetailsActivity all = next(open(main, R.id.ll_bill_details), UserBiledetailsActivity.class);
        click(all, R.id.tv_commen_edit);
        UserBiledetailsChooseActivity choose = next(UserBiledetailsChooseActivity.class);
        ((GridView) choose.findViewById(R.id.grid_view)).performItemClick(null, 1, 1); // 提现: none yet
        UserBiledetailsActivity none = next(UserBiledetailsActivity.class);
        assertTrue(((StickyListHeadersListView) none.findViewById(R.id.stickyList)).getAdapter() instanceof SimpleBlankAdapter);
        // A filter with no rows gets the blank adapter but keeps the filter button.
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_commen_edit).getVisibility()); // another filter may still find some
        // After user(false, false, null) the account has no bills at all, and the filter button is
        // hidden because no type could match.
        user(false, false, null);
        UserBiledetailsActivity empty = next(open(main, R.id.ll_bill_details), UserBiledetailsActivity.class);
        assertTrue(((StickyListHeadersListView) empty.findViewById(R.id.stickyList)).getAdapter() instanceof SimpleBlankAdapter);
        assertEquals(View.GONE, empty.findViewById(R.id.tv_commen_edit).getVisibility());
    }

    @Test
    public void incomeStatementListsTheIncome() {
        user(true, true, "1000", "622202");
        // One server day passes on a 1000 current balance: 1000 × 0.05 / 360 = 0.1388…, cut to
        // 0.13. The same figure appears as yesterday's income on the my tab.
        server.passDays(1);
        MainActivity main = myTab();
        UserIncomeStatementActivity income = next(open(main, R.id.ll_my_user_income_statement), UserIncomeStatementActivity.class);
        StickyListHeadersListView list = (StickyListHeadersListView) income.findViewById(R.id.stickyList);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("活期收益", text(row, R.id.tv_user_income_type));
        assertEquals("0.13", text(row, R.id.tv_user_current_earn)); // 1000 x 5% / 360, cut to cents
        assertEquals("0.13", text(main, R.id.tv_yesterday_money_num));
    }

    @Test
    public void incomeStatementWithNoIncomeOffersTheProducts() {
        user(true, true, null, "622202");
        MainActivity main = myTab();
        next(open(main, R.id.ll_my_user_income_statement), UserIncomeStatementActivity.class);
        // With no income, the screen shows this prompt to go and look at the products instead of
        // an empty list.
        dialog("暂无收益,先去看看产品吧");
    }

    @Test
    public void withdrawAfterANetworkFailureClosesThePasswordPopup() {
        user(true, true, "100", "622202");
        click(myTab(), R.id.tv_cash_our_postal);
        UserCashMoneyActivity cash = next(UserCashMoneyActivity.class);
        ((EditText) cash.findViewById(R.id.et_user_pay_money)).setText("30");
        click(cash, R.id.tv_user_ensure_button);
        // The withdrawal request fails inside networkFails, and the password popup must close
        // instead of waiting.
        networkFails(() -> assertFalse(pin(PAY).isShowing()));
    }

    @Test
    public void billsTipsStopWhenTheScreenCloses() {
        user(true, true, "100", "622588");
        call("/biz/withdraw", "amount", "30", "bankCardId", cardId, "payPass", PAY); // on its way: a tip
        // The screen is built through ActivityController so the test can drive pause, stop and
        // destroy itself.
        ActivityController<UserBiledetailsActivity> bills = Robolectric.buildActivity(UserBiledetailsActivity.class, open(myTab(), R.id.ll_bill_details)).setup();
        settle();
        TextSwitcher tips = (TextSwitcher) bills.get().findViewById(R.id.tv_textswitcher);
        bills.pause().stop().destroy();
        // The tip showing when the screen is destroyed is recorded. Two seconds later it must
        // still be the same, so the tip rotation does not run on after the screen is closed.
        int shown = tips.getDisplayedChild();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, tips.getDisplayedChild());
    }

    @Test
    public void incomeStatementPullsAfterFailuresAndLoadsTheNextPage() {
        user(true, true, "1000", "622202");
        // Thirteen days give thirteen daily income rows, which is more than one page.
        server.passDays(13);
        MainActivity main = myTab();
        UserIncomeStatementActivity[] income = new UserIncomeStatementActivity[1];
        // A one-element array lets the lambda hand out the activity, whose first load fails.
        networkFails(() -> income[0] = next(open(main, R.id.ll_my_user_income_statement), UserIncomeStatementActivity.class));
        View pull = income[0].findViewById(R.id.custom_view);
        HomeInvestTest.drag(pull, 0, 20, 0, 420); // the first load failed: a pull loads page 1
        settle();
        ListAdapter rows = ((StickyListHeadersListView) income[0].findViewById(R.id.stickyList)).getAdapter();
        // The first page holds 12 rows, and loadMore adds the 13th. The same adapter object is
        // read each time, so the activity updates it in place.
        assertEquals(12, rows.getCount());
        income[0].loadMore(); // the next page
        settle();
        assertEquals(13, rows.getCount());
        // A failed pull must not leave the list stuck: the next pull reloads page 1 and replaces
        // the 13 rows with 12 instead of appending.
        networkFails(() -> HomeInvestTest.drag(pull, 0, 20, 0, 420));
        HomeInvestTest.drag(pull, 0, 20, 0, 420); // page 1 again
        settle();
        assertEquals(12, rows.getCount());
    }
}
