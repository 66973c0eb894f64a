/*
 * Inflates every layout in R.layout on a plain activity themed with AppTheme and collects every
 * failure, so one run reports each broken layout. It then resolves three dialog styles and checks
 * their window attributes.
 */
package com.cynetia.current;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout inflates on the app's theme, and the dialog styles resolve to floating, untitled windows. */
public class LayoutsTest extends AppTestBase {
    @Test
    public void layoutsInflateAndDialogStylesResolve() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            try {
                // Each layout is attached to a fresh FrameLayout so its root layout params are
                // read as under a real parent. Any Throwable is caught so one failure cannot hide
                // the rest.
                inflater.inflate(f.getInt(null), new FrameLayout(activity), true);
            } catch (Throwable e) {
                failed.add(f.getName() + ": " + e + (e.getCause() != null ? " / " + e.getCause() : ""));
            }
        }
        assertEquals(new ArrayList<String>(), failed);

        int[] attrs = {android.R.attr.windowNoTitle, android.R.attr.windowIsFloating, android.R.attr.backgroundDimEnabled};
        // Each row pairs a style with its expected dim flag. All three must be untitled and
        // floating, and only ProcessThemeDialog1 leaves the background undimmed.
        int[][] styles = {{R.style.ProcessThemeDialog, 1}, {R.style.ProcessThemeDialog1, 0}, {R.style.MyProcessThemeDialog, 1}};
        for (int[] s : styles) {
            TypedArray a = new ContextThemeWrapper(activity, s[0]).obtainStyledAttributes(attrs);
            assertEquals("" + s[0], "true true " + (s[1] == 1),
                    a.getBoolean(0, false) + " " + a.getBoolean(1, false) + " " + a.getBoolean(2, false));
            a.recycle();
        }
    }
}
