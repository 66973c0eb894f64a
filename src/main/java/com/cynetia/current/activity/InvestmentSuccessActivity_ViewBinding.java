/*
 * Wires the investment-success screen's views into its activity. The constructor looks up each
 * required view in the source hierarchy by id and stores it in the matching field of the target.
 * The back icon, the invest-again row and the my-center row also get a debouncing click listener
 * that forwards to target.onClick. Those three clickable views are kept in private fields so
 * unbind can detach their listeners later. unbind nulls every target field, clears the listeners
 * and drops the target, so a second call throws.
 */
package com.cynetia.current.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetia.current.R;

public class InvestmentSuccessActivity_ViewBinding<T extends InvestmentSuccessActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener installed on it. The two fields below follow the
   * same pattern.
   */
  private View backIconView;

  private View llAgainInvestmentView;

  private View llUserMyCenterView;

  @UiThread
  public InvestmentSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the hierarchy, so a layout missing any of
    // these views cannot be bound. The description string is what appears in that failure.
    view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
    target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
    backIconView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so a double tap does not call onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are fetched and cast in one call. They get no listener, so unbind only
    // nulls them.
    target.tv_commen_title = Utils.findRequiredViewAsType(source, R.id.tv_commen_title, "field 'tv_commen_title'", TextView.class);
    target.tv_commen_edit = Utils.findRequiredViewAsType(source, R.id.tv_commen_edit, "field 'tv_commen_edit'", TextView.class);
    target.ll_common_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_common_title_layout, "field 'll_common_title_layout'", LinearLayout.class);
    target.tv_user_investment_money = Utils.findRequiredViewAsType(source, R.id.tv_user_investment_money, "field 'tv_user_investment_money'", TextView.class);
    target.ll_user_investment_money = Utils.findRequiredViewAsType(source, R.id.ll_user_investment_money, "field 'll_user_investment_money'", LinearLayout.class);
    target.tv_tv_user_investment_success_text = Utils.findRequiredViewAsType(source, R.id.tv_tv_user_investment_success_text, "field 'tv_tv_user_investment_success_text'", TextView.class);
    target.tv_user_investment_success = Utils.findRequiredViewAsType(source, R.id.tv_user_investment_success, "field 'tv_user_investment_success'", TextView.class);
    target.ll_user_investment_success = Utils.findRequiredViewAsType(source, R.id.ll_user_investment_success, "field 'll_user_investment_success'", LinearLayout.class);
    target.tv_user_investment_lilv = Utils.findRequiredViewAsType(source, R.id.tv_user_investment_lilv, "field 'tv_user_investment_lilv'", TextView.class);
    target.tv_user_date_win_money = Utils.findRequiredViewAsType(source, R.id.tv_user_date_win_money, "field 'tv_user_date_win_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_again_investment, "field 'll_again_investment' and method 'onClick'");
    target.ll_again_investment = Utils.castView(view, R.id.ll_again_investment, "field 'll_again_investment'", LinearLayout.class);
    llAgainInvestmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_my_center, "field 'll_user_my_center' and method 'onClick'");
    target.ll_user_my_center = Utils.castView(view, R.id.ll_user_my_center, "field 'll_user_my_center'", LinearLayout.class);
    llUserMyCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound after the clickable rows. Each lookup is independent, so the order of these calls does
    // not matter.
    target.tv_user_date_win_money_title = Utils.findRequiredViewAsType(source, R.id.tv_user_date_win_money_title, "field 'tv_user_date_win_money_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since this.target is cleared at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iv_commen_back_icon = null;
    target.tv_commen_title = null;
    target.tv_commen_edit = null;
    target.ll_common_title_layout = null;
    target.tv_user_investment_money = null;
    target.ll_user_investment_money = null;
    target.tv_tv_user_investment_success_text = null;
    target.tv_user_investment_success = null;
    target.ll_user_investment_success = null;
    target.tv_user_investment_lilv = null;
    target.tv_user_date_win_money = null;
    target.ll_again_investment = null;
    target.ll_user_my_center = null;
    target.tv_user_date_win_money_title = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that capture the target.
    backIconView.setOnClickListener(null);
    backIconView = null;
    llAgainInvestmentView.setOnClickListener(null);
    llAgainInvestmentView = null;
    llUserMyCenterView.setOnClickListener(null);
    llUserMyCenterView = null;

    this.target = null;
  }
}
