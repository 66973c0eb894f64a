/*
 * Supplies one list row per red packet, reusing inflated rows through a view holder. getView
 * inflates a row only when no recycled view is offered. It binds that row's views once and caches
 * the holder in the view's tag. Later calls take the holder back from the tag and only rewrite
 * texts and backgrounds. updateData replaces the whole list and asks the list view to redraw.
 */
package com.cynetia.current.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynetia.current.R;
import com.cynetia.current.beans.UserRedPacketBean;
import com.cynetia.current.utils.FontManager;

import java.util.List;

public class UserRedPacketHistoryAdapter extends BaseAdapter {
	/**
	 * The list is stored as given, not copied, and getCount and getItem read it directly, so a
	 * null list throws there.
	 */
	private List<UserRedPacketBean> redPacketList;
	private final Context context;

	public UserRedPacketHistoryAdapter(Context context, List<UserRedPacketBean> redPacketList) {
		this.context = context;
		this.redPacketList = redPacketList;
	}

	public void updateData(List<UserRedPacketBean> redPacketList) {
		this.redPacketList = redPacketList;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return redPacketList.size();
	}

	@Override
	public Object getItem(int i) {
		return redPacketList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so an id names a row position rather than a particular
		// red packet after updateData.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		UserRedPacketHistoryAdapter.ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.user_used_item, null);
			viewHolder = new UserRedPacketHistoryAdapter.ViewHolder(convertView);
			convertView.setTag(viewHolder);
			// Fonts are applied once per inflated row, not again each time the row is reused.
			viewHolder.applyFonts();
		} else {
			viewHolder = (UserRedPacketHistoryAdapter.ViewHolder) convertView.getTag();
		}
		UserRedPacketBean userRedPacketBean = redPacketList.get(i);
		viewHolder.tvRedPacketType.setText(userRedPacketBean.name);
		viewHolder.tvRedPacketSource.setText(userRedPacketBean.from);
		viewHolder.tvValidityTerm.setText("有效期至 : " + userRedPacketBean.endTime);
		// Concatenating with an empty string turns the amount into its string form, whatever its
		// numeric type.
		viewHolder.tvRedPacketMoney.setText(userRedPacketBean.money + "");
		//绘制
		if (!userRedPacketBean.used) {
			// Both branches set the item background, the button text and the button background,
			// because a recycled row still shows whatever the previous item set.
			viewHolder.rlUserWealItem.setBackgroundResource(R.drawable.user_weal_expried_bg);
			viewHolder.tvDrawOrUsed.setText("领取");
			viewHolder.tvDrawOrUsed.setBackgroundResource(R.drawable.shape_user_weal_draw_expired_bg);
		} else {
			viewHolder.rlUserWealItem.setBackgroundResource(R.drawable.user_weal_used_bg);
			viewHolder.tvDrawOrUsed.setText("已使用");
			viewHolder.tvDrawOrUsed.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.tv_red_packet_type)
		TextView tvRedPacketType;
		@BindView(R.id.tv_red_packet_source)
		TextView tvRedPacketSource;
		@BindView(R.id.tv_validity_term)
		TextView tvValidityTerm;
		@BindView(R.id.tv_coming_exprie)
		TextView tvComingExprie;
		@BindView(R.id.rl_red_packet_cash)
		RelativeLayout rlRedPacketCash;
		@BindView(R.id.tv_red_packet_mark)
		TextView tvRedPacketMark;
		@BindView(R.id.tv_red_packet_money)
		TextView tvRedPacketMoney;
		@BindView(R.id.tv_draw_or_used)
		TextView tvDrawOrUsed;
		@BindView(R.id.rl_user_weal_item)
		RelativeLayout rlUserWealItem;

		/**
		 * Must run after ButterKnife has bound the fields, otherwise null views reach the font
		 * manager.
		 */
		public void applyFonts(){
			FontManager fontManager = FontManager.getInstance();
			fontManager.setLightFont(tvRedPacketMoney,tvRedPacketType);
		}
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
