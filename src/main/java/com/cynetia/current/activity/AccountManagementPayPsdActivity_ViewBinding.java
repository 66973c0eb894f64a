/*
 * Connects a screen layout to an activity: it looks up each required view in a root view by
 * resource id, stores it in the activity's matching field, and sends clicks on nine of those views
 * to the activity's single onClick method. The constructor does all the binding work. For each
 * clickable view it also keeps a private reference and attaches a debouncing listener. unbind
 * undoes this in reverse: it nulls the activity's fields, detaches every listener and drops the
 * target. It may run only once per binding.
 */
package com.cynetia.current.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetia.current.R;
import com.cynetia.current.keyboard.VirtualKeyboardView;

/**
 * The bound on T lets this class assign the activity's view fields directly, so those fields must
 * be visible outside the activity.
 */
public class AccountManagementPayPsdActivity_ViewBinding<T extends AccountManagementPayPsdActivity> implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards means the bindings are cleared, which
   * unbind checks first.
   */
  protected T target;

  /**
   * Each clickable view is kept here as well as in the target's field, so unbind can still remove
   * its listener after the target's fields are nulled.
   */
  private View viewIvCommenBackIcon;

  private View viewTvPass1;

  private View viewTvPass2;

  private View viewTvPass3;

  private View viewTvPass4;

  private View viewTvPass5;

  private View viewTvPass6;

  private View viewTvUserEnsureButton;

  private View viewLlPayPsd;

  /**
   * Every lookup is required: if an id is missing from source, the library throws, and the
   * description string names the field and method in that error.
   */
  @UiThread
  public AccountManagementPayPsdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up and cast in two steps because the uncast View is also needed
    // for the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
    target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
    viewIvCommenBackIcon = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every clickable view calls this same target.onClick, so the activity has to tell them
        // apart by the view passed in, for example by its id.
        target.onClick(view);
      }
    });
    // Views without a click handler are looked up and cast in one step and are not kept in this
    // class.
    target.tv_commen_title = Utils.findRequiredViewAsType(source, R.id.tv_commen_title, "field 'tv_commen_title'", TextView.class);
    target.ll_common_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_common_title_layout, "field 'll_common_title_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pass1, "field 'tv_pass1' and method 'onClick'");
    target.tv_pass1 = Utils.castView(view, R.id.tv_pass1, "field 'tv_pass1'", TextView.class);
    viewTvPass1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.img_pass1 = Utils.findRequiredViewAsType(source, R.id.img_pass1, "field 'img_pass1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_pass2, "field 'tv_pass2' and method 'onClick'");
    target.tv_pass2 = Utils.castView(view, R.id.tv_pass2, "field 'tv_pass2'", TextView.class);
    viewTvPass2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.img_pass2 = Utils.findRequiredViewAsType(source, R.id.img_pass2, "field 'img_pass2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_pass3, "field 'tv_pass3' and method 'onClick'");
    target.tv_pass3 = Utils.castView(view, R.id.tv_pass3, "field 'tv_pass3'", TextView.class);
    viewTvPass3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.img_pass3 = Utils.findRequiredViewAsType(source, R.id.img_pass3, "field 'img_pass3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_pass4, "field 'tv_pass4' and method 'onClick'");
    target.tv_pass4 = Utils.castView(view, R.id.tv_pass4, "field 'tv_pass4'", TextView.class);
    viewTvPass4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.img_pass4 = Utils.findRequiredViewAsType(source, R.id.img_pass4, "field 'img_pass4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_pass5, "field 'tv_pass5' and method 'onClick'");
    target.tv_pass5 = Utils.castView(view, R.id.tv_pass5, "field 'tv_pass5'", TextView.class);
    viewTvPass5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.img_pass5 = Utils.findRequiredViewAsType(source, R.id.img_pass5, "field 'img_pass5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_pass6, "field 'tv_pass6' and method 'onClick'");
    target.tv_pass6 = Utils.castView(view, R.id.tv_pass6, "field 'tv_pass6'", TextView.class);
    viewTvPass6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.img_pass6 = Utils.findRequiredViewAsType(source, R.id.img_pass6, "field 'img_pass6'", ImageView.class);
    target.linear_pass = Utils.findRequiredViewAsType(source, R.id.linear_pass, "field 'linear_pass'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_ensure_button, "field 'tv_user_ensure_button' and method 'onClick'");
    target.tv_user_ensure_button = Utils.castView(view, R.id.tv_user_ensure_button, "field 'tv_user_ensure_button'", TextView.class);
    viewTvUserEnsureButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // virtualKeyboardView is only assigned here; this class attaches no listener to it.
    target.virtualKeyboardView = Utils.findRequiredViewAsType(source, R.id.virtualKeyboardView, "field 'virtualKeyboardView'", VirtualKeyboardView.class);
    // ll_pay_psd is the ninth view routed to onClick, after the back icon, the six tv_pass views
    // and the ensure button.
    view = Utils.findRequiredView(source, R.id.ll_pay_psd, "field 'll_pay_psd' and method 'onClick'");
    target.ll_pay_psd = Utils.castView(view, R.id.ll_pay_psd, "field 'll_pay_psd'", LinearLayout.class);
    viewLlPayPsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, or the fields and listeners bound here
   * stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails fast with this message instead of failing later on the already-nulled
    // view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on the activity's view fields are null, so activity code that touches them after
    // unbind will hit a NullPointerException.
    target.iv_commen_back_icon = null;
    target.tv_commen_title = null;
    target.ll_common_title_layout = null;
    target.tv_pass1 = null;
    target.img_pass1 = null;
    target.tv_pass2 = null;
    target.img_pass2 = null;
    target.tv_pass3 = null;
    target.img_pass3 = null;
    target.tv_pass4 = null;
    target.img_pass4 = null;
    target.tv_pass5 = null;
    target.img_pass5 = null;
    target.tv_pass6 = null;
    target.img_pass6 = null;
    target.linear_pass = null;
    target.tv_user_ensure_button = null;
    target.virtualKeyboardView = null;
    target.ll_pay_psd = null;

    // Removing each listener stops the view from holding an anonymous listener that captures
    // target.
    viewIvCommenBackIcon.setOnClickListener(null);
    viewIvCommenBackIcon = null;
    viewTvPass1.setOnClickListener(null);
    viewTvPass1 = null;
    viewTvPass2.setOnClickListener(null);
    viewTvPass2 = null;
    viewTvPass3.setOnClickListener(null);
    viewTvPass3 = null;
    viewTvPass4.setOnClickListener(null);
    viewTvPass4 = null;
    viewTvPass5.setOnClickListener(null);
    viewTvPass5 = null;
    viewTvPass6.setOnClickListener(null);
    viewTvPass6 = null;
    viewTvUserEnsureButton.setOnClickListener(null);
    viewTvUserEnsureButton = null;
    viewLlPayPsd.setOnClickListener(null);
    viewLlPayPsd = null;

    // Clearing target last makes the check at the top reject any later call.
    this.target = null;
  }
}
