/*
 * Connects ShareUrlActivity's annotated fields and its click handler to the views of an inflated
 * layout. The constructor looks up six views by id and stores them in the target's fields. For the
 * four platform items it also keeps the view and sets a debouncing listener that forwards to
 * target.onClick. unbind reverses this by nulling the fields, removing the listeners and dropping
 * the target.
 */
package com.cynetia.current.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetia.current.R;

/**
 * T lets the same binding serve subclasses of ShareUrlActivity.
 */
public class ShareUrlActivity_ViewBinding<T extends ShareUrlActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept so unbind can remove their listeners.
   */
  private View viewImgWeixin;

  private View viewImgWeixinQuan;

  private View viewImgQq;

  private View viewImgQqKongjian;

  @UiThread
  public ShareUrlActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_img_weixin, "field 'llImgWeixin' and method 'onClick'");
    target.llImgWeixin = Utils.castView(view, R.id.ll_img_weixin, "field 'llImgWeixin'", LinearLayout.class);
    viewImgWeixin = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_img_weixin_quan, "field 'llImgWeixinQuan' and method 'onClick'");
    target.llImgWeixinQuan = Utils.castView(view, R.id.ll_img_weixin_quan, "field 'llImgWeixinQuan'", LinearLayout.class);
    viewImgWeixinQuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_img_qq, "field 'llImgQq' and method 'onClick'");
    target.llImgQq = Utils.castView(view, R.id.ll_img_qq, "field 'llImgQq'", LinearLayout.class);
    viewImgQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_img_qq_kongjian, "field 'llImgQqKongjian' and method 'onClick'");
    target.llImgQqKongjian = Utils.castView(view, R.id.ll_img_qq_kongjian, "field 'llImgQqKongjian'", LinearLayout.class);
    viewImgQqKongjian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views are only looked up and cast; they get no click listener.
    target.llListSharedActivity = Utils.findRequiredViewAsType(source, R.id.ll_list_shared_activity, "field 'llListSharedActivity'", LinearLayout.class);
    target.rlActivityMainRoot = Utils.findRequiredViewAsType(source, R.id.rl_activity_main_root, "field 'rlActivityMainRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of running on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llImgWeixin = null;
    target.llImgWeixinQuan = null;
    target.llImgQq = null;
    target.llImgQqKongjian = null;
    target.llListSharedActivity = null;
    target.rlActivityMainRoot = null;

    viewImgWeixin.setOnClickListener(null);
    viewImgWeixin = null;
    viewImgWeixinQuan.setOnClickListener(null);
    viewImgWeixinQuan = null;
    viewImgQq.setOnClickListener(null);
    viewImgQq = null;
    viewImgQqKongjian.setOnClickListener(null);
    viewImgQqKongjian = null;

    // Clearing target last is what makes a repeat call fail the check above.
    this.target = null;
  }
}
