/*
 * Supplies rows for a list of payment sources: each row shows an icon, a name, a limit figure and,
 * for the selected position only, a marker image. Rows are recycled through a view holder kept in
 * the view tag. The entry with id "-1" gets its icon by comparing its limit with the requested
 * amount. updateData swaps the list, activity, selection and amount together, then asks the list
 * to redraw.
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
import com.cynetia.current.beans.UserChooseBandCardBean;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.utils.MoneyMath;

import java.util.List;

public class UserDrawWithChooseBackAdapter extends BaseAdapter {
    List<UserChooseBandCardBean.DataBean>items;
    LayoutInflater inflater;
    Context context;
    Activity activity;
    /**
     * Position whose row shows the marker image; an index outside the list, such as -1, marks no
     * row.
     */
    int selectedIndex;
    String amount;
    public UserDrawWithChooseBackAdapter(Context context, List<UserChooseBandCardBean.DataBean>items, Activity activity, int selectedIndex,String amount) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items =  items;
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        this.amount=amount;
    }
    public void updateData(List<UserChooseBandCardBean.DataBean>items, Activity activity, int selectedIndex,final String amount) {
        this.items = items;
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        this.amount=amount;
        super.notifyDataSetChanged();
    }
    /**
     * Stores the index that getView compares against; no redraw is requested here, so rows change
     * on their next getView pass.
     */
    public void setSelectedIndex(int selectedIndex){
        this.selectedIndex=selectedIndex;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the DataBean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh ;
        // A recycled row already carries its ViewHolder in its tag, so views are looked up only
        // when a row is first inflated.
        if (view != null) {
            vh = (ViewHolder) view.getTag();
        } else {
            view =inflater.inflate(R.layout.user_ensure_investment_bank_pop_item, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        }
        vh.tv_bank_number.setText(items.get(i).limit);
        // Both branches set visibility explicitly because a recycled row may still show the marker
        // from an earlier position.
        if(selectedIndex==i){
            vh.tv_user_unband_bank_card.setVisibility(View.VISIBLE);
        }else {
            vh.tv_user_unband_bank_card.setVisibility(View.GONE);
        }
        // an entry with id "-1" stands for the current-account balance instead of a bank card
        if(items.get(i).id.equals("-1")){
            String limitString="";
            if(items.get(i).limit!=null&&!items.get(i).limit.isEmpty()){
                limitString=items.get(i).limit;
            }
            String amountString="";
            if(amount!=null&&!amount.isEmpty()){
                amountString=amount;
            }
            // Stays 0 when no amount is given, which selects the bank image below; e.g. amount
            // null gives amountString "" and skips the compare.
            int limitEnoughFlag=0;
            if(!amountString.isEmpty()){
                limitEnoughFlag=MoneyMath.compare(limitString,amountString);
            }
            // A -1 result from comparing limit against amount shows the fixed not-selected
            // drawable instead of the server image.
            if(limitEnoughFlag==-1){
                // Image loads are skipped once the activity is finishing, so Glide is not started
                // for a closing screen.
                if (!activity.isFinishing()){
                    Glide.with(activity).load(Integer.valueOf(R.drawable.user_current_not_select_icon)).into(vh.iv_bank_icon);
                }
            }else{
                if (!activity.isFinishing()){
                Glide.with(activity).load(AppGlobals.baseUrl+items.get(i).bankImg).into(vh.iv_bank_icon);
            }
            }
            vh.tv_bank_name.setText("使用活期余额");
            vh.tv_bank_text.setText("活期可用余额:");
        }else {
            if (!activity.isFinishing()){
            // bankImg is appended to AppGlobals.baseUrl to form the load URL.
            Glide.with(activity).load(AppGlobals.baseUrl+items.get(i).bankImg).into(vh.iv_bank_icon);
        }
            vh.tv_bank_name.setText(items.get(i).bankName + " " + items.get(i).cardNo);
            vh.tv_bank_text.setText("该卡本次限额:");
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
        ImageView tv_user_unband_bank_card;
        @BindView(R.id.rl_user_card)
        RelativeLayout rl_user_card;
        @BindView(R.id.tv_bank_text)
        TextView tv_bank_text;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
