/*
 * Connects the views of a UserBankCardManager layout to the target's fields and sends taps on the
 * back icon, the edit text and the add-card row to the target's onClick. The constructor looks up
 * each required view in source and casts it to the field's type. For the three clickable views it
 * also keeps a private reference, so that unbind can later detach their listeners. unbind nulls
 * the target's fields, removes those listeners and drops the target, so it can succeed only once
 * after construction.
 */
package com.cynetia.current.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetia.current.R;
import com.cynetia.current.listview.ListViewForScrollView;

public class UserBankCardManager_ViewBinding<T extends UserBankCardManager> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null here to detect a second call.
   */
  protected T target;

  /**
   * This and the two views below are kept only so unbind can remove the click listeners attached
   * here; the matching fields on target are cleared separately.
   */
  private View backIconView;

  private View editView;

  private View addCardView;

  @UiThread
  public UserBankCardManager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
    target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
    backIconView = view;
    // The debouncing listener hands the tapped view to target.onClick, so the target tells the
    // three views apart by their ids.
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
    target.lv_mo_fragment_list = Utils.findRequiredViewAsType(source, R.id.lv_mo_fragment_list, "field 'lv_mo_fragment_list'", ListViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_bank_card_add, "field 'rl_user_bank_card_add' and method 'onClick'");
    target.rl_user_bank_card_add = Utils.castView(view, R.id.rl_user_bank_card_add, "field 'rl_user_bank_card_add'", RelativeLayout.class);
    addCardView = view;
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
    // A second unbind fails here, before it would reach the listener views that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_commen_back_icon = null;
    target.tv_commen_title = null;
    target.tv_commen_edit = null;
    target.ll_common_title_layout = null;
    target.lv_mo_fragment_list = null;
    target.rl_user_bank_card_add = null;

    backIconView.setOnClickListener(null);
    backIconView = null;
    editView.setOnClickListener(null);
    editView = null;
    addCardView.setOnClickListener(null);
    addCardView = null;

    this.target = null;
  }
}
