/*
 * Connects UserRedPacketHistoryActivity's annotated fields to views found under a source view.
 * Clicks on the back icon and the invite icon go to the activity's onClick through
 * DebouncingOnClickListener. unbind undoes all of this: it nulls the fields, removes both click
 * listeners and drops the target, and calling it a second time throws IllegalStateException.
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

public class UserRedPacketHistoryActivity_ViewBinding<T extends UserRedPacketHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View backIconView;

  private View inviteFriendsView;

  @UiThread
  public UserRedPacketHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is absent or the view
    // has the wrong type.
    target.tvCommenTitle = Utils.findRequiredViewAsType(source, R.id.tv_commen_title, "field 'tvCommenTitle'", TextView.class);
    target.tvCommenEdit = Utils.findRequiredViewAsType(source, R.id.tv_commen_edit, "field 'tvCommenEdit'", TextView.class);
    target.llCommonTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_common_title_layout, "field 'llCommonTitleLayout'", LinearLayout.class);
    target.lvRedPacketList = Utils.findRequiredViewAsType(source, R.id.lv_red_packet_list, "field 'lvRedPacketList'", XListView.class);
    View view;
    // One lookup serves both the field and the click handler, so the error text names the field
    // and the method together.
    view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'ivCommenBackIcon' and method 'onClick'");
    target.ivCommenBackIcon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'ivCommenBackIcon'", ImageView.class);
    backIconView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the view to the
    // activity's onClick, which then applies its own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invite_friends, "field 'ivInviteFriends' and method 'onClick'");
    target.ivInviteFriends = Utils.castView(view, R.id.iv_invite_friends, "field 'ivInviteFriends'", ImageView.class);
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCommenTitle = null;
    target.tvCommenEdit = null;
    target.llCommonTitleLayout = null;
    target.lvRedPacketList = null;
    target.ivCommenBackIcon = null;
    target.ivInviteFriends = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    backIconView.setOnClickListener(null);
    backIconView = null;
    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;

    this.target = null;
  }
}
