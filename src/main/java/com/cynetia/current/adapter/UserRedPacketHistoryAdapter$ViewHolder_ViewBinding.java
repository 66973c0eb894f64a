/*
 * Binds the views of one red-packet history row to the fields of the adapter's ViewHolder, and
 * releases them later. The constructor looks up each view by its id in the inflated row and stores
 * it on the holder. unbind nulls the same fields and then drops the holder reference, so it can
 * succeed only once per binding.
 */
package com.cynetia.current.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetia.current.R;

public class UserRedPacketHistoryAdapter$ViewHolder_ViewBinding<T extends UserRedPacketHistoryAdapter.ViewHolder> implements Unbinder {
	/**
	 * This is the holder being filled. It becomes null after unbind, which is how a second unbind
	 * call is detected.
	 */
	protected T target;

	@UiThread
	public UserRedPacketHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from the row layout or the view has another
		// type. The quoted field name only goes into that error message.
		target.tvRedPacketType = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_type, "field 'tvRedPacketType'", TextView.class);
		target.tvRedPacketSource = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_source, "field 'tvRedPacketSource'", TextView.class);
		target.tvValidityTerm = Utils.findRequiredViewAsType(source, R.id.tv_validity_term, "field 'tvValidityTerm'", TextView.class);
		target.tvComingExprie = Utils.findRequiredViewAsType(source, R.id.tv_coming_exprie, "field 'tvComingExprie'", TextView.class);
		target.rlRedPacketCash = Utils.findRequiredViewAsType(source, R.id.rl_red_packet_cash, "field 'rlRedPacketCash'", RelativeLayout.class);
		target.tvRedPacketMark = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_mark, "field 'tvRedPacketMark'", TextView.class);
		target.tvRedPacketMoney = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_money, "field 'tvRedPacketMoney'", TextView.class);
		target.tvDrawOrUsed = Utils.findRequiredViewAsType(source, R.id.tv_draw_or_used, "field 'tvDrawOrUsed'", TextView.class);
		target.rlUserWealItem = Utils.findRequiredViewAsType(source, R.id.rl_user_weal_item, "field 'rlUserWealItem'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Without this check a repeated call would null the fields of a holder that has already
		// been released.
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

		this.target = null;
	}
}
