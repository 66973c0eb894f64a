/*
 * Shows a short centered toast with white text on the app's toast background, reusing one static
 * Toast for every call so that a new message replaces the one on screen.
 */
package com.cynetia.current.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cynetia.current.R;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;

public class ToastUtils {
    /**
     * Created on first use and reused afterwards; later calls change only its text, duration,
     * gravity and view background.
     */
    private static Toast toast;
    private static int toastDuration = 3000;

    /**
     * The API 16 target covers View.setBackground, which is used below.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showToast(String content) {
        // Nothing is shown unless CommonUtils.isEmpty reports a current activity; that activity
        // also supplies the dimension resources for the padding.
        if(!CommonUtils.isEmpty(BaseAplication.getInstance().getCurrentActivity())){
            Activity activity = BaseAplication.getInstance().getCurrentActivity();
            SpannableString ss = new SpannableString(content);

            // The white span covers the whole string, from 0 to content.length().
            ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (toast == null) {
                // Built on the application, as the one toast outlives the screens that show it.
                toast = Toast.makeText(BaseAplication.getInstance(), ss, Toast.LENGTH_SHORT);
            }
            else {
                toast.setText(ss);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.CENTER, 0, 0); // 设置toast显示的位置
            View view = toast.getView();
            // android.R.id.message is the text view inside the default toast layout that makeText
            // creates.
            TextView textView = (TextView) view.findViewById(android.R.id.message);
            Drawable drawable = textView.getBackground();

            // For one manufacturer type, the message's own background is cleared and the toast
            // view is padded with base_dimen_10 left and right and base_dimen_25 top and bottom.
            // All other devices only get the background drawable.
            if (UserInfo.getInstance().getManufacturersType().trim().equals("MX4 Pro")) {
                textView.setBackground(null);
                view.setBackgroundResource(R.drawable.bg_toast_bg);
                view.setPadding(
                        (int) activity.getResources().getDimension(R.dimen.base_dimen_10),
                        (int) activity.getResources().getDimension(R.dimen.base_dimen_25),
                        (int) activity.getResources().getDimension(R.dimen.base_dimen_10),
                        (int) activity.getResources().getDimension(R.dimen.base_dimen_25)
                );
            } else {
                view.setBackgroundResource(R.drawable.bg_toast_bg);
            }
            toast.setView(view);
            toast.show();
        }
    }
}
