/*
 * Connects the views of a UserBiledetailsChooseActivity layout to the activity's fields and sends
 * taps on the back icon and the cancel text to its onClick. The title, the choose layout and the
 * grid are only looked up and cast. The two clickable views are kept privately so unbind can
 * detach their listeners. unbind nulls the fields, removes those listeners and drops the target,
 * and a second call throws.
 */
package com.cynetia.current.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetia.current.R;

public class UserBiledetailsChooseActivity_ViewBinding<T extends UserBiledetailsChooseActivity> implements Unbinder {
  /**
   * Non-null until unbind; unbind reads a null here as bindings already cleared.
   */
  protected T target;

  private View backIconView;

  private View editView;

  @UiThread
  public UserBiledetailsChooseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
    target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
    backIconView = view;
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
    // The tap goes to target.onClick with this view, whose id the activity matches against
    // tv_commen_edit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_common_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_common_title_layout, "field 'll_common_title_layout'", LinearLayout.class);
    target.ll_user_bile_choose = Utils.findRequiredViewAsType(source, R.id.ll_user_bile_choose, "field 'll_user_bile_choose'", LinearLayout.class);
    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws before it touches the listener views, which the first call left
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_commen_back_icon = null;
    target.tv_commen_title = null;
    target.tv_commen_edit = null;
    target.ll_common_title_layout = null;
    target.ll_user_bile_choose = null;
    target.grid_view = null;

    backIconView.setOnClickListener(null);
    backIconView = null;
    editView.setOnClickListener(null);
    editView = null;

    this.target = null;
  }
}
