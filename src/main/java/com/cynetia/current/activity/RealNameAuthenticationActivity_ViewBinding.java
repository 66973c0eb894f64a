/*
 * Looks up the views of a real-name authentication screen inside a given root view, stores them in
 * the target activity's fields, and sends clicks on five of them to the activity's single
 * onClick(View) method. The constructor does every lookup at once, so a layout missing any listed
 * id makes construction throw before the activity can use a half-filled set of fields. unbind()
 * reverses the work: it nulls every field it set on the target, detaches the five listeners
 * through the views kept here, and then clears target, so it can succeed only once.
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

/**
 * T is RealNameAuthenticationActivity or a subclass, and the fields and onClick assigned or called
 * here must be visible from this package.
 */
public class RealNameAuthenticationActivity_ViewBinding<T extends RealNameAuthenticationActivity> implements Unbinder {
  /**
   * Holds the activity until unbind(); a null here is the only sign that unbind() has already run.
   */
  protected T target;

  /**
   * These five fields keep the clickable views themselves so unbind() can still remove their
   * listeners after the activity's own fields are nulled.
   */
  private View backIconView;

  private View ensureButtonView;

  private View customerNumberView;

  private View realNameErrorView;

  private View idcardNumberErrorView;

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws instead of returning null when the id is absent; the
    // description string only feeds that exception's message.
    view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
    target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
    backIconView = view;
    // DebouncingOnClickListener ignores a further click until its re-enable step, posted to the
    // main thread, has run, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener forwards the clicked view itself, so the activity's one onClick must tell
        // the five sources apart, for example by v.getId().
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in one call; a view whose class differs from
    // the requested one raises an exception naming the field.
    target.tv_commen_title = Utils.findRequiredViewAsType(source, R.id.tv_commen_title, "field 'tv_commen_title'", TextView.class);
    target.ll_common_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_common_title_layout, "field 'll_common_title_layout'", LinearLayout.class);
    target.ll_user_icon_i = Utils.findRequiredViewAsType(source, R.id.ll_user_icon_i, "field 'll_user_icon_i'", LinearLayout.class);
    target.et_user_real_name = Utils.findRequiredViewAsType(source, R.id.et_user_real_name, "field 'et_user_real_name'", EditText.class);
    target.iv_user_real_name = Utils.findRequiredViewAsType(source, R.id.iv_user_real_name, "field 'iv_user_real_name'", ImageView.class);
    target.rl_user_login = Utils.findRequiredViewAsType(source, R.id.rl_user_login, "field 'rl_user_login'", RelativeLayout.class);
    target.et_user_idcard_number = Utils.findRequiredViewAsType(source, R.id.et_user_idcard_number, "field 'et_user_idcard_number'", EditText.class);
    target.iv_user_idcard_number = Utils.findRequiredViewAsType(source, R.id.iv_user_idcard_number, "field 'iv_user_idcard_number'", ImageView.class);
    target.rl_user_psd = Utils.findRequiredViewAsType(source, R.id.rl_user_psd, "field 'rl_user_psd'", RelativeLayout.class);
    target.rl_user_comment_num = Utils.findRequiredViewAsType(source, R.id.rl_user_comment_num, "field 'rl_user_comment_num'", RelativeLayout.class);
    // tv_user_ensure_button is both stored on the target as a TextView and kept in
    // ensureButtonView for later listener removal.
    view = Utils.findRequiredView(source, R.id.tv_user_ensure_button, "field 'tv_user_ensure_button' and method 'onClick'");
    target.tv_user_ensure_button = Utils.castView(view, R.id.tv_user_ensure_button, "field 'tv_user_ensure_button'", TextView.class);
    ensureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company_customer_number, "field 'tv_company_customer_number' and method 'onClick'");
    target.tv_company_customer_number = Utils.castView(view, R.id.tv_company_customer_number, "field 'tv_company_customer_number'", TextView.class);
    customerNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_real_name_error, "field 'iv_user_real_name_error' and method 'onClick'");
    target.iv_user_real_name_error = Utils.castView(view, R.id.iv_user_real_name_error, "field 'iv_user_real_name_error'", ImageView.class);
    realNameErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_idcard_number_error, "field 'iv_user_idcard_number_error' and method 'onClick'");
    target.iv_user_idcard_number_error = Utils.castView(view, R.id.iv_user_idcard_number_error, "field 'iv_user_idcard_number_error'", ImageView.class);
    idcardNumberErrorView = view;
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
    // A second unbind() fails here because the last step below has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list must match the constructor's assignments: adding a binding means adding its null
    // line here too.
    target.iv_commen_back_icon = null;
    target.tv_commen_title = null;
    target.ll_common_title_layout = null;
    target.ll_user_icon_i = null;
    target.et_user_real_name = null;
    target.iv_user_real_name = null;
    target.rl_user_login = null;
    target.et_user_idcard_number = null;
    target.iv_user_idcard_number = null;
    target.rl_user_psd = null;
    target.rl_user_comment_num = null;
    target.tv_user_ensure_button = null;
    target.tv_company_customer_number = null;
    target.iv_user_real_name_error = null;
    target.iv_user_idcard_number_error = null;

    // Each anonymous listener captures target, so leaving them set would keep the activity
    // reachable from any view that outlives it.
    backIconView.setOnClickListener(null);
    backIconView = null;
    ensureButtonView.setOnClickListener(null);
    ensureButtonView = null;
    customerNumberView.setOnClickListener(null);
    customerNumberView = null;
    realNameErrorView.setOnClickListener(null);
    realNameErrorView = null;
    idcardNumberErrorView.setOnClickListener(null);
    idcardNumberErrorView = null;

    this.target = null;
  }
}
