/*
 * Replaces `Toast.makeText` in tests so that each text toast carries a layout holding a `TextView`
 * with `android.R.id.message`.
 */
package com.cynetia.current;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A text toast as Android builds it for the app's target SDK (28): with a view holding
 * android.R.id.message, which ToastUtils styles. Robolectric's own makeText gives no view.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Building through `ShadowToast.makeText` keeps the text known to `ShadowToast`; the view
        // is then added on top.
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(text);
        LinearLayout view = new LinearLayout(context);
        view.addView(message);
        toast.setView(view);
        return toast;
    }
}
