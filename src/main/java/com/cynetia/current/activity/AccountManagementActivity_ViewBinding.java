/*
 * Looks up the account management screen's views in a source view tree and stores each in a field
 * of the target activity. Five of those views, the back icon, three rows and the confirm button,
 * get click listeners that all forward to the target's single onClick. unbind undoes this once: it
 * nulls the activity's view fields, detaches the listeners, and throws if called again.
 */
package com.cynetia.current.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetia.current.R;

public class AccountManagementActivity_ViewBinding<T extends AccountManagementActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry listeners are also kept here, because unbind nulls the target's fields and
   * still needs these references to detach each listener.
   */
  private View backIconView;

  private View loginView;

  private View payPsdView;

  private View phoneNumberView;

  private View ensureButtonView;

  @UiThread
  public AccountManagementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field and method if the id is absent
    // from source, so a layout missing any of these views breaks binding at construction.
    view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
    // castView checks that the found view really is an ImageView and reports the quoted field name
    // if it is not.
    target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
    backIconView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Each listener passes the clicked view itself, so the target's onClick must tell the five
        // sources apart, typically by their ids.
        target.onClick(clicked);
      }
    });
    // Views bound with findRequiredViewAsType have no listener, so no extra reference is kept for
    // them and unbind only nulls the target field.
    target.tv_commen_title = Utils.findRequiredViewAsType(source, R.id.tv_commen_title, "field 'tv_commen_title'", TextView.class);
    target.ll_common_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_common_title_layout, "field 'll_common_title_layout'", LinearLayout.class);
    target.iv_user_account_login_psd = Utils.findRequiredViewAsType(source, R.id.iv_user_account_login_psd, "field 'iv_user_account_login_psd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_account_mannagement_login, "field 'rl_account_mannagement_login' and method 'onClick'");
    target.rl_account_mannagement_login = Utils.castView(view, R.id.rl_account_mannagement_login, "field 'rl_account_mannagement_login'", RelativeLayout.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_user_account_pay_psd = Utils.findRequiredViewAsType(source, R.id.iv_user_account_pay_psd, "field 'iv_user_account_pay_psd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_account_pay_psd, "field 'rl_user_account_pay_psd' and method 'onClick'");
    target.rl_user_account_pay_psd = Utils.castView(view, R.id.rl_user_account_pay_psd, "field 'rl_user_account_pay_psd'", RelativeLayout.class);
    payPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_user_account_phone_number = Utils.findRequiredViewAsType(source, R.id.iv_user_account_phone_number, "field 'iv_user_account_phone_number'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_account_phone_number, "field 'rl_user_account_phone_number' and method 'onClick'");
    target.rl_user_account_phone_number = Utils.castView(view, R.id.rl_user_account_phone_number, "field 'rl_user_account_phone_number'", RelativeLayout.class);
    phoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_account_mannagement_all = Utils.findRequiredViewAsType(source, R.id.ll_account_mannagement_all, "field 'll_account_mannagement_all'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_ensure_button, "field 'tv_user_ensure_button' and method 'onClick'");
    target.tv_user_ensure_button = Utils.castView(view, R.id.tv_user_ensure_button, "field 'tv_user_ensure_button'", TextView.class);
    ensureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching the
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_commen_back_icon = null;
    target.tv_commen_title = null;
    target.ll_common_title_layout = null;
    target.iv_user_account_login_psd = null;
    target.rl_account_mannagement_login = null;
    target.iv_user_account_pay_psd = null;
    target.rl_user_account_pay_psd = null;
    target.iv_user_account_phone_number = null;
    target.rl_user_account_phone_number = null;
    target.ll_account_mannagement_all = null;
    target.tv_user_ensure_button = null;

    // Clearing each listener drops the anonymous class that holds the target, so these views no
    // longer keep the activity reachable.
    backIconView.setOnClickListener(null);
    backIconView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    payPsdView.setOnClickListener(null);
    payPsdView = null;
    phoneNumberView.setOnClickListener(null);
    phoneNumberView = null;
    ensureButtonView.setOnClickListener(null);
    ensureButtonView = null;

    // Nulling target last is what makes a later unbind call hit the exception above.
    this.target = null;
  }
}
