/*
 * Binds the five views of a UserChooseBackTypeAdapter.ViewHolder from an inflated bank-choice row,
 * and clears them in unbind. Here tv_user_unband_bank_card is looked up as an ImageView, matching
 * this holder's field, and the adapter only toggles its visibility to mark the selected row. An id
 * that is missing or of another class makes the constructor throw, and a second unbind throws
 * IllegalStateException.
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

public class UserChooseBackTypeAdapter$ViewHolder_ViewBinding<T extends UserChooseBackTypeAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public UserChooseBackTypeAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.iv_bank_icon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'iv_bank_icon'", ImageView.class);
        target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
        target.tv_bank_number = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tv_bank_number'", TextView.class);
        target.tv_user_unband_bank_card = Utils.findRequiredViewAsType(source, R.id.tv_user_unband_bank_card, "field 'tv_user_unband_bank_card'", ImageView.class);
        // This lookup is required, so rl_user_card must exist in the row layout or binding fails.
        target.rl_user_card = Utils.findRequiredViewAsType(source, R.id.rl_user_card, "field 'rl_user_card'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.iv_bank_icon = null;
        target.tv_bank_name = null;
        target.tv_bank_number = null;
        target.tv_user_unband_bank_card = null;
        target.rl_user_card = null;

        // Nulling target last is what makes the guard above reject a repeat call.
        this.target = null;
    }
}
