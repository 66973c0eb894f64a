/*
 * Binds the eleven view fields of a red-packet row holder to the views found under a row's root
 * view, and clears them again on unbind. The constructor looks up each id in the source view and
 * casts it to the field's type. Unbind nulls the same fields and then drops the target, so a
 * second unbind call fails.
 */
package com.cynetia.current.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetia.current.R;

public class UserRedPacketAdapter$ViewHolder_ViewBinding<T extends UserRedPacketAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public UserRedPacketAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the id to exist under source with the stated view type; the quoted field
    // name is used to report a missing or mistyped view.
    target.tvRedPacketType = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_type, "field 'tvRedPacketType'", TextView.class);
    target.tvRedPacketSource = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_source, "field 'tvRedPacketSource'", TextView.class);
    target.tvValidityTerm = Utils.findRequiredViewAsType(source, R.id.tv_validity_term, "field 'tvValidityTerm'", TextView.class);
    target.tvComingExprie = Utils.findRequiredViewAsType(source, R.id.tv_coming_exprie, "field 'tvComingExprie'", TextView.class);
    target.rlRedPacketCash = Utils.findRequiredViewAsType(source, R.id.rl_red_packet_cash, "field 'rlRedPacketCash'", RelativeLayout.class);
    target.tvRedPacketMark = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_mark, "field 'tvRedPacketMark'", TextView.class);
    target.tvRedPacketMoney = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_money, "field 'tvRedPacketMoney'", TextView.class);
    target.tvDrawOrUsed = Utils.findRequiredViewAsType(source, R.id.tv_draw_or_used, "field 'tvDrawOrUsed'", TextView.class);
    target.rlUserWealItem = Utils.findRequiredViewAsType(source, R.id.rl_user_weal_item, "field 'rlUserWealItem'", RelativeLayout.class);
    target.rl_red_packet_item = Utils.findRequiredViewAsType(source, R.id.rl_red_packet_item, "field 'rl_red_packet_item'", RelativeLayout.class);
    target.tv_useLimit = Utils.findRequiredViewAsType(source, R.id.tv_useLimit, "field 'tv_useLimit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind may run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRedPacketType = null;
    target.tvRedPacketSource = null;
    target.tvValidityTerm = null;
    target.tvComingExprie = null;
    target.rlRedPacketCash = null;
    target.tvRedPacketMark = null;
    target.tvRedPacketMoney = null;
    target.tvDrawOrUsed = null;
    target.rlUserWealItem = null;
    target.rl_red_packet_item = null;
    target.tv_useLimit = null;

    // Dropping the target marks this binding as cleared for the check above and releases the
    // holder.
    this.target = null;
  }
}
