/*
 * Looks up six child views of a list row by id and stores them in the matching fields of a view
 * holder, then clears them again on unbind. The constructor must run first, and unbind may run
 * only once: it nulls target, so a second call throws IllegalStateException.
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

public class UserDrawWithChooseBackAdapter$ViewHolder_ViewBinding<T extends UserDrawWithChooseBackAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UserDrawWithChooseBackAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view is not of
    // the given class, so a layout change shows up at bind time.
    target.iv_bank_icon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'iv_bank_icon'", ImageView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.tv_bank_number = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tv_bank_number'", TextView.class);
    target.tv_user_unband_bank_card = Utils.findRequiredViewAsType(source, R.id.tv_user_unband_bank_card, "field 'tv_user_unband_bank_card'", ImageView.class);
    target.rl_user_card = Utils.findRequiredViewAsType(source, R.id.rl_user_card, "field 'rl_user_card'", RelativeLayout.class);
    target.tv_bank_text = Utils.findRequiredViewAsType(source, R.id.tv_bank_text, "field 'tv_bank_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_bank_icon = null;
    target.tv_bank_name = null;
    target.tv_bank_number = null;
    target.tv_user_unband_bank_card = null;
    target.rl_user_card = null;
    target.tv_bank_text = null;

    this.target = null;
  }
}
