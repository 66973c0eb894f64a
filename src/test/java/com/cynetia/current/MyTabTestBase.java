package com.cynetia.current;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.keyboard.PasswordView5;
import com.cynetia.current.utils.HttpUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Request;

/** Steps shared by the tests of the jobs reached from the my tab: a user put into a state, the tab, the screens it opens. */
abstract class MyTabTestBase extends AppTestBase {
    static final String PAY = "246810";
    private static final Random RND = new Random();

    /** Registers and logs in; real name, cards (by bank prefix) and a pay password as asked, then money in current on the last card. */
    static String user(boolean realName, String[] cardPrefixes, boolean payPass, String current) {
        String phone = "13" + digits(9);
        call("/msg/reg", "phone", phone);
        JSONObject reg = call("/user/reg", "phone", phone, "password", "abc12345", "code", server.smsCode(phone));
        UserInfo.getInstance().setAccess_token(reg.optJSONObject("data").optString("accessToken"));
        UserInfo.getInstance().setUserPhone(phone);
        BaseAplication.getInstance().setLoggedIn(true);
        if (realName) call("/relName/check", "name", "张三", "idno", idNumber());
        String cardId = null;
        for (String prefix : cardPrefixes) {
            String no = prefix + digits(13);
            call("/msg/bind", "phone", phone, "bankCardNum", no);
            cardId = call("/bank/bund", "phone", phone, "cardNo", no, "code", server.smsCode(phone)).optJSONObject("data").optString("id");
        }
        if (payPass) call("/user/setppw", "payPass", PAY);
        if (current != null) call("/biz/buyCur", "amount", current, "bankCardId", cardId, "payPass", PAY);
        return phone;
    }

    /** A request through HttpUtil as the app sends it; the whole reply, or null when the app's callback hears nothing. */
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

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RND.nextInt(10));
        return b.toString();
    }

    /** A fresh 18-character ID number with a valid birth date and check character. */
    private static String idNumber() {
        String s = "110105" + (1950 + RND.nextInt(50)) + String.format("%02d%02d", 1 + RND.nextInt(12), 1 + RND.nextInt(28)) + digits(3);
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * w[i];
        return s + "10X98765432".charAt(sum % 11);
    }

    protected MainActivity main;

    /** The app's main screen with the my tab shown, as a user reaches it. */
    MainActivity myTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main, R.id.rb_my_button);
        return main;
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The screen the last tap started, built as the system would start it. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        return next(from, null, expected);
    }

    static <T extends Activity> T next(Activity from, Intent intent, Class<T> expected) {
        if (intent == null) intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return started;
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types the pay password on the keyboard of an open password popup (keys 1-9, then 0 at position 10). */
    static void typePayPassword(PopupWindow popup, String digits) {
        AppGlobals.lastClickTime = 0;
        GridView keys = ((PasswordView5) popup.getContentView().findViewById(R.id.pwd_view)).getVirtualKeyboardView().getGridView();
        for (char c : digits.toCharArray()) keys.performItemClick(null, c == '0' ? 10 : c - '1', 0);
        settle();
    }

    static Dialog latestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) dialog.findViewById(R.id.tv_process_dialog_two_button_text)).getText().toString());
        return dialog;
    }

    /** Taps an entry of the my tab and returns what it started (nothing left over from before). */
    Intent open(int entry) {
        while (shadowOf(main).getNextStartedActivity() != null) ;
        click(main, entry);
        return shadowOf(main).getNextStartedActivity();
    }

    static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
