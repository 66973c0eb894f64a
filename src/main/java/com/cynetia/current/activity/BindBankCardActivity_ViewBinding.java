/*
 * Connects the bank-card binding screen's layout to a BindBankCardActivity: twenty views are
 * assigned to the activity's fields, and seven of them forward clicks to its onClick(View).
 * Compared with the add-card binding, it also binds two extra LinearLayouts and a phone-number
 * error icon, and it reads the phone field as an EditText. The constructor does all lookups in one
 * pass over the source view. unbind undoes them in the same grouping and may run only once.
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

public class BindBankCardActivity_ViewBinding<T extends BindBankCardActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind; a null value means the bindings are gone,
   * and any later unbind fails.
   */
  protected T target;

  /**
   * Seven click-receiving views, one per listener set below, kept only so that unbind can remove
   * each listener.
   */
  private View backIconView;

  private View editView;

  private View sendCodeView;

  private View ensureButtonView;

  private View phoneNumberErrorView;

  private View codeNumberErrorView;

  private View bankNumberErrorView;

  /**
   * Expected on the UI thread, with source being the view tree that holds every id below. A single
   * missing or mistyped view makes the constructor throw before later fields are set, which leaves
   * the target partly bound.
   */
  @UiThread
  public BindBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description passed with each lookup names the field and, for click views, the method; it
    // appears only in the failure message.
    view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
    target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
    backIconView = view;
    // Every listener here forwards to the same target.onClick, so that method tells the seven
    // views apart by their ids. The debouncing base class ignores taps that arrive before the
    // previous tap has been dispatched.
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
    target.ll_user_icon_i = Utils.findRequiredViewAsType(source, R.id.ll_user_icon_i, "field 'll_user_icon_i'", LinearLayout.class);
    target.tv_user_real_name = Utils.findRequiredViewAsType(source, R.id.tv_user_real_name, "field 'tv_user_real_name'", TextView.class);
    target.rl_user_login = Utils.findRequiredViewAsType(source, R.id.rl_user_login, "field 'rl_user_login'", RelativeLayout.class);
    // Here the phone number field is cast to EditText, so the target's field must accept an
    // EditText.
    target.et_user_bank_phone_number = Utils.findRequiredViewAsType(source, R.id.et_user_bank_phone_number, "field 'et_user_bank_phone_number'", EditText.class);
    target.rl_user_psd = Utils.findRequiredViewAsType(source, R.id.rl_user_psd, "field 'rl_user_psd'", RelativeLayout.class);
    target.rl_user_comment_num = Utils.findRequiredViewAsType(source, R.id.rl_user_comment_num, "field 'rl_user_comment_num'", RelativeLayout.class);
    target.ll_user_brief_icon1 = Utils.findRequiredViewAsType(source, R.id.ll_user_brief_icon1, "field 'll_user_brief_icon1'", LinearLayout.class);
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
    // The phone-number error icon is the one clickable view this screen has beyond the add-card
    // screen; its click reaches onClick like the others.
    view = Utils.findRequiredView(source, R.id.iv_user_bank_phone_number_error, "field 'iv_user_bank_phone_number_error' and method 'onClick'");
    target.iv_user_bank_phone_number_error = Utils.castView(view, R.id.iv_user_bank_phone_number_error, "field 'iv_user_bank_phone_number_error'", ImageView.class);
    phoneNumberErrorView = view;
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
    // Throwing instead of returning makes a double unbind fail loudly rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing all twenty target fields releases the activity's hold on the view tree; any
    // activity code that touches these fields after unbind sees null.
    target.iv_commen_back_icon = null;
    target.tv_commen_title = null;
    target.tv_commen_edit = null;
    target.ll_common_title_layout = null;
    target.ll_user_icon_i = null;
    target.tv_user_real_name = null;
    target.rl_user_login = null;
    target.et_user_bank_phone_number = null;
    target.rl_user_psd = null;
    target.rl_user_comment_num = null;
    target.ll_user_brief_icon1 = null;
    target.et_user_back_code_number = null;
    target.tv_user_bank_send_code = null;
    target.rl_user_code = null;
    target.et_user_bank_number = null;
    target.rl_user_comment_card_num = null;
    target.tv_user_ensure_button = null;
    target.iv_user_bank_phone_number_error = null;
    target.iv_user_back_code_number_error = null;
    target.iv_user_bank_number_error = null;

    // Each listener is detached before its reference is dropped, because the anonymous listeners
    // hold target and would otherwise keep the activity alive through the views.
    backIconView.setOnClickListener(null);
    backIconView = null;
    editView.setOnClickListener(null);
    editView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    ensureButtonView.setOnClickListener(null);
    ensureButtonView = null;
    phoneNumberErrorView.setOnClickListener(null);
    phoneNumberErrorView = null;
    codeNumberErrorView.setOnClickListener(null);
    codeNumberErrorView = null;
    bankNumberErrorView.setOnClickListener(null);
    bankNumberErrorView = null;

    // Cleared last so that the guard at the top rejects any further unbind call.
    this.target = null;
  }
}
