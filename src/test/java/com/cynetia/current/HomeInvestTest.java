/*
 * Drives the home screen and the invest flow against a local test server, checking shown rates and
 * earnings, which screen each user state is sent to, the refusals on the confirm screen and the
 * fixed-term holdings list. Every earnings figure is interest over a 360-day year, cut (not
 * rounded) to cents. The helpers near the end are shared. investLeadsTo reads the next started
 * activity, and payFromBalance taps the last row of the card popup. drag, also used by
 * MyTabMoneyTest, sends a slow synthetic touch gesture.
 */
package com.cynetia.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cynetia.current.activity.BindBankCardActivity;
import com.cynetia.current.activity.InvestmentSuccessActivity;
import com.cynetia.current.activity.LoginActivity;
import com.cynetia.current.activity.RealNameAuthenticationActivity;
import com.cynetia.current.activity.UserEnsureInvestmentActivity;
import com.cynetia.current.activity.UserLockMoneyActivity;
import com.cynetia.current.adapter.UserDrawWithChooseBackAdapter;
import com.cynetia.current.beans.UserChooseBandCardBean;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.customview.IntroductionPopup;
import com.cynetia.current.keyboard.InvestPasswordPopup;
import com.cynetia.current.keyboard.PasswordPopupWindow;
import com.cynetia.current.loadingdialog.LoadingDrawable;
import com.cynetia.current.utils.DecimalInputFilter;
import com.cynetia.current.utils.FileUtil;
import com.cynetia.current.utils.MoneyMath;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** J4 home products and the invest button, J14 investing, J19 fixed-term holdings. */
public class HomeInvestTest extends AppTestBase {

    @Test
    public void homeShowsProductsAndLeadsInvestByUserState() {
        MainActivity main = home();
        assertEquals("5.00", text(main, R.id.tv_current_number)); // base 4% + added 1% from /index
        assertEquals("4.00", text(main, R.id.tv_lock_number));
        // 10000 × 0.05 / 360 = 1.3888…, shown as 1.38, so the value is truncated rather than
        // rounded.
        assertEquals("1.38", text(main, R.id.tv_user_current_earn)); // 10000 x 5% / 360, cut to cents
        assertEquals("50.00", text(main, R.id.tv_lock_user_earn_money)); // 10000 x (4% + 2%) x 30 / 360
        click(main, R.id.tv_home_current_text);
        assertTrue(ShadowDialog.getLatestDialog() instanceof IntroductionPopup && ShadowDialog.getLatestDialog().isShowing()); // from /intd
        ImageView loading = (ImageView) main.findViewById(R.id.imageview);
        // A 400-px pull from y 20 to 420 starts the refresh. The loading drawable must be running
        // before settle lets the reload finish and hide it.
        drag(main.findViewById(R.id.scroll_view), 0, 20, 0, 420); // pull down to refresh
        assertTrue(((LoadingDrawable) loading.getDrawable()).isRunning());
        settle();
        assertEquals(View.GONE, loading.getVisibility());

        // lastClickTime is zeroed before this bare performClick, so a time check against the
        // earlier click cannot swallow it.
        AppGlobals.lastClickTime = 0;
        main.findViewById(R.id.ll_user_lock_manangement).performClick(); // fixed term: its figures count up from 0
        assertEquals("0.00", text(main, R.id.tv_lock_user_earn_money));
        settle();
        assertEquals("2.00 50.00", text(main, R.id.tv_user_rate_lock) + " " + text(main, R.id.tv_lock_user_earn_money));
        // Logged out, the button opens login. Each later user(...) call moves the account one step
        // on, and the same button then opens real-name authentication, then card binding, then a
        // password popup with no activity started, and finally the confirm screen.
        investLeadsTo(main, LoginActivity.class);
        user(false, false, null);
        investLeadsTo(main, RealNameAuthenticationActivity.class);
        user(true, false, null);
        investLeadsTo(main, BindBankCardActivity.class);
        user(true, false, null, "622202");
        click(main, R.id.tv_user_ensure_button);
        assertTrue(latestPopup() instanceof PasswordPopupWindow);
        user(true, true, null, "622202");
        investLeadsTo(main, UserEnsureInvestmentActivity.class);
    }

