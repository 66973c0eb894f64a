/*
 * Connects AccountManagementPhoneNumActivity to its layout the same way. Each required view is
 * found by id and cast into the activity's field. Each of the eight clickable views gets a
 * debounced listener that forwards to the activity's onClick. Besides the phone and second-input
 * rows, it binds a real-name row, an ID-card row, tv_custem_number and ll_user_brief_icon1. unbind
 * nulls all nineteen fields, removes the eight listeners and drops the target, and may run only
 * once.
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

public class AccountManagementPhoneNumActivity_ViewBinding<T extends AccountManagementPhoneNumActivity> implements Unbinder {
  /**
   * Activity being bound. Setting it to null in unbind marks the binding as used.
   */
  protected T target;
  private View backIconView;
  private View phoneNumberErrorView;
  private View psdErrorView;
  private View sendCodeView;
  /**
   * These three views are bound only here, not by the other screen's binding. Like the others,
   * they are kept so unbind can detach their listeners.
   */
  private View realNameErrorView;
  private View idcardNumberErrorView;
  private View customerNumberView;
  private View ensureButtonView;

  @UiThread
  public AccountManagementPhoneNumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
    target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
    backIconView = view;
    // Each listener drops repeat clicks until the next main-loop pass. It then hands the clicked
    // view to the activity's onClick, so one handler serves all eight views.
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
    // Real-name row: the input, a clickable icon forwarding to onClick, and the enclosing
    // RelativeLayout.
    target.et_user_real_name = Utils.findRequiredViewAsType(source, R.id.et_user_real_name, "field 'et_user_real_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_user_real_name_error, "field 'iv_user_real_name_error' and method 'onClick'");
    target.iv_user_real_name_error = Utils.castView(view, R.id.iv_user_real_name_error, "field 'iv_user_real_name_error'", ImageView.class);
    realNameErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    }
    );
    target.rl_user_realname = Utils.findRequiredViewAsType(source, R.id.rl_user_realname, "field 'rl_user_realname'", RelativeLayout.class);
    // ID-card row, bound in the same three parts as the real-name row.
    target.et_user_idcard_number = Utils.findRequiredViewAsType(source, R.id.et_user_idcard_number, "field 'et_user_idcard_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_user_idcard_number_error, "field 'iv_user_idcard_number_error' and method 'onClick'");
    target.iv_user_idcard_number_error = Utils.castView(view, R.id.iv_user_idcard_number_error, "field 'iv_user_idcard_number_error'", ImageView.class);
    idcardNumberErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    }
    );
    target.rl_idcard_number = Utils.findRequiredViewAsType(source, R.id.rl_idcard_number, "field 'rl_idcard_number'", RelativeLayout.class);
    // tv_custem_number is clickable and forwards to the same onClick as the icons and buttons.
    view = Utils.findRequiredView(source, R.id.tv_custem_number, "field 'tv_custem_number' and method 'onClick'");
    target.tv_custem_number = Utils.castView(view, R.id.tv_custem_number, "field 'tv_custem_number'", TextView.class);
    customerNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    }
    );
    // ll_user_brief_icon1 is bound as a field only, with no click listener.
    target.ll_user_brief_icon1 = Utils.findRequiredViewAsType(source, R.id.ll_user_brief_icon1, "field 'll_user_brief_icon1'", LinearLayout.class);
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
    // The null check runs before anything is cleared, so a second call throws
    // IllegalStateException rather than touching released views.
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
    // Fields for the extra rows are cleared along with the shared ones. A view added to the
    // activity needs both a lookup in the constructor and a null here.
    target.et_user_real_name = null;
    target.iv_user_real_name_error = null;
    target.rl_user_realname = null;
    target.et_user_idcard_number = null;
    target.iv_user_idcard_number_error = null;
    target.rl_idcard_number = null;
    target.tv_custem_number = null;
    target.ll_user_brief_icon1 = null;
    target.tv_user_ensure_button = null;

    // Detaches all eight forwarding listeners so the views no longer hold or call into the
    // activity.
    backIconView.setOnClickListener(null);
    backIconView = null;
    phoneNumberErrorView.setOnClickListener(null);
    phoneNumberErrorView = null;
    psdErrorView.setOnClickListener(null);
    psdErrorView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    realNameErrorView.setOnClickListener(null);
    realNameErrorView = null;
    idcardNumberErrorView.setOnClickListener(null);
    idcardNumberErrorView = null;
    customerNumberView.setOnClickListener(null);
    customerNumberView = null;
    ensureButtonView.setOnClickListener(null);
    ensureButtonView = null;

    // Clearing target last means a later unbind is caught by the check at the top.
    this.target = null;
  }
}
