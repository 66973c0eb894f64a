/*
 * Generated ButterKnife binding for the month header holder: the constructor looks up the one
 * TextView in the inflated header and stores it in the holder, and unbind nulls that field and the
 * target reference. A second call to unbind throws IllegalStateException.
 */
package com.cynetia.current.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetia.current.R;

public class BileDetailsAdapter$ViewHolder1_ViewBinding<T extends BileDetailsAdapter.ViewHolder1> implements Unbinder {
  protected T target;

  @UiThread
  public BileDetailsAdapter$ViewHolder1_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_user_income_yue = Utils.findRequiredViewAsType(source, R.id.tv_user_income_yue, "field 'tv_user_income_yue'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_user_income_yue = null;

    this.target = null;
  }
}