    @Test
    public void investFixedTermForDaysSetOnTheRuler() {
        String phone = user(true, true, null, "622202");
        MainActivity main = home();
        click(main, R.id.ll_user_lock_manangement);
        type(main, R.id.et_user_pay_money, "1000");
        // Moving the ruler 200 px to the left adds 25 days at 8 px each. That takes it from the 30
        // days the home figures start on to 55.
        drag(main.findViewById(R.id.rulerview_current), 300, 10, 100, 10); // 200 px at 8 px a day
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the ruler settles on a mark
        assertEquals("55", text(main, R.id.et_user_day_number));
        // 1000 × 0.06 × 55 / 360 = 9.1666…, truncated to 9.16.
        assertEquals("9.16", text(main, R.id.tv_lock_user_earn_money)); // 1000 x (4% + 2%) x 55 / 360
        click(main, R.id.tv_user_ensure_button);
        UserEnsureInvestmentActivity confirm = next(UserEnsureInvestmentActivity.class);
        assertEquals("55天", text(confirm, R.id.tv_user_investment_day));
        assertTrue(text(confirm, R.id.tv_bank_name).startsWith("工商银行")); // the card from /bank/def
        click(confirm, R.id.tv_user_ensure_button);
        assertTrue(latestPopup() instanceof InvestPasswordPopup);
        pin(PAY);
        InvestmentSuccessActivity done = next(InvestmentSuccessActivity.class);
        // The success screen repeats the amount, the days, the combined 6.00 rate and the same
        // truncated earnings.
        assertEquals("1000.00 55天 6.00 9.16", text(done, R.id.tv_user_investment_money) + " " + text(done, R.id.tv_user_investment_success)
                + " " + text(done, R.id.tv_user_investment_lilv) + " " + text(done, R.id.tv_user_date_win_money));
        // The fixed-term total is read from the server, so the purchase was really sent and not
        // only shown.
        assertEquals("1000.00", server.fixedTotal(phone));
    }

