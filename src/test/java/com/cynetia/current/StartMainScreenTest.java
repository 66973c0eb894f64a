/*
 * Drives the app's start, the guide, the main tabs and back-to-exit, an offline start, the update
 * offer and the home hints and advert, against the test backend. `welcome` builds the splash and
 * `splashEnds` advances the looper past its delay to get the next intent. `open` builds that
 * intent's activity, and `toMain` clears the first-open flag so the splash leads straight to the
 * main screen. `register` and `api` post forms to the backend with OkHttp to set up a user without
 * the screens, and `texts` gathers a dialog's text by walking its views.
 */
package com.cynetia.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cynetia.current.activity.GuideActivity;
import com.cynetia.current.activity.WelcomActivity;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.customview.AdvertDialog;
import com.cynetia.current.fragment.HomeFragment1;
import com.cynetia.current.fragment.MyFragment;
import com.cynetia.current.utils.AppUpdater;
import com.cynetia.current.utils.BooleanPrefs;
import com.cynetia.current.utils.CipherUtil;
import com.cynetia.current.utils.SharedPrefsUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J1 start, J2 guide, J3 main screen, J23 offline, J24 home hints, advert and update. */
public class StartMainScreenTest extends AppTestBase {
    private final SharedPrefsUtils prefs = SharedPrefsUtils.getInstance();

