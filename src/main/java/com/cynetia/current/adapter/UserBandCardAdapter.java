/*
 * Lists the bank cards held in the data field of the first UserBankCardBean in the supplied list.
 * The constructor and setData both derive data from that first bean and leave it null for an empty
 * list, in which case getCount returns 0 so getView is never asked for a row. Each row loads the
 * bank image with Glide, shows name and card number, and shows the unbind text only when canUnbind
 * is set. Tapping that text opens UnbindBankCardPopup only when the card's balance string is
 * exactly "0"; any other balance shows a toast.
 */
package com.cynetia.current.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynetia.current.R;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.beans.UserBankCardBean;
import com.cynetia.current.keyboard.UnbindBankCardPopup;
import com.cynetia.current.utils.ToastUtils;
import com.cynetia.current.utils.CommonUtils;

import java.util.List;

public class UserBandCardAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    UnbindBankCardPopup unbindPopup;
    List<UserBankCardBean> cards;
    List<UserBankCardBean.DataBean> data;
    Activity activity;
    boolean canUnbind;

    public UserBandCardAdapter(Context context, List<UserBankCardBean> items, boolean canUnbind, Activity activity) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.cards = items;
        this.canUnbind = canUnbind;
        this.activity = activity;
        // An empty list leaves data null; a non-empty one takes only items.get(0).data, so beans
        // after the first are not shown.
        if (items.size() == 0) {
            data = null;
        } else {
            this.data = items.get(0).data;
        }
    }

    public void setData(List<UserBankCardBean> items, boolean canUnbind, Activity activity) {
        this.cards = items;
        this.canUnbind = canUnbind;
        this.activity = activity;
        if (items.size() == 0) {
            data = null;
        } else {
            this.data = items.get(0).data;
        }
        // notifyDataSetChanged makes the list call getCount and getView again with the new data.
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, an empty cards list returns 0 without touching the null data, and a single
        // bean holding three cards returns 3.
        return cards.size() == 0 ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.user_bank_card_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (cards.size() != 0) {
            // Glide is not started for an activity that is finishing.
            if (!activity.isFinishing()) {
                Glide.with(context).load(AppGlobals.baseUrl + data.get(position).bankImg).into(holder.iv_bank_icon);
            }

            // Visibility and clickability are both reset on each bind, so a recycled row takes the
            // current canUnbind value.
            if (canUnbind) {
                holder.tv_user_unband_bank_card.setVisibility(View.VISIBLE);
                holder.tv_user_unband_bank_card.setClickable(true);
            } else {
                holder.tv_user_unband_bank_card.setVisibility(View.GONE);
                holder.tv_user_unband_bank_card.setClickable(false);
            }
            holder.tv_user_unband_bank_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isFastClick()) {
                        // The balance is compared as a string, so only the exact text "0" allows
                        // unbinding; "0.00", for example, shows the toast instead.
                        if (data.get(position).balance.equals("0")) {
                            if (!activity.isFinishing()) {
                                unbindPopup = new UnbindBankCardPopup(activity, data.get(position).id);
                                // The popup is anchored at bottom-centre to the activity's
                                // tv_commen_title view, so that view must exist in the activity's
                                // layout.
                                unbindPopup.showAtLocation((View) activity.findViewById(R.id.tv_commen_title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        } else {
                            ToastUtils.showToast("需将投资金额全部提现方可解绑");
                        }
                    }
                }
            });
            holder.tv_bank_name.setText(data.get(position).bankName);
            holder.tv_bank_number.setText(data.get(position).cardNo);
        }
        return view;
    }


    static class ViewHolder {
        @BindView(R.id.iv_bank_icon)
        ImageView iv_bank_icon;
        @BindView(R.id.tv_bank_name)
        TextView tv_bank_name;
        @BindView(R.id.tv_bank_number)
        TextView tv_bank_number;
        @BindView(R.id.tv_user_unband_bank_card)
        TextView tv_user_unband_bank_card;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
