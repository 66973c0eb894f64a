/*
 * Binds a registration screen's views from a root view into the target RegisterActivity's
 * twenty-one fields and routes clicks on seven of them to the activity's onClick(View). Lookups
 * run in a fixed order in the constructor, and any missing id or class mismatch stops construction
 * with an exception, so the activity never sees some fields set and others not. unbind() nulls all
 * twenty-one fields, removes the seven listeners through the views this class keeps, and clears
 * target last, which makes a repeated call throw.
 */
package com.cynetia.current.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetia.current.R;

/**
 * T is RegisterActivity or a subclass; its fields and onClick must be reachable from this package.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); the check at the top of unbind() relies on that.
   */
  protected T target;

  /**
   * The seven private View fields exist only so unbind() can detach listeners after the matching
   * target fields are already null.
   */
  private View backIconView;

  private View phoneNumberErrorView;

  private View codeErrorView;

  private View psdErrorView;

  private View ensureButtonView;

  private View loginView;

  private View codeNotSelectView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string, naming both the field and onClick, is used only in the exception
    // thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
    target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
    backIconView = view;
    // The debouncing listener drops a repeat click that arrives before its posted re-enable step
    // runs, then calls the activity's onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_commen_title = Utils.findRequiredViewAsType(source, R.id.tv_commen_title, "field 'tv_commen_title'", TextView.class);
    target.ll_common_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_common_title_layout, "field 'll_common_title_layout'", LinearLayout.class);
    // The phone input and its icon are plain fields; of this group only the error icon below gets
    // a click listener.
    target.et_user_login_phone_number = Utils.findRequiredViewAsType(source, R.id.et_user_login_phone_number, "field 'et_user_login_phone_number'", EditText.class);
    target.iv_user_phone_icon_select = Utils.findRequiredViewAsType(source, R.id.iv_user_phone_icon_select, "field 'iv_user_phone_icon_select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_login_phone_number_error, "field 'iv_user_login_phone_number_error' and method 'onClick'");
    target.iv_user_login_phone_number_error = Utils.castView(view, R.id.iv_user_login_phone_number_error, "field 'iv_user_login_phone_number_error'", ImageView.class);
    phoneNumberErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_user_login = Utils.findRequiredViewAsType(source, R.id.rl_user_login, "field 'rl_user_login'", RelativeLayout.class);
    target.et_user_login_code_number = Utils.findRequiredViewAsType(source, R.id.et_user_login_code_number, "field 'et_user_login_code_number'", EditText.class);
    target.iv_user_verification_code_icon_not_select = Utils.findRequiredViewAsType(source, R.id.iv_user_verification_code_icon_not_select, "field 'iv_user_verification_code_icon_not_select'", ImageView.class);
    // Of the two verification-code icons, only the error one is clickable;
    // iv_user_verification_code_icon_not_select above is bound as a plain field.
    view = Utils.findRequiredView(source, R.id.iv_user_verification_code_icon_error_select, "field 'iv_user_verification_code_icon_error_select' and method 'onClick'");
    target.iv_user_verification_code_icon_error_select = Utils.castView(view, R.id.iv_user_verification_code_icon_error_select, "field 'iv_user_verification_code_icon_error_select'", ImageView.class);
    codeErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_user_code = Utils.findRequiredViewAsType(source, R.id.rl_user_code, "field 'rl_user_code'", RelativeLayout.class);
    target.et_user_login_psd_number = Utils.findRequiredViewAsType(source, R.id.et_user_login_psd_number, "field 'et_user_login_psd_number'", EditText.class);
    // The password group follows the same pattern: the not-select icon is a plain field, the psd
    // error icon gets a listener.
    target.iv_user_password_icon_not_select = Utils.findRequiredViewAsType(source, R.id.iv_user_password_icon_not_select, "field 'iv_user_password_icon_not_select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_login_phone_psd_error, "field 'iv_user_login_phone_psd_error' and method 'onClick'");
    target.iv_user_login_phone_psd_error = Utils.castView(view, R.id.iv_user_login_phone_psd_error, "field 'iv_user_login_phone_psd_error'", ImageView.class);
    psdErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No listener is attached to this CheckBox here, so any checked-state handling has to be set
    // up by the activity itself.
    target.cb_user_password_gone = Utils.findRequiredViewAsType(source, R.id.cb_user_password_gone, "field 'cb_user_password_gone'", CheckBox.class);
    target.rl_user_psd = Utils.findRequiredViewAsType(source, R.id.rl_user_psd, "field 'rl_user_psd'", RelativeLayout.class);
    target.rl_user_comment_num = Utils.findRequiredViewAsType(source, R.id.rl_user_comment_num, "field 'rl_user_comment_num'", RelativeLayout.class);
    // The view with id ll_user_ensure_button is cast to TextView; the class passed to castView,
    // not the id's prefix, decides the type, and a mismatch with the layout throws.
    view = Utils.findRequiredView(source, R.id.ll_user_ensure_button, "field 'll_user_ensure_button' and method 'onClick'");
    target.ll_user_ensure_button = Utils.castView(view, R.id.ll_user_ensure_button, "field 'll_user_ensure_button'", TextView.class);
    ensureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_login, "field 'tv_user_login' and method 'onClick'");
    target.tv_user_login = Utils.castView(view, R.id.tv_user_login, "field 'tv_user_login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is a TextView distinct from the ImageView iv_user_verification_code_icon_not_select;
    // only the TextView receives clicks.
    view = Utils.findRequiredView(source, R.id.tv_user_verification_code_icon_not_select, "field 'tv_user_verification_code_icon_not_select' and method 'onClick'");
    target.tv_user_verification_code_icon_not_select = Utils.castView(view, R.id.tv_user_verification_code_icon_not_select, "field 'tv_user_verification_code_icon_not_select'", TextView.class);
    codeNotSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last lookup; as with all the others, a failure here leaves no binding object, so
    // unbind() is never reachable for it.
    target.tv_user_slogn_text = Utils.findRequiredViewAsType(source, R.id.tv_user_slogn_text, "field 'tv_user_slogn_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling order has no effect; what matters is that every field the constructor assigned
    // appears here.
    target.iv_commen_back_icon = null;
    target.tv_commen_title = null;
    target.ll_common_title_layout = null;
    target.et_user_login_phone_number = null;
    target.iv_user_phone_icon_select = null;
    target.iv_user_login_phone_number_error = null;
    target.rl_user_login = null;
    target.et_user_login_code_number = null;
    target.iv_user_verification_code_icon_not_select = null;
    target.iv_user_verification_code_icon_error_select = null;
    target.rl_user_code = null;
    target.et_user_login_psd_number = null;
    target.iv_user_password_icon_not_select = null;
    target.iv_user_login_phone_psd_error = null;
    target.cb_user_password_gone = null;
    target.rl_user_psd = null;
    target.rl_user_comment_num = null;
    target.ll_user_ensure_button = null;
    target.tv_user_login = null;
    target.tv_user_verification_code_icon_not_select = null;
    target.tv_user_slogn_text = null;

    // The listeners capture target, so removing them keeps surviving views from holding the
    // activity.
    backIconView.setOnClickListener(null);
    backIconView = null;
    phoneNumberErrorView.setOnClickListener(null);
    phoneNumberErrorView = null;
    codeErrorView.setOnClickListener(null);
    codeErrorView = null;
    psdErrorView.setOnClickListener(null);
    psdErrorView = null;
    ensureButtonView.setOnClickListener(null);
    ensureButtonView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    codeNotSelectView.setOnClickListener(null);
    codeNotSelectView = null;

    this.target = null;
  }
}
