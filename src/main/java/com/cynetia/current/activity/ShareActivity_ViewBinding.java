/*
 * Wires ShareActivity's six view fields from a root view and forwards clicks on the four share
 * rows to its onClick(View), matching the ids listed in that method's @OnClick. The constructor
 * throws on any missing id or class mismatch; unbind() nulls the six fields, removes the four
 * listeners through views held here, and clears target, so it can succeed only once.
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

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  /**
   * The four View fields keep the clickable rows so their listeners can be removed after the
   * activity's fields are nulled.
   */
  private View weixinView;

  private View weixinQuanView;

  private View qqView;

  private View qqKongjianView;

  @UiThread
  public ShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.ll_img_weixin, "field 'llImgWeixin' and method 'onClick'");
    target.llImgWeixin = Utils.castView(view, R.id.ll_img_weixin, "field 'llImgWeixin'", LinearLayout.class);
    weixinView = view;
    // A click must pass both this debounce and ShareActivity's own isFastClick check before
    // anything is shared.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_img_weixin_quan, "field 'llImgWeixinQuan' and method 'onClick'");
    target.llImgWeixinQuan = Utils.castView(view, R.id.ll_img_weixin_quan, "field 'llImgWeixinQuan'", LinearLayout.class);
    weixinQuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_img_qq, "field 'llImgQq' and method 'onClick'");
    target.llImgQq = Utils.castView(view, R.id.ll_img_qq, "field 'llImgQq'", LinearLayout.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_img_qq_kongjian, "field 'llImgQqKongjian' and method 'onClick'");
    target.llImgQqKongjian = Utils.castView(view, R.id.ll_img_qq_kongjian, "field 'llImgQqKongjian'", LinearLayout.class);
    qqKongjianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No listener is set on these two here, so clicks on them never reach onClick.
    target.llListSharedActivity = Utils.findRequiredViewAsType(source, R.id.ll_list_shared_activity, "field 'llListSharedActivity'", LinearLayout.class);
    target.rlActivityMainRoot = Utils.findRequiredViewAsType(source, R.id.rl_activity_main_root, "field 'rlActivityMainRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind() throws here because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llImgWeixin = null;
    target.llImgWeixinQuan = null;
    target.llImgQq = null;
    target.llImgQqKongjian = null;
    target.llListSharedActivity = null;
    target.rlActivityMainRoot = null;

    // Each listener captures target, so detaching them stops the views from keeping the finished
    // activity reachable.
    weixinView.setOnClickListener(null);
    weixinView = null;
    weixinQuanView.setOnClickListener(null);
    weixinQuanView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qqKongjianView.setOnClickListener(null);
    qqKongjianView = null;

    this.target = null;
  }
}
