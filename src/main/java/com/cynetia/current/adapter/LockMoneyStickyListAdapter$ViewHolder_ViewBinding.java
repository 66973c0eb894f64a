/*
 * Fills every view field of LockMoneyStickyListAdapter.ViewHolder from an inflated row layout, and
 * later clears those fields. The constructor must run on the UI thread with the row root as
 * source. Each lookup goes by resource id and throws an exception naming the field if the layout
 * lacks that id or holds a different widget type. unbind nulls the same fields in the same order
 * and then drops the target, so each binding can be unbound only once.
 */
package com.cynetia.current.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetia.current.R;

public class LockMoneyStickyListAdapter$ViewHolder_ViewBinding<T extends LockMoneyStickyListAdapter.ViewHolder> implements Unbinder {
    protected T target;
    /**
     * The target is stored before any lookup runs, so unbind later reaches the same holder whose
     * fields were filled.
     */
    @UiThread
    public LockMoneyStickyListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.tv_lock_numbered = Utils.findRequiredViewAsType(source, R.id.tv_lock_numbered, "field 'tv_lock_numbered'", TextView.class);
        target.tv_lock_months = Utils.findRequiredViewAsType(source, R.id.tv_lock_months, "field 'tv_lock_months'", TextView.class);
        // Typed as ImageView because the adapter swaps its background between the finished and
        // unfinished drawables.
        target.iv_regular_income_icon = Utils.findRequiredViewAsType(source, R.id.iv_regular_income_icon, "field 'iv_regular_income_icon'", ImageView.class);
        target.tv_user_lock_day = Utils.findRequiredViewAsType(source, R.id.tv_user_lock_day, "field 'tv_user_lock_day'", TextView.class);
        target.tv_lock_day_rate = Utils.findRequiredViewAsType(source, R.id.tv_lock_day_rate, "field 'tv_lock_day_rate'", TextView.class);
        target.tv_lock_months_expired = Utils.findRequiredViewAsType(source, R.id.tv_lock_months_expired, "field 'tv_lock_months_expired'", TextView.class);
        target.tv_lock_numbered_expired = Utils.findRequiredViewAsType(source, R.id.tv_lock_numbered_expired, "field 'tv_lock_numbered_expired'", TextView.class);
        target.tv_lock_user_earn_money = Utils.findRequiredViewAsType(source, R.id.tv_lock_user_earn_money, "field 'tv_lock_user_earn_money'", TextView.class);
        target.tv_user_lock_all_money = Utils.findRequiredViewAsType(source, R.id.tv_user_lock_all_money, "field 'tv_user_lock_all_money'", TextView.class);
        target.rl_regular_income = Utils.findRequiredViewAsType(source, R.id.rl_regular_income, "field 'rl_regular_income'", RelativeLayout.class);
        // The two divider lines are plain View fields, so they use the untyped lookup with no cast
        // check; the adapter toggles view_line2 between visible and invisible.
        target.view_line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
        target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
        target.tv_user_income_yue = Utils.findRequiredViewAsType(source, R.id.tv_user_income_yue, "field 'tv_user_income_yue'", TextView.class);
        // ll_lock_numbered and rl_line_all are both looked up as LinearLayout to match their field
        // types in the holder; changing the layout widget or the field type alone makes this
        // lookup throw.
        target.ll_lock_numbered = Utils.findRequiredViewAsType(source, R.id.ll_lock_numbered, "field 'll_lock_numbered'", LinearLayout.class);
        target.rl_line_all = Utils.findRequiredViewAsType(source, R.id.rl_line_all, "field 'rl_line_all'", LinearLayout.class);
        // The seven label TextViews are recolored as a group by the adapter's two style methods,
        // and tv_user_lock_text4 also has its text replaced there.
        target.tv_user_lock_text1 = Utils.findRequiredViewAsType(source, R.id.tv_user_lock_text1, "field 'tv_user_lock_text1'", TextView.class);
        target.tv_user_lock_text2 = Utils.findRequiredViewAsType(source, R.id.tv_user_lock_text2, "field 'tv_user_lock_text2'", TextView.class);
        target.tv_user_lock_text3 = Utils.findRequiredViewAsType(source, R.id.tv_user_lock_text3, "field 'tv_user_lock_text3'", TextView.class);
        target.tv_user_lock_text4 = Utils.findRequiredViewAsType(source, R.id.tv_user_lock_text4, "field 'tv_user_lock_text4'", TextView.class);
        target.tv_user_lock_text5 = Utils.findRequiredViewAsType(source, R.id.tv_user_lock_text5, "field 'tv_user_lock_text5'", TextView.class);
        target.tv_user_lock_text6 = Utils.findRequiredViewAsType(source, R.id.tv_user_lock_text6, "field 'tv_user_lock_text6'", TextView.class);
        target.tv_user_lock_text7 = Utils.findRequiredViewAsType(source, R.id.tv_user_lock_text7, "field 'tv_user_lock_text7'", TextView.class);
        target.regular_income_not_finish = Utils.findRequiredViewAsType(source, R.id.regular_income_not_finish, "field 'regular_income_not_finish'", ImageView.class);
    }

    /**
     * Call unbind at most once. Each field goes back to null so the holder no longer keeps the
     * row's views.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a repeated unbind, because target is already null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_lock_numbered = null;
        target.tv_lock_months = null;
        target.iv_regular_income_icon = null;
        target.tv_user_lock_day = null;
        target.tv_lock_day_rate = null;
        target.tv_lock_months_expired = null;
        target.tv_lock_numbered_expired = null;
        target.tv_lock_user_earn_money = null;
        target.tv_user_lock_all_money = null;
        target.rl_regular_income = null;
        target.view_line1 = null;
        target.view_line2 = null;
        target.tv_user_income_yue = null;
        target.ll_lock_numbered = null;
        target.rl_line_all = null;
        target.tv_user_lock_text1 = null;
        target.tv_user_lock_text2 = null;
        target.tv_user_lock_text3 = null;
        target.tv_user_lock_text4 = null;
        target.tv_user_lock_text5 = null;
        target.tv_user_lock_text6 = null;
        target.tv_user_lock_text7 = null;
        target.regular_income_not_finish = null;

        // Cleared last, so the guard above stops any later call.
        this.target = null;
    }
}
