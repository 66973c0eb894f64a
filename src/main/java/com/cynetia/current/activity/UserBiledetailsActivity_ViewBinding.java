/*
 * Connects the views of a UserBiledetailsActivity layout to the activity's fields and sends taps
 * on the back icon and the edit text to its onClick. The list, the refresh container, the
 * in-process bar and the text switcher are only looked up and cast, with no listener attached
 * here. The two clickable views are also kept privately so unbind can detach their listeners.
 * unbind nulls every bound field, removes those listeners and drops the target, so it works once
 * per construction.
 */
package com.cynetia.current.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.cynetia.current.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class UserBiledetailsActivity_ViewBinding<T extends UserBiledetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener attached to this view, and the same for
   * editView.
   */
  private View backIconView;

  private View editView;

  @UiThread
  public UserBiledetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
    target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
    backIconView = view;
    // Each tap reaches target.onClick with the tapped view, so the activity switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_commen_title = Utils.findRequiredViewAsType(source, R.id.tv_commen_title, "field 'tv_commen_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commen_edit, "field 'tv_commen_edit' and method 'onClick'");
    target.tv_commen_edit = Utils.castView(view, R.id.tv_commen_edit, "field 'tv_commen_edit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_common_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_common_title_layout, "field 'll_common_title_layout'", LinearLayout.class);
    target.stickyLV = Utils.findRequiredViewAsType(source, R.id.stickyList, "field 'stickyLV'", StickyListHeadersListView.class);
    target.custom_view = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'custom_view'", XRefreshView.class);
    target.ll_user_ing_bile = Utils.findRequiredViewAsType(source, R.id.ll_user_ing_bile, "field 'll_user_ing_bile'", LinearLayout.class);
    target.tv_textswitcher = Utils.findRequiredViewAsType(source, R.id.tv_textswitcher, "field 'tv_textswitcher'", TextSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of reaching the listener views that were already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_commen_back_icon = null;
    target.tv_commen_title = null;
    target.tv_commen_edit = null;
    target.ll_common_title_layout = null;
    target.stickyLV = null;
    target.custom_view = null;
    target.ll_user_ing_bile = null;
    target.tv_textswitcher = null;

    backIconView.setOnClickListener(null);
    backIconView = null;
    editView.setOnClickListener(null);
    editView = null;

    this.target = null;
  }
}
