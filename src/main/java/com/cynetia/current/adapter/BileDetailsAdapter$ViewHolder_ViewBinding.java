/*
 * Generated ButterKnife binding for a transaction row holder. The constructor resolves each of the
 * twelve row views by id and assigns it to the matching holder field, and findRequiredViewAsType
 * casts each found view to the class given. unbind clears the same twelve fields and then its own
 * target reference.
 */
package com.cynetia.current.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetia.current.R;

public class BileDetailsAdapter$ViewHolder_ViewBinding<T extends BileDetailsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BileDetailsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the row layout,
    // so the layout and the holder must stay in step.
    target.rl_line_all = Utils.findRequiredViewAsType(source, R.id.rl_line_all, "field 'rl_line_all'", LinearLayout.class);
    target.tv_user_income_yue = Utils.findRequiredViewAsType(source, R.id.tv_user_income_yue, "field 'tv_user_income_yue'", TextView.class);
    // The two line views are bound as plain View, with no cast.
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.view_line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
    target.tv_user_item_day = Utils.findRequiredViewAsType(source, R.id.tv_user_item_day, "field 'tv_user_item_day'", TextView.class);
    target.tv_user_item_month = Utils.findRequiredViewAsType(source, R.id.tv_user_item_month, "field 'tv_user_item_month'", TextView.class);
    target.iv_current_income_icon = Utils.findRequiredViewAsType(source, R.id.iv_current_income_icon, "field 'iv_current_income_icon'", ImageView.class);
    target.tv_current_income = Utils.findRequiredViewAsType(source, R.id.tv_current_income, "field 'tv_current_income'", TextView.class);
    target.tv_user_item_miao = Utils.findRequiredViewAsType(source, R.id.tv_user_item_miao, "field 'tv_user_item_miao'", TextView.class);
    target.tv_tv_user_item_money = Utils.findRequiredViewAsType(source, R.id.tv_tv_user_item_money, "field 'tv_tv_user_item_money'", TextView.class);
    target.rl_current_income = Utils.findRequiredViewAsType(source, R.id.rl_current_income, "field 'rl_current_income'", RelativeLayout.class);
    target.ll_lock_numbered = Utils.findRequiredViewAsType(source, R.id.ll_lock_numbered, "field 'll_lock_numbered'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_line_all = null;
    target.tv_user_income_yue = null;
    target.view_line2 = null;
    target.view_line1 = null;
    target.tv_user_item_day = null;
    target.tv_user_item_month = null;
    target.iv_current_income_icon = null;
    target.tv_current_income = null;
    target.tv_user_item_miao = null;
    target.tv_tv_user_item_money = null;
    target.rl_current_income = null;
    target.ll_lock_numbered = null;

    this.target = null;
  }
}
