/*
 * Binds the single header text view of StickyListAdapter.ViewHolder1, which getHeaderView then
 * fills with the month label. unbind nulls that field and the target, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.cynetia.current.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetia.current.R;

public class StickyListAdapter$ViewHolder1_ViewBinding<T extends StickyListAdapter.ViewHolder1> implements Unbinder {
    protected T target;

    @UiThread
    public StickyListAdapter$ViewHolder1_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_user_income_yue = Utils.findRequiredViewAsType(source, R.id.tv_user_income_yue, "field 'tv_user_income_yue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_user_income_yue = null;

        this.target = null;
    }
}
