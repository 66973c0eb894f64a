/*
 * Binds the eight views of a StickyListAdapter.ViewHolder from an inflated income-statement row,
 * and nulls them again in unbind. StickyListAdapter.getView relies on these fields: it toggles the
 * two RelativeLayout containers and writes the amount into whichever earn text view matches the
 * row type. Because this class writes the holder's fields directly, they must stay non-private,
 * and their declared types must match the classes named here.
 */
package com.cynetia.current.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetia.current.R;

public class StickyListAdapter$ViewHolder_ViewBinding<T extends StickyListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public StickyListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // If any id is missing from the inflated layout, findRequiredViewAsType throws, so the
        // layout and the holder must change together.
        target.tv_lock_numbered = Utils.findRequiredViewAsType(source, R.id.tv_lock_numbered, "field 'tv_lock_numbered'", TextView.class);
        target.tv_lock_months = Utils.findRequiredViewAsType(source, R.id.tv_lock_months, "field 'tv_lock_months'", TextView.class);
        target.iv_current_income_icon = Utils.findRequiredViewAsType(source, R.id.iv_current_income_icon, "field 'iv_current_income_icon'", ImageView.class);
        target.tv_user_current_earn = Utils.findRequiredViewAsType(source, R.id.tv_user_current_earn, "field 'tv_user_current_earn'", TextView.class);
        target.rl_current_income = Utils.findRequiredViewAsType(source, R.id.rl_current_income, "field 'rl_current_income'", RelativeLayout.class);
        target.tv_user_regular_earn = Utils.findRequiredViewAsType(source, R.id.tv_user_regular_earn, "field 'tv_user_regular_earn'", TextView.class);
        target.rl_regular_income = Utils.findRequiredViewAsType(source, R.id.rl_regular_income, "field 'rl_regular_income'", RelativeLayout.class);
        target.tv_user_income_type = Utils.findRequiredViewAsType(source, R.id.tv_user_income_type, "field 'tv_user_income_type'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding works once: target is nulled at the end, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_lock_numbered = null;
        target.tv_lock_months = null;
        target.iv_current_income_icon = null;
        target.tv_user_current_earn = null;
        target.rl_current_income = null;
        target.tv_user_regular_earn = null;
        target.rl_regular_income = null;
        target.tv_user_income_type = null;

        this.target = null;
    }
}
