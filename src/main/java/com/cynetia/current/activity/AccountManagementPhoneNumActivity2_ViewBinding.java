/*
 * Connects AccountManagementPhoneNumActivity2 to its inflated layout. The constructor looks up
 * each required view by id and casts it into the activity's matching field. For the five clickable
 * views it also installs a listener that forwards the click to the activity's onClick, and keeps
 * the view so unbind can detach that listener later. unbind nulls the activity's eleven view
 * fields, removes the five listeners and drops the target, and may run only once per binding.
 */
package com.cynetia.current.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetia.current.R;

public class AccountManagementPhoneNumActivity2_ViewBinding<T extends AccountManagementPhoneNumActivity2> implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  protected T target;
  /**
   * These five fields are kept only so unbind can remove their click listeners. The activity's own
   * fields are nulled separately.
   */
  private View backIconView;
  private View phoneNumberErrorView;
  private View psdErrorView;
  private View sendCodeView;
  private View ensureButtonView;

  @UiThread
  public AccountManagementPhoneNumActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
    target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
    backIconView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-loop pass. doClick passes the clicked view to the activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    }
    );
    target.tv_commen_title = Utils.findRequiredViewAsType(source, R.id.tv_commen_title, "field 'tv_commen_title'", TextView.class);
    target.ll_common_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_common_title_layout, "field 'll_common_title_layout'", LinearLayout.class);
    target.et_user_login_phone_number = Utils.findRequiredViewAsType(source, R.id.et_user_login_phone_number, "field 'et_user_login_phone_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_user_login_phone_number_error, "field 'iv_user_login_phone_number_error' and method 'onClick'");
    target.iv_user_login_phone_number_error = Utils.castView(view, R.id.iv_user_login_phone_number_error, "field 'iv_user_login_phone_number_error'", ImageView.class);
    phoneNumberErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    }
    );
    target.rl_user_login = Utils.findRequiredViewAsType(source, R.id.rl_user_login, "field 'rl_user_login'", RelativeLayout.class);
    target.et_user_login_psd_number = Utils.findRequiredViewAsType(source, R.id.et_user_login_psd_number, "field 'et_user_login_psd_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_user_login_phone_psd_error, "field 'iv_user_login_phone_psd_error' and method 'onClick'");
    target.iv_user_login_phone_psd_error = Utils.castView(view, R.id.iv_user_login_phone_psd_error, "field 'iv_user_login_phone_psd_error'", ImageView.class);
    psdErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    }
    );
    view = Utils.findRequiredView(source, R.id.tv_user_bank_send_code, "field 'tv_user_bank_send_code' and method 'onClick'");
    target.tv_user_bank_send_code = Utils.castView(view, R.id.tv_user_bank_send_code, "field 'tv_user_bank_send_code'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    }
    );
    target.rl_user_psd = Utils.findRequiredViewAsType(source, R.id.rl_user_psd, "field 'rl_user_psd'", RelativeLayout.class);
    // Attaching a listener makes the ensure button clickable. It stays clickable until one of the
    // activity's listeners first sets its state.
    view = Utils.findRequiredView(source, R.id.tv_user_ensure_button, "field 'tv_user_ensure_button' and method 'onClick'");
    target.tv_user_ensure_button = Utils.castView(view, R.id.tv_user_ensure_button, "field 'tv_user_ensure_button'", TextView.class);
    ensureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    }
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check runs before anything is cleared, so a second call throws instead of touching
    // the already-released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iv_commen_back_icon = null;
    target.tv_commen_title = null;
    target.ll_common_title_layout = null;
    target.et_user_login_phone_number = null;
    target.iv_user_login_phone_number_error = null;
    target.rl_user_login = null;
    target.et_user_login_psd_number = null;
    target.iv_user_login_phone_psd_error = null;
    target.tv_user_bank_send_code = null;
    target.rl_user_psd = null;
    target.tv_user_ensure_button = null;

    // Removing the listeners drops the objects that hold the activity, so these views no longer
    // call into it after unbinding.
    backIconView.setOnClickListener(null);
    backIconView = null;
    phoneNumberErrorView.setOnClickListener(null);
    phoneNumberErrorView = null;
    psdErrorView.setOnClickListener(null);
    psdErrorView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    ensureButtonView.setOnClickListener(null);
    ensureButtonView = null;

    this.target = null;
  }
}
