/*
 * Binds AccountManagmentLoginPsdActivity's annotated fields and click handler to views found under
 * a source view, and undoes that in unbind. The constructor looks up each required view by id,
 * assigns it to the matching target field and, for the three views named in the activity's
 * @OnClick, installs a listener forwarding to target.onClick while keeping the view in a private
 * field. unbind nulls the target's fields, detaches those listeners and clears target, so a second
 * call throws.
 */
package com.cynetia.current.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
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

public class AccountManagmentLoginPsdActivity_ViewBinding<T extends AccountManagmentLoginPsdActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-unbound marker.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view; the two fields below serve
   * the same purpose for the other clickable views.
   */
  private View view2131492963;

  private View view2131493031;

  private View view2131492981;

  @UiThread
  public AccountManagmentLoginPsdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so a
    // layout change surfaces at bind time.
    view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
    target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
    view2131492963 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
    // target.onClick, which then applies its own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_commen_title = Utils.findRequiredViewAsType(source, R.id.tv_commen_title, "field 'tv_commen_title'", TextView.class);
    target.ll_common_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_common_title_layout, "field 'll_common_title_layout'", LinearLayout.class);
    target.et_user_login_phone_number = Utils.findRequiredViewAsType(source, R.id.et_user_login_phone_number, "field 'et_user_login_phone_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_user_login_phone_number_error, "field 'iv_user_login_phone_number_error' and method 'onClick'");
    target.iv_user_login_phone_number_error = Utils.castView(view, R.id.iv_user_login_phone_number_error, "field 'iv_user_login_phone_number_error'", ImageView.class);
    view2131493031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_user_login = Utils.findRequiredViewAsType(source, R.id.rl_user_login, "field 'rl_user_login'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_ensure_button, "field 'tv_user_ensure_button' and method 'onClick'");
    target.tv_user_ensure_button = Utils.castView(view, R.id.tv_user_ensure_button, "field 'tv_user_ensure_button'", TextView.class);
    view2131492981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, since target is nulled at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_commen_back_icon = null;
    target.tv_commen_title = null;
    target.ll_common_title_layout = null;
    target.et_user_login_phone_number = null;
    target.iv_user_login_phone_number_error = null;
    target.rl_user_login = null;
    target.tv_user_ensure_button = null;

    // Detaching the listeners drops their references to target, so the views no longer reach the
    // activity after unbinding.
    view2131492963.setOnClickListener(null);
    view2131492963 = null;
    view2131493031.setOnClickListener(null);
    view2131493031 = null;
    view2131492981.setOnClickListener(null);
    view2131492981 = null;

    this.target = null;
  }
}
