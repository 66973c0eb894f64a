/*
 * Binds the bank icon, name, number and unbind text views of a UserBandCardAdapter.ViewHolder from
 * an inflated card row, and nulls them and the target in unbind. The constructor throws if any id
 * is missing or belongs to a view of another class, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.cynetia.current.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetia.current.R;

public class UserBandCardAdapter$ViewHolder_ViewBinding<T extends UserBandCardAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public UserBandCardAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.iv_bank_icon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'iv_bank_icon'", ImageView.class);
        target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
        target.tv_bank_number = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tv_bank_number'", TextView.class);
        // Here tv_user_unband_bank_card is bound as a TextView, matching the holder's field,
        // whereas UserChooseBackTypeAdapter binds the same id as an ImageView.
        target.tv_user_unband_bank_card = Utils.findRequiredViewAsType(source, R.id.tv_user_unband_bank_card, "field 'tv_user_unband_bank_card'", TextView.class);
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

        this.target = null;
    }
}
