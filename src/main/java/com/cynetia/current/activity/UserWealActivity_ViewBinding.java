/*
 * Connects UserWealActivity's annotated fields to views found under a source view. Clicks on the
 * back icon and on iv_valid_invite_friends go to the activity's onClick through
 * DebouncingOnClickListener. unbind reverses this: it nulls every bound field, removes both
 * listeners and drops the target, and calling it twice throws IllegalStateException.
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
import com.cynetia.current.listview.XListView;

public class UserWealActivity_ViewBinding<T extends UserWealActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View backIconView;

  private View inviteFriendsView;

  @UiThread
  public UserWealActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming both the field and the onClick method if the id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'ivCommenBackIcon' and method 'onClick'");
    target.ivCommenBackIcon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'ivCommenBackIcon'", ImageView.class);
    backIconView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the view to
    // onClick, which also applies CommonUtils.isFastClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCommenTitle = Utils.findRequiredViewAsType(source, R.id.tv_commen_title, "field 'tvCommenTitle'", TextView.class);
    target.tvCommenEdit = Utils.findRequiredViewAsType(source, R.id.tv_commen_edit, "field 'tvCommenEdit'", TextView.class);
    target.llCommonTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_common_title_layout, "field 'llCommonTitleLayout'", LinearLayout.class);
    target.lvRedPacketList = Utils.findRequiredViewAsType(source, R.id.lv_red_packet_list, "field 'lvRedPacketList'", XListView.class);
    // The invite field is filled from the id iv_valid_invite_friends, which is the id that
    // onClick's switch also tests.
    view = Utils.findRequiredView(source, R.id.iv_valid_invite_friends, "field 'ivInviteFriends' and method 'onClick'");
    target.ivInviteFriends = Utils.castView(view, R.id.iv_valid_invite_friends, "field 'ivInviteFriends'", ImageView.class);
    inviteFriendsView = view;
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
    // A null target shows the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCommenBackIcon = null;
    target.tvCommenTitle = null;
    target.tvCommenEdit = null;
    target.llCommonTitleLayout = null;
    target.lvRedPacketList = null;
    target.ivInviteFriends = null;

    // Removing the listeners keeps the views from calling into the activity once it is unbound.
    backIconView.setOnClickListener(null);
    backIconView = null;
    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;

    this.target = null;
  }
}
