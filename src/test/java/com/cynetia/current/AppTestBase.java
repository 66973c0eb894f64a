package com.cynetia.current;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.cynetia.current.config.AppGlobals;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import okhttp3.Dispatcher;

/**
 * Runs the app under Robolectric against the replacement backend in stubs/server, started once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class, shadows = ShadowTextToast.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    @Before
    public void pointAppAtBackend() throws Exception {
        if (server == null) server = BackendServer.start();
        AppGlobals.baseUrl = server.baseUrl();
        // Robolectric keeps the app's classes between tests: give back the state a new process has
        // (HostApplication.onCreate clears the singletons the Application fills).
        AppGlobals.isUpdating = false;
        AppGlobals.isCrashReport = false;
        AppGlobals.needRecreateMyFragment = false;
        AppGlobals.lastClickTime = 0;
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    protected static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A tap as a user makes it: past the app's double-click guard, then the replies handled. */
    protected static void click(View view) {
        AppGlobals.lastClickTime = 0;
        view.performClick();
        settle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }
}
