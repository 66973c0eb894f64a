/*
 * Starts the app from its launcher activity and follows each started activity until none is
 * started, paging through the guide when it appears. It then prints the text of every visible
 * `TextView` on the last screen and on any dialogs still showing. `main` runs this as a JUnit
 * class and exits with 0 on success and 1 on failure.
 */
package com.cynetia.current;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynetia.current.activity.WelcomActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The README's start command, not a test: starts the backend, runs the manifest's launcher activity
 * under Robolectric with the manifest's permissions granted, follows the app to its first screen
 * and prints the texts that screen shows.
 */
public class StartApp extends AppTestBase {
    public static void main(String[] args) {
        // The property is set before `runClasses`, so it is in place when the run begins.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartApp.class);
        // Only failure traces are printed, to stderr, keeping stdout for the screen text.
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        grantManifestPermissions();
        Activity screen = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        // The loop ends when `after` finds no further started activity.
        for (Intent next; (next = after(screen)) != null; ) {
            System.out.println("[start] " + next.getComponent().getShortClassName());
            // The next activity is built from the started intent's class name, and `asSubclass`
            // makes sure the class is an activity.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            ViewPager pages = screen.findViewById(R.id.vp_guide_bg);
            if (pages != null) { // the guide: page through, then its start button
                // Moving to each page in turn reaches the last page, where the start button shows.
                for (int i = 1; i < pages.getAdapter().getCount(); i++) pages.setCurrentItem(i);
                click(screen, R.id.bt_guide_start);
            }
        }
        print(screen.getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) print(d.getWindow().getDecorView());
    }

    private static Intent after(Activity screen) {
        settle();
        // Three seconds of looper time lets delayed starts, such as the splash's, run; `settle`
        // before and after covers requests made on either side.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void print(View v) {
        // Hidden views are skipped along with their children.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
