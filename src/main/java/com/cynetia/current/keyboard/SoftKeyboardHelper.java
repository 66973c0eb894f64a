/*
 * Detects the soft keyboard opening and closing by watching global layout changes of the
 * activity's content view. On each change it compares the bottom of the visible window frame with
 * the screen height captured at construction. Callers construct it, set a SoftKeyboardListener and
 * call addLayoutListener, then call removeLayoutListener when done, which removes the same
 * listener instance.
 */
package com.cynetia.current.keyboard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * 监听软键盘弹出、缩回事件工具类
 */
public class SoftKeyboardHelper {

    private int screenHeight = 0;//屏幕高度
    /**
     * Starts at 0, so the first nonzero gap is reported as the keyboard being shown.
     */
    private int lastVisibleHeight = 0;//上一次屏幕高度与可视区域底部之差
    private Activity activity;
    private SoftKeyboardListener listener;

    public SoftKeyboardHelper(FragmentActivity activity) {
        this.activity = activity;
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Read once; the portrait lock below keeps this height in line with the screen the gap is
        // measured against.
        screenHeight = dm.heightPixels; //屏幕高度
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if(activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    //锁定屏幕方向——竖屏
    }

    /**
     * 添加界面布局发生变化的监听器
     */
    public void addLayoutListener() {
        View decorView = activity.findViewById(android.R.id.content);
        ViewTreeObserver observer = decorView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * removeOnGlobalLayoutListener exists only from API 16, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void removeLayoutListener() {
        View decorView = activity.findViewById(android.R.id.content);
        ViewTreeObserver observer = decorView.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(layoutListener);
    }

    //界面布局发生变化状态监听
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //获取当前界面可视部分
            Rect r = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //屏幕高度与可视区域底部之差
            int visibleHeight = screenHeight - r.bottom;
            if (lastVisibleHeight != visibleHeight) {
                if (visibleHeight > lastVisibleHeight) {					//软键盘展开
                    if (listener != null) {
                        listener.onKeyboardShown(visibleHeight);
                    }
                } else {													//软键盘缩回
                    if (listener != null) {
                        listener.onKeyboardHidden(lastVisibleHeight);
                    }
                }
            }
            //记录本次的高度差
            lastVisibleHeight = visibleHeight;
        }
    };


    public void setListener(SoftKeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * 软键盘监听接口
     */
    public interface SoftKeyboardListener {
        /**
         * 软键盘弹出
         *
         * @param softKeyboardHeight 软键盘高度
         */
        void onKeyboardShown(int softKeyboardHeight);

        /**
         * 软键盘缩回
         *
         * @param softKeyboardHeight 软键盘高度
         */
        void onKeyboardHidden(int softKeyboardHeight);
    }

}
