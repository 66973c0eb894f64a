/*
 * Butter Knife binding that fills IntroductionPopup's two image fields from a source view and
 * clears them on unbind.
 */
package com.cynetia.current.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetia.current.R;

public class IntroductionPopup_ViewBinding<T extends IntroductionPopup> implements Unbinder {
  protected T target;

  @UiThread
  public IntroductionPopup_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or is not an ImageView.
    target.ivPopClose = Utils.findRequiredViewAsType(source, R.id.iv_pop_close, "field 'ivPopClose'", ImageView.class);
    target.ivPopIntroduction = Utils.findRequiredViewAsType(source, R.id.iv_pop_introduction, "field 'ivPopIntroduction'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPopClose = null;
    target.ivPopIntroduction = null;

    this.target = null;
  }
}
