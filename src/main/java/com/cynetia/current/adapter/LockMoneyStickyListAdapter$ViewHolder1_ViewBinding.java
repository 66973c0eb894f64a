/*
 * Binds and releases the single header TextView of LockMoneyStickyListAdapter.ViewHolder1. The
 * constructor looks the view up by id in the inflated header, and unbind clears it along with the
 * target, so unbind can succeed only once.
 */
package com.cynetia.current.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetia.current.R;

public class LockMoneyStickyListAdapter$ViewHolder1_ViewBinding<T extends LockMoneyStickyListAdapter.ViewHolder1> implements Unbinder {
    protected T target;
    @UiThread
    public LockMoneyStickyListAdapter$ViewHolder1_ViewBinding(T target, View source) {
        this.target = target;
        target.tv_user_income_yue = Utils.findRequiredViewAsType(source, R.id.tv_user_income_yue, "field 'tv_user_income_yue'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_user_income_yue = null;
        this.target = null;
    }
}