    @Test
    public void investRefusesAmountsOutOfLimitsAWrongPayPasswordAndTooLittleMoney() {
        String phone = user(true, true, null, "622202");
        MainActivity main = home();
        // 0.5 is below the 1-yuan current minimum. The home screen refuses it with a toast and
        // starts no activity.
        type(main, R.id.et_user_pay_money, "0.5");
        click(main, R.id.tv_user_ensure_button);
        assertEquals("活期理财1元起投", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        type(main, R.id.et_user_pay_money, "200");
        click(main, R.id.tv_user_ensure_button);
        UserEnsureInvestmentActivity current = next(UserEnsureInvestmentActivity.class);
        // 60000 is over the card's single-transaction limit, which the confirm screen refuses
        // before any password popup.
        type(current, R.id.et_user_pay_money, "60000");
        click(current, R.id.tv_user_ensure_button);
        assertEquals("超出该行单笔限额", ShadowToast.getTextOfLatestToast());
        type(current, R.id.et_user_pay_money, "200");
        click(current, R.id.tv_user_ensure_button);
        pin("135790");
        assertEquals("交易密码错误，还可输入4次", ShadowToast.getTextOfLatestToast());
        // Six delete presses cover a six-digit entry like the one just refused, so the right
        // password starts from an empty box.
        pin("<<<<<<" + PAY); // the delete key, then the right one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        InvestmentSuccessActivity done = next(InvestmentSuccessActivity.class);
        // 200 × 0.05 / 360 = 0.0277…, cut to 0.02.
        assertEquals("200.00 0.02", text(done, R.id.tv_user_investment_money) + " " + text(done, R.id.tv_user_date_win_money)); // a day's interest at 5%
        assertEquals("200.00", server.balance(phone));

        // The home screen is still open. The fixed-term tab has its own 100-yuan minimum, which is
        // checked again on the confirm screen when the amount is retyped there.
        click(main, R.id.ll_user_lock_manangement);
        type(main, R.id.et_user_pay_money, "1000");
        click(main, R.id.tv_user_ensure_button);
        UserEnsureInvestmentActivity fixed = next(UserEnsureInvestmentActivity.class);
        type(fixed, R.id.et_user_pay_money, "50");
        click(fixed, R.id.tv_user_ensure_button);
        assertEquals("定期理财100元起投", ShadowToast.getTextOfLatestToast());
        type(fixed, R.id.et_user_pay_money, "1000");
        // 1000 is more than the 200.00 in current, so the balance entry must not be taken. 150
        // fits, and the entry is taken.
        assertFalse(payFromBalance(fixed)); // 200.00 in current is too little
        type(fixed, R.id.et_user_pay_money, "150");
        assertTrue(payFromBalance(fixed));
    }

    @Test
    public void lockMoneyListsFixedTermHoldings() {
        user(true, true, null, "622202");
        // Both holdings are bought straight through the server API, so the list can only be built
        // from what the server returns.
        call("/biz/buyFix", "amount", "1000", "days", "30", "bankCardId", cardId, "payPass", PAY);
        call("/biz/buyFix", "amount", "500", "days", "90", "bankCardId", cardId, "payPass", PAY);
        click(myTab(), R.id.rl_lock_in_financial_management);
        UserLockMoneyActivity lock = next(UserLockMoneyActivity.class);
        StickyListHeadersListView list = (StickyListHeadersListView) lock.findViewById(R.id.stickyList);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the later 500-yuan, 90-day purchase, so rows come newest first. Its 7.00 rate
        // differs from the 6.00 shown for 30 days.
        View newest = list.getAdapter().getView(0, null, list.getWrappedList());
        assertEquals("500.00 90 7.00", text(newest, R.id.tv_user_lock_all_money) + " " + text(newest, R.id.tv_user_lock_day) + " " + text(newest, R.id.tv_lock_day_rate));
        java.time.LocalDate today = java.time.LocalDate.now();
        // The month header comes from the device date, so the expected text uses the same clock:
        // the year, then a two-digit month.
        assertEquals(String.format("%d年%02d月", today.getYear(), today.getMonthValue()),
                text(list.getAdapter().getHeaderView(0, null, list.getWrappedList()), R.id.tv_user_income_yue));
    }

    @Test
    public void moneyMathAndDecimalInputRules() {
        // compare works on numeric value, not text: "50000.00" equals "50000", and 0.99 is below
        // 1.
        assertEquals(-1, MoneyMath.compare("0.99", "1"));
        assertEquals(0, MoneyMath.compare("50000.00", "50000"));
        // 500 / 360 = 1.3888…, and divide2 gives 1.38, truncating to two places like the other
        // money helpers.
        assertEquals("1.38", MoneyMath.divide2("500", "360"));
        assertEquals("9.16", MoneyMath.formatTwoDecimals("9.1666"));
        assertEquals("1,234,567.89", MoneyMath.formatWithThousands("1234567.899"));
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(new InputFilter[]{new DecimalInputFilter(10)});
        // Each pair is the typed input and the expected field text. A third decimal is dropped, a
        // leading point is refused and a digit after a leading zero is refused. Letters are
        // dropped, and an 11-character entry stops at 1234567.89.
        String[][] typed = {{"12.345", "12.34"}, {".5", "5"}, {"05", "0"}, {"1a2", "12"}, {"1234567.891", "1234567.89"}};
        for (String[] t : typed) {
            amount.setText("");
            // Characters go in one at a time, as a keyboard sends them, so the filter judges each
            // one against the text already there. The input string doubles as the assertion
            // message.
            for (char c : t[0].toCharArray()) amount.append(String.valueOf(c));
            assertEquals(t[0], t[1], amount.getText().toString());
        }
    }

    /**
     * Takes the next intent from the application's started-activity queue, so each call uses up
     * one started screen and the next call sees only later ones.
     */
    static void investLeadsTo(MainActivity main, Class<?> screen) {
        click(main, R.id.tv_user_ensure_button);
        assertEquals(screen.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the card list and taps the current balance entry; whether it was taken. */
    static boolean payFromBalance(UserEnsureInvestmentActivity confirm) {
        // The popup lists the cards with the current-balance entry as its last row. The click goes
        // to that last position, and settle lets the screen update.
        click(confirm, R.id.rl_user_card);
        PopupWindow cards = latestPopup();
        ListView list = (ListView) cards.getContentView().findViewById(R.id.lv_mo_fragment_list);
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        settle();
        // Both conditions must hold, the label switched to the balance entry and the popup closed,
        // so a refused choice comes back as false.
        return text(confirm, R.id.tv_bank_name).equals("使用活期余额") && !cards.isShowing();
    }

    /** A slow finger drag from one point to another, held still before it lifts. */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        // All events share the down time t. Moves are 20 ms apart, each a twentieth of the way;
        // from y 20 to 420, every step goes 20 px.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int k = 1; k <= 20; k++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * k / 20, y0 + (y1 - y0) * k / 20, 0));
        // This final move repeats the end point 600 ms after the last step, so the lift at t +
        // 1100 comes with almost no speed.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** An empty amount, a second point from the keyboard (a spanned text, not a String), and the home cache's Chinese text past 1024 bytes. */
    @Test
    public void emptyAmountsSecondPointAndLongCachedText() {
        // An empty string formats as "0" instead of failing to parse.
        assertEquals("0", MoneyMath.formatWithThousands(""));
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(new InputFilter[]{new DecimalInputFilter(10)});
        amount.append("1.2");
        // SpannableString is a CharSequence but not a String, which is the form keyboard input
        // arrives in. The second point is still refused, and the text stays 1.2.
        amount.append(new SpannableString("."));
        assertEquals("1.2", amount.getText().toString());
        // Nine characters repeated 60 times make 540 characters, or 1620 bytes in UTF-8, so the
        // file is longer than a single 1024-byte read.
        String text = "随存随取，每日计息".repeat(60);
        FileUtil.writeFile(text, RuntimeEnvironment.getApplication(), "ttlccurrent", 0);
        assertEquals(new String(text.getBytes()), FileUtil.readFile(RuntimeEnvironment.getApplication(), "ttlccurrent")); // in the platform's charset, UTF-8 on Android
    }

    @Test
    public void investAfterANetworkFailureClosesThePasswordPopup() {
        user(true, true, null, "622202");
        MainActivity main = home();
        // Both tabs go through the same confirm screen and password popup. Inside networkFails the
        // request fails, and the popup must close instead of staying up.
        for (int tab : new int[]{R.id.ll_user_current_management, R.id.ll_user_lock_manangement}) { // current, then fixed term
            click(main, tab);
            type(main, R.id.et_user_pay_money, "1000");
            click(main, R.id.tv_user_ensure_button);
            click(next(UserEnsureInvestmentActivity.class), R.id.tv_user_ensure_button);
            networkFails(() -> assertFalse(pin(PAY).isShowing()));
        }
    }

    @Test
    public void lockMoneyPullsAgainAfterAFailedPull() {
        user(true, true, null, "622202");
        call("/biz/buyFix", "amount", "1000", "days", "30", "bankCardId", cardId, "payPass", PAY);
        click(myTab(), R.id.rl_lock_in_financial_management);
        UserLockMoneyActivity lock = next(UserLockMoneyActivity.class);
        View pull = lock.findViewById(R.id.custom_view);
        // The first pull runs with the network down. A second purchase follows, so the later pull
        // can only show two rows if it really reloads after the failure.
        networkFails(() -> drag(pull, 0, 20, 0, 420));
        call("/biz/buyFix", "amount", "500", "days", "90", "bankCardId", cardId, "payPass", PAY);
        drag(pull, 0, 20, 0, 420);
        settle();
        assertEquals(2, ((StickyListHeadersListView) lock.findViewById(R.id.stickyList)).getAdapter().getCount());
    }

    @Test
    public void cardChoiceShowsTheBalanceEntryBeforeALimitOrAmountIsKnown() {
        MainActivity main = home();
        UserChooseBandCardBean.DataBean balance = new UserChooseBandCardBean.DataBean();
        // The same id is sent as bankCardId to pay a fixed-term purchase from the balance in
        // MyTabMoneyTest.
        balance.id = "-1"; // no limit from the server, no amount typed yet
        // The row is built with no convert view and a null parent, and it must still show the
        // balance label with no limit or amount to format.
        View row = new UserDrawWithChooseBackAdapter(main, Collections.singletonList(balance), main, 0, null).getView(0, null, null);
        assertEquals("使用活期余额", text(row, R.id.tv_bank_name));
    }

    @Test
    public void investButtonStaysOffWhileTheProductsAreNotLoaded() {
        // The base URL points under a path the server does not serve, so the product load fails.
        AppGlobals.baseUrl = server.baseUrl() + "/gone"; // /index fails
        MainActivity main = home();
        assertEquals("网络不好请稍后再来...", text(main, R.id.tv_user_ensure_button));
        // Until products load, the button carries the network message and ignores clicks, so no
        // invest flow can start without rates.
        assertFalse(main.findViewById(R.id.tv_user_ensure_button).isClickable());
    }
}
