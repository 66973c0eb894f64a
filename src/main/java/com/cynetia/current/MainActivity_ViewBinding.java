/*
 * Binds MainActivity's five view fields to views looked up by id, and clears them again. The
 * constructor uses Butter Knife's findRequiredViewAsType, which throws if an id is missing or the
 * view has the wrong type. unbind nulls the same fields and then the stored target.
 */
package com.cynetia.current;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * View binder for {@link MainActivity}.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MainActivity_ViewBinding(T target, View view) {
        this.target = target;

        target.tv_separator_line_main = Utils.findRequiredViewAsType(view, R.id.tv_separator_line_main, "field 'tv_separator_line_main'", TextView.class);
        target.rb_home_page = Utils.findRequiredViewAsType(view, R.id.rb_home_page, "field 'rb_home_page'", RadioButton.class);
        target.rb_my_button = Utils.findRequiredViewAsType(view, R.id.rb_my_button, "field 'rb_my_button'", RadioButton.class);
        target.rb_home_select = Utils.findRequiredViewAsType(view, R.id.rb_home_select, "field 'rb_home_select'", RadioGroup.class);
        target.fg_home_fragment = Utils.findRequiredViewAsType(view, R.id.fg_home_fragment, "field 'fg_home_fragment'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target serves as the bound flag: it is null only after unbind has run, so a second call
        // throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.tv_separator_line_main = null;
        target.rb_home_page = null;
        target.rb_my_button = null;
        target.rb_home_select = null;
        target.fg_home_fragment = null;

        this.target = null;
    }
}
