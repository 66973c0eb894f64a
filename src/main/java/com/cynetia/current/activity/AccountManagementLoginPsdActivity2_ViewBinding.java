/*
 * Wires the views of the AccountManagementLoginPsdActivity2 layout into that activity's fields and
 * routes taps on five of them to its onClick. Unbinding undoes this. The constructor looks up each
 * view by id in the source view, casts it to the field's type and stores it on the target.
 * Clickable views are also kept in private fields so unbind can detach their listeners. The
 * constructor must run on the UI thread after the layout is inflated. unbind may be called only
 * once, because a second call throws.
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

public class AccountManagementLoginPsdActivity2_ViewBinding<T extends AccountManagementLoginPsdActivity2> implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, which sets it to null as
   * its last step so that a repeated call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the back icon's click listener. The four View fields below
   * follow the same pattern.
   */
  private View backIconView;

  private View phoneNumberErrorView;

  private View psdErrorView;

  private View ensureButtonView;

  private View verificationCodeIconView;

  @UiThread
  public AccountManagementLoginPsdActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source and uses the description string in
    // the message. A layout missing any of these ids therefore fails at bind time, not later with
    // a null field.
    view = Utils.findRequiredView(source,R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
    target.iv_commen_back_icon = Utils.castView(view,R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
    backIconView = view;
    // The debouncing listener drops a tap that follows another too quickly. It then forwards the
    // clicked view to the activity's onClick, which tells the buttons apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call. It is used for views that
    // need no click listener.
    target.tv_commen_title = Utils.findRequiredViewAsType(source,R.id.tv_commen_title, "field 'tv_commen_title'", TextView.class);
    target.ll_common_title_layout = Utils.findRequiredViewAsType(source,R.id.ll_common_title_layout, "field 'll_common_title_layout'", LinearLayout.class);
    target.et_user_login_phone_number = Utils.findRequiredViewAsType(source,R.id.et_user_login_phone_number, "field 'et_user_login_phone_number'", EditText.class);
    view = Utils.findRequiredView(source,R.id.iv_user_login_phone_number_error, "field 'iv_user_login_phone_number_error' and method 'onClick'");
    target.iv_user_login_phone_number_error = Utils.castView(view,R.id.iv_user_login_phone_number_error, "field 'iv_user_login_phone_number_error'", ImageView.class);
    phoneNumberErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_user_login = Utils.findRequiredViewAsType(source,R.id.rl_user_login, "field 'rl_user_login'", RelativeLayout.class);
    target.et_user_login_psd_number = Utils.findRequiredViewAsType(source,R.id.et_user_login_psd_number, "field 'et_user_login_psd_number'", EditText.class);
    view = Utils.findRequiredView(source,R.id.iv_user_login_phone_psd_error, "field 'iv_user_login_phone_psd_error' and method 'onClick'");
    target.iv_user_login_phone_psd_error = Utils.castView(view,R.id.iv_user_login_phone_psd_error, "field 'iv_user_login_phone_psd_error'", ImageView.class);
    psdErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cb_user_password_gone = Utils.findRequiredViewAsType(source,R.id.cb_user_password_gone, "field 'cb_user_password_gone'", CheckBox.class);
    target.rl_user_psd = Utils.findRequiredViewAsType(source,R.id.rl_user_psd, "field 'rl_user_psd'", RelativeLayout.class);
    view = Utils.findRequiredView(source,R.id.tv_user_ensure_button, "field 'tv_user_ensure_button' and method 'onClick'");
    target.tv_user_ensure_button = Utils.castView(view,R.id.tv_user_ensure_button, "field 'tv_user_ensure_button'", TextView.class);
    ensureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.tv_user_verification_code_icon_not_select, "field 'tv_user_verification_code_icon_not_select' and method 'onClick'");
    target.tv_user_verification_code_icon_not_select = Utils.castView(view,R.id.tv_user_verification_code_icon_not_select, "field 'tv_user_verification_code_icon_not_select'", TextView.class);
    verificationCodeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. Because target is set to null at the end, any later call
    // stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_commen_back_icon = null;
    target.tv_commen_title = null;
    target.ll_common_title_layout = null;
    target.et_user_login_phone_number = null;
    target.iv_user_login_phone_number_error = null;
    target.rl_user_login = null;
    target.et_user_login_psd_number = null;
    target.iv_user_login_phone_psd_error = null;
    target.cb_user_password_gone = null;
    target.rl_user_psd = null;
    target.tv_user_ensure_button = null;
    target.tv_user_verification_code_icon_not_select = null;

    // Each anonymous listener holds a reference to the target activity. Leaving the listeners
    // attached would keep the activity reachable through its views.
    backIconView.setOnClickListener(null);
    backIconView = null;
    phoneNumberErrorView.setOnClickListener(null);
    phoneNumberErrorView = null;
    psdErrorView.setOnClickListener(null);
    psdErrorView = null;
    ensureButtonView.setOnClickListener(null);
    ensureButtonView = null;
    verificationCodeIconView.setOnClickListener(null);
    verificationCodeIconView = null;

    // Cleared last so the guard above trips only after a full unbind.
    this.target = null;
  }
}
