/*
 * Wires the views of LoginActivity's layout into the target's fields and sends clicks on eight of
 * them to the target's single onClick(View). The constructor looks up every view under source with
 * Butter Knife's Utils, which throws if a required id is missing or the view has the wrong type.
 * Each clickable view is also kept in a private field so unbind can remove its listener later.
 * unbind must come after the constructor and works only once: it nulls the target's view fields,
 * clears the listeners, then drops target, so a second call throws IllegalStateException.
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
 * LoginActivity 的控件绑定及点击事件注册
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null at the end of unbind, and that null
   * is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each private View field keeps one clickable view so unbind can still reach it and clear its
   * listener after the target's own field for that view has been nulled.
   */
  private View backIconView;

  private View phoneNumberErrorView;

  private View codeErrorView;

  private View codeButtonView;

  private View registButtonView;

  private View forgetPasswordView;

  private View ensureButtonView;

  private View psdErrorView;

  /**
   * Must run on the UI thread; the quoted description strings only feed the exception message
   * thrown when a lookup or cast fails.
   */
  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every clickable lookup, so each found view is copied into its own field before
    // the next lookup overwrites this variable.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
    target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
    backIconView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so after one
    // accepted click, further clicks on any of these views are dropped until the main thread runs
    // the queued re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same method, so the target has to tell the views apart by
        // v's id.
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in one call; there is nothing to keep for
    // unbind.
    target.tv_commen_title = Utils.findRequiredViewAsType(source, R.id.tv_commen_title, "field 'tv_commen_title'", TextView.class);
    target.ll_common_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_common_title_layout, "field 'll_common_title_layout'", LinearLayout.class);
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
    target.et_user_login_psd_number = Utils.findRequiredViewAsType(source, R.id.et_user_login_psd_number, "field 'et_user_login_psd_number'", EditText.class);
    target.iv_user_password_icon_not_select = Utils.findRequiredViewAsType(source, R.id.iv_user_password_icon_not_select, "field 'iv_user_password_icon_not_select'", ImageView.class);
    target.cb_user_password_gone = Utils.findRequiredViewAsType(source, R.id.cb_user_password_gone, "field 'cb_user_password_gone'", CheckBox.class);
    target.rl_user_psd = Utils.findRequiredViewAsType(source, R.id.rl_user_psd, "field 'rl_user_psd'", RelativeLayout.class);
    target.et_user_login_code_number = Utils.findRequiredViewAsType(source, R.id.et_user_login_code_number, "field 'et_user_login_code_number'", EditText.class);
    target.iv_user_verification_code_icon_not_select = Utils.findRequiredViewAsType(source, R.id.iv_user_verification_code_icon_not_select, "field 'iv_user_verification_code_icon_not_select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_verification_code_icon_error_select, "field 'iv_user_verification_code_icon_error_select' and method 'onClick'");
    target.iv_user_verification_code_icon_error_select = Utils.castView(view, R.id.iv_user_verification_code_icon_error_select, "field 'iv_user_verification_code_icon_error_select'", ImageView.class);
    codeErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_verification_code_icon_not_select, "field 'tv_user_verification_code_icon_not_select' and method 'onClick'");
    target.tv_user_verification_code_icon_not_select = Utils.castView(view, R.id.tv_user_verification_code_icon_not_select, "field 'tv_user_verification_code_icon_not_select'", TextView.class);
    codeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_user_code = Utils.findRequiredViewAsType(source, R.id.rl_user_code, "field 'rl_user_code'", RelativeLayout.class);
    target.rl_user_comment_num = Utils.findRequiredViewAsType(source, R.id.rl_user_comment_num, "field 'rl_user_comment_num'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_regist_button, "field 'tv_user_regist_button' and method 'onClick'");
    target.tv_user_regist_button = Utils.castView(view, R.id.tv_user_regist_button, "field 'tv_user_regist_button'", TextView.class);
    registButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_login_forget_password, "field 'tv_user_login_forget_password' and method 'onClick'");
    target.tv_user_login_forget_password = Utils.castView(view, R.id.tv_user_login_forget_password, "field 'tv_user_login_forget_password'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_ensure_button, "field 'll_user_ensure_button' and method 'onClick'");
    // This id is cast to TextView, so the layout must declare it as a TextView or a subclass, or
    // castView throws.
    target.ll_user_ensure_button = Utils.castView(view, R.id.ll_user_ensure_button, "field 'll_user_ensure_button'", TextView.class);
    ensureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_login_phone_psd_error, "field 'iv_user_login_phone_psd_error' and method 'onClick'");
    target.iv_user_login_phone_psd_error = Utils.castView(view, R.id.iv_user_login_phone_psd_error, "field 'iv_user_login_phone_psd_error'", ImageView.class);
    psdErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_user_slogn_text = Utils.findRequiredViewAsType(source, R.id.tv_user_slogn_text, "field 'tv_user_slogn_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so any later call fails here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing every bound field lets the activity drop its references to the view tree once
    // bindings are released.
    target.iv_commen_back_icon = null;
    target.tv_commen_title = null;
    target.ll_common_title_layout = null;
    target.et_user_login_phone_number = null;
    target.iv_user_phone_icon_select = null;
    target.iv_user_login_phone_number_error = null;
    target.rl_user_login = null;
    target.et_user_login_psd_number = null;
    target.iv_user_password_icon_not_select = null;
    target.cb_user_password_gone = null;
    target.rl_user_psd = null;
    target.et_user_login_code_number = null;
    target.iv_user_verification_code_icon_not_select = null;
    target.iv_user_verification_code_icon_error_select = null;
    target.tv_user_verification_code_icon_not_select = null;
    target.rl_user_code = null;
    target.rl_user_comment_num = null;
    target.tv_user_regist_button = null;
    target.tv_user_login_forget_password = null;
    target.ll_user_ensure_button = null;
    target.iv_user_login_phone_psd_error = null;
    target.tv_user_slogn_text = null;

    // The anonymous listeners capture target, so removing them keeps these views from holding the
    // activity after unbind.
    backIconView.setOnClickListener(null);
    backIconView = null;
    phoneNumberErrorView.setOnClickListener(null);
    phoneNumberErrorView = null;
    codeErrorView.setOnClickListener(null);
    codeErrorView = null;
    codeButtonView.setOnClickListener(null);
    codeButtonView = null;
    registButtonView.setOnClickListener(null);
    registButtonView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    ensureButtonView.setOnClickListener(null);
    ensureButtonView = null;
    psdErrorView.setOnClickListener(null);
    psdErrorView = null;

    // Done last so a throw partway through leaves target set and the binding is not marked as
    // spent.
    this.target = null;
  }
}
