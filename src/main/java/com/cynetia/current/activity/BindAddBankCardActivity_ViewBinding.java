/*
 * Binds the views of the add-bank-card screen to fields of a BindAddBankCardActivity and sends
 * clicks on six of them to its onClick(View), then reverses both in unbind. The constructor finds
 * each view in the given source view by resource id and stores it on the target. Views that also
 * take clicks are kept in private fields here so that unbind can reach them. The binding is
 * single-use: unbind may be called once after construction, and it clears every reference the
 * constructor set.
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

public class BindAddBankCardActivity_ViewBinding<T extends BindAddBankCardActivity> implements Unbinder {
  /**
   * Activity that receives the views and the clicks; it stays non-null from construction until
   * unbind, which uses null as the sign that bindings are already cleared.
   */
  protected T target;

  /**
   * Each of these six fields holds a view that got a click listener, so unbind can detach that
   * listener after the target's own field has been nulled.
   */
  private View backIconView;

  private View editView;

  private View sendCodeView;

  private View ensureButtonView;

  private View codeNumberErrorView;

  private View bankNumberErrorView;

  /**
   * Must run on the UI thread. Each lookup fails with the library's error, quoting the description
   * string, when the id is absent from source or the view is not of the requested class, so a
   * layout missing any one of these ids aborts the whole binding.
   */
  @UiThread
  public BindAddBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // For click views the lookup and the cast are split: the raw View is found once, cast into the
    // target field, and that same object gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
    target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
    backIconView = view;
    // The debouncing listener drops further taps until the main thread has handled the first one,
    // then forwards the view to target.onClick, where the view id decides the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_commen_title = Utils.findRequiredViewAsType(source, R.id.tv_commen_title, "field 'tv_commen_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commen_edit, "field 'tv_commen_edit' and method 'onClick'");
    target.tv_commen_edit = Utils.castView(view, R.id.tv_commen_edit, "field 'tv_commen_edit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_common_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_common_title_layout, "field 'll_common_title_layout'", LinearLayout.class);
    target.tv_user_real_name = Utils.findRequiredViewAsType(source, R.id.tv_user_real_name, "field 'tv_user_real_name'", TextView.class);
    target.rl_user_login = Utils.findRequiredViewAsType(source, R.id.rl_user_login, "field 'rl_user_login'", RelativeLayout.class);
    // This field is bound as a TextView, so the target's field must be declared as TextView or a
    // supertype of it.
    target.et_user_bank_phone_number = Utils.findRequiredViewAsType(source, R.id.et_user_bank_phone_number, "field 'et_user_bank_phone_number'", TextView.class);
    target.rl_user_psd = Utils.findRequiredViewAsType(source, R.id.rl_user_psd, "field 'rl_user_psd'", RelativeLayout.class);
    target.rl_user_comment_num = Utils.findRequiredViewAsType(source, R.id.rl_user_comment_num, "field 'rl_user_comment_num'", RelativeLayout.class);
    target.et_user_back_code_number = Utils.findRequiredViewAsType(source, R.id.et_user_back_code_number, "field 'et_user_back_code_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_user_bank_send_code, "field 'tv_user_bank_send_code' and method 'onClick'");
    target.tv_user_bank_send_code = Utils.castView(view, R.id.tv_user_bank_send_code, "field 'tv_user_bank_send_code'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_user_code = Utils.findRequiredViewAsType(source, R.id.rl_user_code, "field 'rl_user_code'", RelativeLayout.class);
    target.et_user_bank_number = Utils.findRequiredViewAsType(source, R.id.et_user_bank_number, "field 'et_user_bank_number'", EditText.class);
    target.rl_user_comment_card_num = Utils.findRequiredViewAsType(source, R.id.rl_user_comment_card_num, "field 'rl_user_comment_card_num'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_ensure_button, "field 'tv_user_ensure_button' and method 'onClick'");
    target.tv_user_ensure_button = Utils.castView(view, R.id.tv_user_ensure_button, "field 'tv_user_ensure_button'", TextView.class);
    ensureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_back_code_number_error, "field 'iv_user_back_code_number_error' and method 'onClick'");
    target.iv_user_back_code_number_error = Utils.castView(view, R.id.iv_user_back_code_number_error, "field 'iv_user_back_code_number_error'", ImageView.class);
    codeNumberErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_bank_number_error, "field 'iv_user_bank_number_error' and method 'onClick'");
    target.iv_user_bank_number_error = Utils.castView(view, R.id.iv_user_bank_number_error, "field 'iv_user_bank_number_error'", ImageView.class);
    bankNumberErrorView = view;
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
    // A second unbind call lands here, because the last step sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the activity drop its view references once the binding is
    // released.
    target.iv_commen_back_icon = null;
    target.tv_commen_title = null;
    target.tv_commen_edit = null;
    target.ll_common_title_layout = null;
    target.tv_user_real_name = null;
    target.rl_user_login = null;
    target.et_user_bank_phone_number = null;
    target.rl_user_psd = null;
    target.rl_user_comment_num = null;
    target.et_user_back_code_number = null;
    target.tv_user_bank_send_code = null;
    target.rl_user_code = null;
    target.et_user_bank_number = null;
    target.rl_user_comment_card_num = null;
    target.tv_user_ensure_button = null;
    target.iv_user_back_code_number_error = null;
    target.iv_user_bank_number_error = null;

    // Removing the listeners matters because each anonymous listener captures target; left in
    // place, they would keep the activity reachable from its views.
    backIconView.setOnClickListener(null);
    backIconView = null;
    editView.setOnClickListener(null);
    editView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    ensureButtonView.setOnClickListener(null);
    ensureButtonView = null;
    codeNumberErrorView.setOnClickListener(null);
    codeNumberErrorView = null;
    bankNumberErrorView.setOnClickListener(null);
    bankNumberErrorView = null;

    this.target = null;
  }
}
