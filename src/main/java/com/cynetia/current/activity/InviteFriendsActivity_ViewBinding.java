/*
 * Binds InviteFriendsActivity's title bar, progress bar and WebView to its fields. The back icon
 * and title text also receive debouncing listeners that forward to target.onClick. Those two views
 * are kept so unbind can detach the listeners. unbind nulls every field, removes both listeners
 * and drops the target, and a repeated call throws.
 */
package com.cynetia.current.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetia.current.R;

public class InviteFriendsActivity_ViewBinding<T extends InviteFriendsActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener. tvCommenTitleView below serves the same purpose
   * for the title.
   */
  private View backIconView;

  private View tvCommenTitleView;

  @UiThread
  public InviteFriendsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw during construction, so the activity's layout must
    // contain every view bound here.
    view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
    target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commen_title, "field 'tv_commen_title' and method 'onClick'");
    target.tv_commen_title = Utils.castView(view, R.id.tv_commen_title, "field 'tv_commen_title'", TextView.class);
    tvCommenTitleView = view;
    // Debouncing drops a click that arrives while a previous one is still being dispatched, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Non-clickable views are fetched and cast together and get no listener.
    target.tv_commen_edit = Utils.findRequiredViewAsType(source, R.id.tv_commen_edit, "field 'tv_commen_edit'", TextView.class);
    target.ll_common_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_common_title_layout, "field 'll_common_title_layout'", LinearLayout.class);
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
    target.webview_help_activity = Utils.findRequiredViewAsType(source, R.id.webview_help_activity, "field 'webview_help_activity'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target becomes null at the end of unbind, so calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iv_commen_back_icon = null;
    target.tv_commen_title = null;
    target.tv_commen_edit = null;
    target.ll_common_title_layout = null;
    target.myProgressBar = null;
    target.webview_help_activity = null;

    // Listeners are cleared before the references are dropped, so the views stop holding listeners
    // that capture the activity.
    backIconView.setOnClickListener(null);
    backIconView = null;
    tvCommenTitleView.setOnClickListener(null);
    tvCommenTitleView = null;

    this.target = null;
  }
}
