/*
 * Connects the activity's eleven view fields and its six click targets to the inflated layout. The
 * constructor looks up each id under source, casts the view and stores it in the target's field.
 * For the six clickable views it also keeps the view in a private field and installs a listener
 * that forwards every accepted click to target.onClick. unbind reverses this: it nulls every
 * target field, removes each stored listener and clears target, so a second call throws
 * IllegalStateException.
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

public class AccountManagementPayPsdRealNameActivity_ViewBinding<T extends AccountManagementPayPsdRealNameActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these six fields holds one clickable view so that unbind can later detach its
   * listener.
   */
  private View view2131493031;

  private View view2131492995;

  private View view2131492963;

  private View view2131492981;

  private View view2131492997;

  private View view2131492994;

  @UiThread
  public AccountManagementPayPsdRealNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description string when the id is absent. A layout missing
    // any of these views therefore fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
    target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
    view2131493031 = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one. The
    // activity's own isFastClick check comes on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound without a listener use findRequiredViewAsType, which does the lookup and the
    // cast in one step.
    target.tv_commen_title = Utils.findRequiredViewAsType(source, R.id.tv_commen_title, "field 'tv_commen_title'", TextView.class);
    target.ll_common_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_common_title_layout, "field 'll_common_title_layout'", LinearLayout.class);
    target.et_user_login_phone_number = Utils.findRequiredViewAsType(source, R.id.et_user_login_phone_number, "field 'et_user_login_phone_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_user_login_phone_number_error, "field 'iv_user_login_phone_number_error' and method 'onClick'");
    target.iv_user_login_phone_number_error = Utils.castView(view, R.id.iv_user_login_phone_number_error, "field 'iv_user_login_phone_number_error'", ImageView.class);
    view2131492963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_user_login = Utils.findRequiredViewAsType(source, R.id.rl_user_login, "field 'rl_user_login'", RelativeLayout.class);
    // rl_user_date gets the same forwarding listener even though onClick has no case for its id.
    // Its clicks pass the isFastClick check and then change nothing.
    view = Utils.findRequiredView(source, R.id.rl_user_date, "field 'rl_user_date' and method 'onClick'");
    target.rl_user_date = Utils.castView(view, R.id.rl_user_date, "field 'rl_user_date'", RelativeLayout.class);
    view2131492995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_ensure_button, "field 'tv_user_ensure_button' and method 'onClick'");
    target.tv_user_ensure_button = Utils.castView(view, R.id.tv_user_ensure_button, "field 'tv_user_ensure_button'", TextView.class);
    view2131492997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_user_date_detail = Utils.findRequiredViewAsType(source, R.id.et_user_date_detail, "field 'et_user_date_detail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_user_date_detail_error, "field 'iv_user_date_detail_error' and method 'onClick'");
    target.iv_user_date_detail_error = Utils.castView(view, R.id.iv_user_date_detail_error, "field 'iv_user_date_detail_error'", ImageView.class);
    view2131492981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_verification_code_icon_not_select, "field 'tv_user_verification_code_icon_not_select' and method 'onClick'");
    target.tv_user_verification_code_icon_not_select = Utils.castView(view, R.id.tv_user_verification_code_icon_not_select, "field 'tv_user_verification_code_icon_not_select'", TextView.class);
    view2131492994 = view;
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
    // target is cleared at the end of unbind, so this check turns a repeated unbind into an
    // exception instead of a second pass over null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_commen_back_icon = null;
    target.tv_commen_title = null;
    target.ll_common_title_layout = null;
    target.et_user_login_phone_number = null;
    target.iv_user_login_phone_number_error = null;
    target.rl_user_login = null;
    target.rl_user_date = null;
    target.tv_user_ensure_button = null;
    target.et_user_date_detail = null;
    target.iv_user_date_detail_error = null;
    target.tv_user_verification_code_icon_not_select = null;

    // Listeners are removed through the stored views rather than through target, whose fields were
    // just set to null.
    view2131493031.setOnClickListener(null);
    view2131493031 = null;
    view2131492963.setOnClickListener(null);
    view2131492963 = null;
    view2131492995.setOnClickListener(null);
    view2131492995 = null;
    view2131492997.setOnClickListener(null);
    view2131492997 = null;
    view2131492981.setOnClickListener(null);
    view2131492981 = null;
    view2131492994.setOnClickListener(null);
    view2131492994 = null;

    this.target = null;
  }
}
