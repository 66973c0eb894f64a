/*
 * Shared base for the app's Robolectric tests. One BackendServer serves the whole run, and the
 * app's static flags are reset before each test. Some helpers act like a user (click, type, pin,
 * next); others call the backend directly (call, newUser, user, realName). Every helper that can
 * start requests ends in settle(), which drives the main looper until OkHttp has no calls left and
 * the looper is idle, so a test can assert on toasts and screens right after.
 */
package com.cynetia.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.keyboard.VirtualKeyboardView;
import com.cynetia.current.utils.HttpUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

import backend.BackendServer;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Runs the app under Robolectric against the replacement backend in stubs/server, started once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class, shadows = ShadowTextToast.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    @Before
    public void pointAppAtBackend() throws Exception {
        // Static and started once, so all tests in the JVM share one server and its data; each
        // test makes its own users.
        if (server == null) server = BackendServer.start();
        AppGlobals.baseUrl = server.baseUrl();
        // Robolectric keeps the app's classes between tests: give back the state a new process has
        // (HostApplication.onCreate clears the singletons the Application fills).
        AppGlobals.returnAfterLogin = false;
        AppGlobals.isUserPageLoading = false;
        AppGlobals.needRecreateMyFragment = false;
        // Zero lets the first click of a test pass the fast-click check.
        AppGlobals.lastClickTime = 0;
    }

    /** Grants what the manifest requests, as an install at its target SDK does. */
    static void grantManifestPermissions() throws PackageManager.NameNotFoundException {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Reads the requested permissions from the installed package and grants them all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication()
                .getPackageManager().getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    protected static void settle() {
        // OkHttp runs calls on its own threads; the dispatcher's counts show whether any are still
        // pending.
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 20000;
        // Needs three quiet passes in a row rather than one, since a call can finish just after a
        // look and post its callback later. Gives up after 20 s instead of hanging.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                // The short sleep lets background threads progress between looks.
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A tap as a user makes it: past the app's double-click guard, then the replies handled. */
    protected static void click(View view) {
        // isFastClick compares against lastClickTime; with 0 the gap is the whole current epoch
        // time.
        AppGlobals.lastClickTime = 0;
        view.performClick();
        settle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static final Random RND = new Random();
    static final String PWD = "abc12345", PAY = "246810";
    /** The ID number and the last card's id of the last user real-named by realName. */
    static String idNo, cardId;

    /** A request through the app's HttpUtil; the reply, or null when the app's callback hears nothing. */
    static JSONObject call(String path, String... kv) {
        HashMap<String, String> params = new HashMap<>();
        // kv alternates key and value: call(path, "phone", p) sends phone=p; an odd count throws
        // at the last key.
        for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        // A one-element array because the anonymous callback can only write through an effectively
        // final variable.
        JSONObject[] reply = new JSONObject[1];
        // Only onJsonResponse records anything, so errors and non-JSON replies leave null.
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

    static String newPhone() {
        // 13 plus nine digits gives the eleven digits that CommonUtils.isValidPhone requires.
        return "13" + digits(9);
    }

    /** A fresh ID number the backend accepts: random birth date and sequence, GB 11643 check character. */
    static String idNumber() {
        // Year 1950 to 1999 and day 1 to 28, so every date exists, then three sequence digits: 17
        // characters in all.
        String s = String.format("110105%d%02d%02d", 1950 + RND.nextInt(50), 1 + RND.nextInt(12), 1 + RND.nextInt(28)) + digits(3);
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Each of the 17 digits is weighted; the sum mod 11 picks the check character.
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * w[i];
        return s + "10X98765432".charAt(sum % 11);
    }

    /** A registered user, not logged in on this device; the password is PWD. */
    static String newUser() {
        String phone = newPhone();
        // Asks the backend to send a registration code, which server.smsCode then reads.
        call("/msg/reg", "phone", phone);
        assertEquals("0", call("/user/reg", "phone", phone, "password", PWD, "code", server.smsCode(phone)).optString("code"));
        return phone;
    }

    /** A new user logged in as LoginActivity leaves the app; real name with cards (bank prefixes), pay password PAY and money in current on the last card, as asked. */
    static String user(boolean realName, boolean payPass, String current, String... cardPrefixes) {
        String phone = newUser();
        // Stores the token and phone as a successful login does, without going through
        // LoginActivity.
        UserInfo.getInstance().setAccess_token(call("/token/login", "username", phone, "password", PWD).optJSONObject("data").optString("accessToken"));
        UserInfo.getInstance().setUserPhone(phone);
        BaseAplication.getInstance().setLoggedIn(true);
        if (realName) realName(phone, cardPrefixes);
        if (payPass) call("/user/setppw", "payPass", PAY);
        // Uses cardId from realName, so money in current needs at least one card prefix.
        if (current != null) call("/biz/buyCur", "amount", current, "bankCardId", cardId, "payPass", PAY);
        return phone;
    }

    /** Real-names the logged-in user (idNo), then binds cards by bank prefix (the last one's id in cardId). */
    static void realName(String phone, String... cardPrefixes) {
        // idNo is assigned inside the call, before the check is sent.
        assertEquals("0", call("/relName/check", "name", "张三", "idno", idNo = idNumber()).optString("code"));
        for (String prefix : cardPrefixes) {
            // Prefix plus 13 random digits: 622202 gives a 19-digit card number.
            String no = prefix + digits(13);
            call("/msg/bind", "phone", phone, "bankCardNum", no);
            // Binds with the code that the bind request just above had sent.
            cardId = call("/bank/bund", "phone", phone, "cardNo", no, "code", server.smsCode(phone)).optJSONObject("data").optString("id");
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        // Settles because typing may start requests or change button states.
        settle();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The screen the app started last (or the one given), which must be of the given class, created as Android would. */
    static <T extends Activity> T next(Class<T> cls) {
        return next(null, cls);
    }

    static <T extends Activity> T next(Intent intent, Class<T> cls) {
        // Takes the next started intent from the application, so each call consumes the following
        // one.
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() brings the screen to resumed and visible, as Android would.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** The main screen with the my tab shown, as a user reaches it. */
    static MainActivity myTab() {
        MainActivity main = home();
        click(main, R.id.rb_my_button);
        return main;
    }

    /** Taps an entry of a screen and returns what it started (nothing left over from before). */
    static Intent open(Activity screen, int entry) {
        while (shadowOf(screen).getNextStartedActivity() != null) ;
        // With older intents drained by the loop above, the next one read is the one this tap
        // started.
        click(screen, entry);
        return shadowOf(screen).getNextStartedActivity();
    }

    static PopupWindow latestPopup() {
        // The most recent popup in the whole application, showing or not.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps keys on the number pad of the password popup that is showing ('<' is the delete key). */
    static PopupWindow pin(String keys) {
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        GridView grid = ((VirtualKeyboardView) popup.getContentView().findViewById(R.id.virtualKeyboardView)).getGridView();
        AppGlobals.lastClickTime = 0; // the time a person takes to type six digits
        // Keys map to grid positions: '1' to '9' to 0 to 8, '0' to 10, '<' to 11; "90" taps 8 then
        // 10.
        for (char c : keys.toCharArray()) grid.performItemClick(null, c == '<' ? 11 : c == '0' ? 10 : c - '1', 0);
        settle();
        return popup;
    }

    /** The app's one- or two-button dialog that is showing, with this text. */
    static Dialog dialog(String text) {
        // The latest dialog may be left from earlier, so it must be showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        assertEquals(text, ((TextView) d.findViewById(R.id.tv_process_dialog_two_button_text)).getText().toString());
        return d;
    }

    /** Runs the steps with every request of the app failing as a lost connection does, then settles. */
    static void networkFails(Runnable steps) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // Every request on the new client throws IOException before reaching the network, as a
        // dropped connection does.
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> { throw new IOException("connection lost"); }).build());
        try {
            steps.run();
            // Settles inside, so the failures are handled before the original client returns.
            settle();
        } finally {
            // finally restores the original client even when an assertion in steps fails, so later
            // requests reach the backend.
            OkHttpUtils.initClient(client);
        }
    }
}