    @Test
    public void startRestoresSavedLoginRefreshesUserAndOpensGuide() throws Exception {
        // "13" plus a number from 100000000 to 999999999 gives an 11-digit phone.
        String phone = "13" + (100000000 + new Random().nextInt(900000000));
        String token = register(phone);
        // The user is real-named on the backend first, so the refresh at start must bring that
        // state and name into `UserInfo`.
        api("/relName/check", "access_token", token, "name", "张三", "idno", idNumber());
        // The token is saved encrypted, in the form the app itself writes, so the start can
        // restore it.
        prefs.putString("client_access_token", "accessToken", CipherUtil.encrypt(token));
        prefs.putString("local_shared_file", "userPhone", phone);
        prefs.putString("local_shared_file", "islogin", "true");
        WelcomActivity welcome = welcome();
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals("Yingyongbao 1.0.10", UserInfo.getInstance().getChannel() + " " + UserInfo.getInstance().getAppVersionCode());
        assertTrue(BaseAplication.getInstance().isLoggedIn());
        assertEquals(token, UserInfo.getInstance().getAccess_token());
        assertTrue(UserInfo.getInstance().getIsRealName());
        assertEquals("张三", UserInfo.getInstance().getUserRealName());
        assertEquals(3, UserInfo.getInstance().getSloganList().size());
        // The first-open flag was never cleared, so the splash leads to the guide.
        assertEquals(GuideActivity.class.getName(), splashEnds(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void startWithoutSavedTokenStaysLoggedOut() {
        prefs.putString("local_shared_file", "userPhone", "13800000000");
        prefs.putString("local_shared_file", "islogin", "true");
        WelcomActivity welcome = welcome();
        assertFalse(BaseAplication.getInstance().isLoggedIn());
        assertEquals("", UserInfo.getInstance().getAccess_token());
        assertEquals(3, UserInfo.getInstance().getSloganList().size());
        assertEquals(GuideActivity.class.getName(), splashEnds(welcome).getComponent().getClassName());
    }

    @Test
    public void guidePagesLeadToMainAndLaterStartsSkipThem() {
        GuideActivity guide = open(welcome(), GuideActivity.class);
        View start = guide.findViewById(R.id.bt_guide_start);
        ViewPager pages = guide.findViewById(R.id.vp_guide_bg);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        // The start button stays invisible until the last of the three pages.
        assertEquals(View.INVISIBLE, start.getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        click(start);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The guide's button clears the first-open flag, so a later start skips to the main
        // screen.
        assertEquals(MainActivity.class.getName(), splashEnds(welcome()).getComponent().getClassName());
    }

    @Test
    public void mainTabsSwitchAndBackTwiceExits() throws Exception {
        AppGlobals.isBackBlocked = false; // as a new process has it; other jobs set it
        MainActivity main = toMain();
        HomeFragment1 home = fragment(main, HomeFragment1.class);
        assertTrue(home.isVisible());
        RadioButton homeTab = main.findViewById(R.id.rb_home_page), myTab = main.findViewById(R.id.rb_my_button);
        click(myTab);
        assertTrue(home.isHidden() && fragment(main, MyFragment.class).isVisible());
        // The selected tab's text takes one colour and the unselected tab the other.
        assertEquals(Color.parseColor("#4fc9fc"), myTab.getCurrentTextColor());
        assertEquals(Color.parseColor("#969696"), homeTab.getCurrentTextColor());
        click(homeTab);
        assertTrue(home.isVisible() && fragment(main, MyFragment.class).isHidden());
        assertEquals(Color.parseColor("#4fc9fc"), homeTab.getCurrentTextColor());

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // exitApp's System.exit must not end the test JVM
            // Every other permission check is allowed, so the test can keep running and restore
            // the old manager.
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            back(main);
            assertEquals(main.getString(R.string.back_exit_tips), ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // too slow: a first press again
            // After the pause this press counts as a first press again, so the screen stays open.
            back(main);
            assertFalse(main.isFinishing());
            // A second press within the window makes the app call `System.exit`, which surfaces
            // here as the `SecurityException`.
            assertThrows(SecurityException.class, () -> back(main));
        } finally {
            System.setSecurityManager(before);
        }
        // The screen was finished before the exit was attempted.
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineStartShowsRefreshDialogAndClickRetries() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the start shows the retry dialog instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        welcome();
        Dialog refresh = ShadowDialog.getLatestDialog();
        assertTrue(refresh.isShowing() && texts(refresh).contains("网络不给力"));
        // The slogans are not loaded while offline.
        assertNull(UserInfo.getInstance().getSloganList());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Confirm retries once the network is back, and it loads the slogans.
        click(refresh.findViewById(R.id.bt_process_dialog_confirm));
        assertFalse(refresh.isShowing());
        assertEquals(3, UserInfo.getInstance().getSloganList().size());
    }

    @Test
    public void homeHintsThenAdvertAndLaterStartsShowAdvertOnly() {
        MainActivity main = toMain();
        // The backend offers version 1.0.11, so the update dialog comes first, then the two hints,
        // then the advert.
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(texts(update).contains("发现新版本 1.0.11"));
        click(update.findViewById(R.id.bt_process_dialog_cancel));
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(texts(lock).contains("定期理财"));
        click(lock.findViewById(R.id.ll_public_guide_current));
        Dialog current = ShadowDialog.getLatestDialog();
        assertTrue(texts(current).contains("活期理财"));
        click(current.findViewById(R.id.ll_public_guide_current));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdvertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AppTestBase.server.baseUrl() + "/act/invite?from=advert", UserInfo.getInstance().getAdvertUrl());
        ShadowDialog.getLatestDialog().dismiss();

        server.setLatestVersion(10, "1.0.10"); // the app's own version: nothing to offer
        try {
            toMain();
            // With no update to offer and the hints already seen, a later start shows the advert
            // directly.
            assertTrue(ShadowDialog.getLatestDialog() instanceof AdvertDialog);
        } finally {
            server.setLatestVersion(11, "1.0.11");
        }
    }

    @Test
    public void updateOfferedDownloadsAndOpensInstaller() throws Exception {
        // The download needs external storage to be mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = toMain();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_process_dialog_confirm));
        assertEquals("正在更新", texts(ShadowDialog.getLatestDialog()).split("\n")[0]);
        Intent install = null;
        // The download runs off the main thread, so the loop idles the main looper every 20 ms of
        // real time for up to ten seconds until the installer intent appears.
        for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        // ISO-8859-1 maps each byte to one character, so the downloaded archive's entry name can
        // be searched for as text.
        assertTrue(new String(apk, StandardCharsets.ISO_8859_1).contains("README.txt"));
    }

    private static WelcomActivity welcome() {
        WelcomActivity w = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        settle();
        return w;
    }

    private static Intent splashEnds(Activity welcome) {
        // Advancing the clock 2.1 seconds runs the splash's delayed start, and `settle` lets
        // requests made on the way finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        settle();
        return shadowOf(welcome).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Only the splash needs its clock advanced; other screens have already started their next
        // activity by the time they return.
        Intent next = from instanceof WelcomActivity ? splashEnds(from) : shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, next).setup().get();
        settle();
        return a;
    }

    /** A later start of the app: past the guide, through the splash to the main screen. */
    private static MainActivity toMain() {
        // Marking the app as opened before skips the guide on this start.
        BooleanPrefs.putBoolean(RuntimeEnvironment.getApplication(), WelcomActivity.FIRST_OPEN_KEY, false);
        return open(welcome(), MainActivity.class);
    }

    private static <T> T fragment(MainActivity main, Class<T> cls) {
        // `get` throws when no fragment of that class is present.
        return cls.cast(main.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get());
    }

    private static void back(Activity a) {
        // Only a key-down is sent, and that is what the back handling here responds to.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
    }

    private static String texts(Dialog d) {
        StringBuilder b = new StringBuilder();
        collect(d.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // Each `TextView` adds its text and a newline, so callers can split the result into lines.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    private static String register(String phone) throws Exception {
        api("/msg/reg", "phone", phone);
        // The SMS code is read from the backend so registration can finish without the screens.
        return api("/user/reg", "phone", phone, "password", "abc12345", "code", server.smsCode(phone)).get("accessToken").getAsString();
    }

    private static JsonObject api(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments come in name-value pairs, so an odd count runs past the end of the array.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request req = new Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        String body = new OkHttpClient().newCall(req).execute().body().string();
        JsonObject reply = new JsonParser().parse(body).getAsJsonObject();
        // The raw body is the assertion message, so a refused call shows the backend's reply.
        assertEquals(body, "0", reply.get("code").getAsString());
        return reply.getAsJsonObject("data");
    }

    @Test
    public void startWithoutPhoneStatePermissionGoesOn() {
        // Without permission to read the phone state, the IMEI cannot be read.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        // Rerunning `onCreate` repeats the app's start-up work under that refusal, which leaves
        // the IMEI as "unknown".
        RuntimeEnvironment.getApplication().onCreate(); // the app's process starting anew
        assertEquals("unknown", UserInfo.getInstance().getImei());
        assertEquals(GuideActivity.class.getName(), splashEnds(welcome()).getComponent().getClassName());
    }

    /** An update reply with no download path, then a download that fails: both go on to the hints, then the advert. */
    @Test
    public void updateWithoutPathOrFailedDownloadGoesOn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = toMain();
        // A reply with no update needed shows no offer and goes straight to the hints.
        update(main, "0", "");
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("定期理财"));
        // An offer whose path cannot be downloaded must still go on to the advert once the
        // download fails.
        update(main, "1", server.baseUrl() + "/apk-moved");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_process_dialog_confirm));
        // The failed download ends off the main thread, so `settle` is called repeatedly until the
        // advert shows or ten seconds pass.
        for (long end = System.currentTimeMillis() + 10000; !(ShadowDialog.getLatestDialog() instanceof AdvertDialog) && System.currentTimeMillis() < end; ) settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdvertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The update check's handling of a /param/apk reply with code 0. */
    private static void update(Activity screen, String needUpdate, String path) throws Exception {
        JSONObject reply = new JSONObject().put("code", "0").put("data", new JSONObject().put("needUpdate", needUpdate).put("isMust", "0").put("msg", "发现新版本").put("path", path));
        // The anonymous subclass calls `handleUpdateResponse` from its initializer, feeding it the
        // reply without a network request.
        new AppUpdater(screen, 0, 0) {{
            handleUpdateResponse(reply);
        }};
        settle();
    }

    @Test
    public void myTabResetLeavesTheHomeTabAloneAndOneNewMyTab() {
        MainActivity main = home();
        click(main, R.id.rb_my_button);
        MyFragment old = fragment(main, MyFragment.class);
        // Resetting must replace the my tab without touching the home tab.
        main.resetMyFragment();
        click(main, R.id.rb_home_page);
        assertFalse(old.isVisible());
        click(main, R.id.rb_my_button);
        // Exactly one `MyFragment` remains, so the reset did not leave the old one in the fragment
        // manager.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(MyFragment.class::isInstance).count());
    }
}
