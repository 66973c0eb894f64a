/*
 * Applies typefaces or fake bold to any number of TextViews through a lazily created singleton,
 * skipping null views. The Light font is cached in the instance. The Yahei and Heiti fonts are
 * loaded afresh from the current activity's assets for each view.
 */
package com.cynetia.current.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import com.cynetia.current.base.BaseAplication;

/**
 * 使用静态内部类实现的单例，解决双重判断问题
 */
public class FontManager {

    /**
     * Holds the first typeface loadTypeface creates and is never reset, so the path passed on
     * later calls has no effect.
     */
    private Typeface typeface = null;
    private FontManager() {
    }
    public static FontManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    /**
     * The outer check avoids locking once the typeface is set, and the inner check stops two
     * threads that both saw null from each creating one.
     */
    private Typeface loadTypeface(String path) {
        if (null == typeface) {
            synchronized (this) {
                if (null == typeface) {
                    typeface = Typeface.createFromAsset(BaseAplication.getInstance().getAssets(),path);
                }
            }
        }
        return typeface;
    }

    public void setLightFont(TextView... views) {
        for (TextView view : views) {
            if (null != view)
                view.setTypeface(loadTypeface("fonts/AvenirLTStd-Light.ttf"));
        }
    }

    /**
     * Each non-null view gets a newly created Typeface, so styling n views costs n asset loads.
     */
    public void setYaHeiFont(TextView... views) {
        for (TextView view : views) {
            if (null != view)
                view.setTypeface(Typeface.createFromAsset(BaseAplication.getInstance().getCurrentActivity().getAssets(),
                        "fonts/My-Microsoft-Yahei-UI-Light.ttf"));
        }
    }

    public void setHeitiFont(TextView... views) {
        for (TextView view : views) {
            if (null != view)
                view.setTypeface(Typeface.createFromAsset(BaseAplication.getInstance().getCurrentActivity().getAssets(),
                        "fonts/STHeiti-UltraLight.ttc"));
        }
    }

    /**
     * Bold is faked on the view's Paint, so it works on top of whatever typeface the view already
     * has.
     */
    public void setBoldFont(TextView... views) {
        for (TextView view : views) {
            if (null != view)
				view.getPaint().setFakeBoldText(true);
        }
    }

    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first touched, that is on the first getInstance call; class
         * initialisation makes this thread-safe without locks.
         */
        private static final FontManager INSTANCE = new FontManager();
    }
}
