/*
 * Lists the user's bank cards for choosing one. Each row shows the bank name with the card number,
 * the limit text and the bank image, and a check image appears only on the row whose index equals
 * selectedPosition. The caller owns the selection: setSelectedPosition only stores the index,
 * while setData replaces the list, activity, position and selectedType and then refreshes the
 * list.
 */
package com.cynetia.current.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynetia.current.R;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.beans.UserChooseBandCardBean;

import java.util.List;

public class UserChooseBackTypeAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<UserChooseBandCardBean.DataBean> items;
    Activity activity;
    int selectedPosition;
    String selectedType;

    public UserChooseBackTypeAdapter(Context context, List<UserChooseBandCardBean.DataBean> items,
                                     Activity activity, int selectedPosition,String selectedType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.activity = activity;
        this.selectedPosition = selectedPosition;
        this.selectedType=selectedType;
    }

    public void setData(List<UserChooseBandCardBean.DataBean> items, Activity activity, int selectedPosition,String selectedType) {
        this.items = items;
        this.activity = activity;
        this.selectedPosition = selectedPosition;
        this.selectedType=selectedType;
        super.notifyDataSetChanged();
    }

    /**
     * This does not call notifyDataSetChanged, so the caller must refresh the list before rows
     * already on screen move the check image.
     */
    public void setSelectedPosition(int selected) {
       this.selectedPosition= selected;
    }


    @Override
    public int getCount() {
        // An empty list gives no rows, so getView is never called.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_ensure_investment_bank_pop_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Name and card number share one line with a space between them; for example, bankName "X"
        // and cardNo "1234" give "X 1234".
        holder.tv_bank_name.setText(items.get(position).bankName+" "+items.get(position).cardNo);
        holder.tv_bank_number.setText(items.get(position).limit);
        // Glide is tied to the activity and skipped once the activity is finishing.
        if (!activity.isFinishing()) {
            Glide.with(activity).load(AppGlobals.baseUrl + items.get(position).bankImg).into(holder.iv_bank_icon);
        }
        // The check image's visibility is set either way on each bind, so a recycled row does not
        // keep the check of an earlier position; with selectedPosition 2 only row 2 shows it, and
        // -1 shows it on no row.
        if (selectedPosition == position) {
            holder.tv_user_unband_bank_card.setVisibility(View.VISIBLE);
        } else {
            holder.tv_user_unband_bank_card.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * The fields stay package-private because the binder class in the same package assigns them
     * directly.
     */
    static class ViewHolder {
        @BindView(R.id.iv_bank_icon)
        ImageView iv_bank_icon;
        @BindView(R.id.tv_bank_name)
        TextView tv_bank_name;
        @BindView(R.id.tv_bank_number)
        TextView tv_bank_number;
        @BindView(R.id.tv_user_unband_bank_card)
        ImageView tv_user_unband_bank_card;
        @BindView(R.id.rl_user_card)
        RelativeLayout rl_user_card;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
