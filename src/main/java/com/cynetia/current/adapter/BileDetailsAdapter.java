/*
 * Adapter for the sticky-header list of a user's income and expense records. getView fills one row
 * per record and toggles date markers and separators by comparing each record's year, month and
 * day with the record above it. getHeaderView and getHeaderId group consecutive records of the
 * same year and month under one header. setup supplies the list and creates the inflater, and
 * setItems replaces the list and refreshes it; row and header views are recycled through holders
 * stored in view tags.
 */
package com.cynetia.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynetia.current.R;
import com.cynetia.current.beans.UserBileDetailsBean;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.cynetia.current.utils.FontManager;
import com.cynetia.current.utils.MoneyMath;

import java.util.List;

/**
 * 用户收支明细 - 列表适配器
 */
public class BileDetailsAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    LayoutInflater inflater;
    private Context context;
    private List<UserBileDetailsBean.DataBean.RowsBean> items;

    /**
     * Must run before the list first asks for views, since getCount and getView dereference items
     * and inflater, which start null. The list is kept by reference, so the caller's later edits
     * appear on the next refresh.
     */
    public void setup(Context context, List<UserBileDetailsBean.DataBean.RowsBean> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Swaps in a new list and calls notifyDataSetChanged so rows and headers redraw.
     */
    public void setItems(List<UserBileDetailsBean.DataBean.RowsBean> items) {
        this.items = items;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public Object[] getSections() {
        // There are no section labels; positions map to sections one to one.
        return null;
    }

    @Override
    public int getPositionForSection(int position) {
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Fonts are applied once, when a row is inflated; recycled rows keep them.
        if (convertView == null) {/**加载布局*/
            convertView = inflater.inflate(R.layout.user_bile_details_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            holder.applyFonts();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /**初始化数据*/
        holder.tv_user_item_day.setText(items.get(position).tradeOfd);
        holder.tv_user_item_month.setText(items.get(position).tradeOfm + "月");
        holder.tv_current_income.setText(items.get(position).typen);
        holder.tv_user_item_miao.setText(items.get(position).time);
        holder.tv_tv_user_item_money.setText(MoneyMath.formatTwoDecimals(items.get(position).money));

        // The year-month text is also set on the row's own label, separate from the sticky header.
        holder.tv_user_income_yue.setText(items.get(position).tradeOfy + "年"+items.get(position).tradeOfm+"月");/**显示年月*/

        /**背景图片*/
        if (items.get(position).typev.equals("4")) {
            // The icon is chosen by the typev codes "4", "5", "6", "0", "1", "9" and "7". For any
            // other code no background is set, so a recycled row keeps the icon it showed before.
            holder.iv_current_income_icon.setBackgroundResource(R.drawable.current_lock_icon);
        } else if (items.get(position).typev.equals("5")) {
            holder.iv_current_income_icon.setBackgroundResource(R.drawable.current_debt_item);
        } else if (items.get(position).typev.equals("6")) {
            holder.iv_current_income_icon.setBackgroundResource(R.drawable.current_buy_icon1);
        } else if (items.get(position).typev.equals("0")) {
            holder.iv_current_income_icon.setBackgroundResource(R.drawable.current_buy_icon);
        } else if (items.get(position).typev.equals("1")) {
            holder.iv_current_income_icon.setBackgroundResource(R.drawable.gains_to_current_icon);
        } else if (items.get(position).typev.equals("9")) {
            holder.iv_current_income_icon.setBackgroundResource(R.drawable.current_cash_icon);
        } else if (items.get(position).typev.equals("7")) {
            holder.iv_current_income_icon.setBackgroundResource(R.drawable.system_reward_icon);
        }
        // Separators follow the previous row. A new year or month shows the day block and hides
        // rl_line_all. Within the same month, rl_line_all shows, and the day block appears only
        // when the day changes. For example, with days "3", "3", "1" in one month, row two hides
        // its day block and makes view_line2 invisible while keeping its space, and row three
        // shows both.
        if (position != 0) {/**与上一条比较*/
            if (!items.get(position).tradeOfy.equals(items.get(position - 1).tradeOfy)) {/**判断年份是否相同，如果不相同则显示竖直线*/
                holder.view_line2.setVisibility(View.VISIBLE);
                holder.ll_lock_numbered.setVisibility(View.VISIBLE);
                holder.rl_line_all.setVisibility(View.GONE);
            } else if(!items.get(position).tradeOfm.equals(items.get(position - 1).tradeOfm)){/**判断月份是否相同，如果不相同则显示竖直线*/
                holder.view_line2.setVisibility(View.VISIBLE);
                holder.ll_lock_numbered.setVisibility(View.VISIBLE);
                holder.rl_line_all.setVisibility(View.GONE);
            } else {
                holder.rl_line_all.setVisibility(View.VISIBLE);
                if (!items.get(position).tradeOfd.equals(items.get(position - 1).tradeOfd)) {  /**如果不相同则显示*/
                    holder.view_line2.setVisibility(View.VISIBLE);
                    holder.ll_lock_numbered.setVisibility(View.VISIBLE);
                } else {/**如果是同一天则隐藏*/
                    holder.view_line2.setVisibility(View.INVISIBLE);
                    holder.ll_lock_numbered.setVisibility(View.GONE);
                }
            }
        } else {
            // The first row always starts a group, so it gets the same look as a month change.
            holder.view_line2.setVisibility(View.VISIBLE);
            holder.ll_lock_numbered.setVisibility(View.VISIBLE);
            holder.rl_line_all.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ll_lock_numbered)
        LinearLayout ll_lock_numbered;
        @BindView(R.id.rl_line_all)
        LinearLayout rl_line_all;
        @BindView(R.id.tv_user_income_yue)
        TextView tv_user_income_yue;
        @BindView(R.id.view_line2)
        View view_line2;
        @BindView(R.id.view_line1)
        View view_line1;
        @BindView(R.id.tv_user_item_day)
        TextView tv_user_item_day;
        @BindView(R.id.tv_user_item_month)
        TextView tv_user_item_month;
        @BindView(R.id.iv_current_income_icon)
        ImageView iv_current_income_icon;
        @BindView(R.id.tv_current_income)
        TextView tv_current_income;
        @BindView(R.id.tv_user_item_miao)
        TextView tv_user_item_miao;
        @BindView(R.id.tv_tv_user_item_money)
        TextView tv_tv_user_item_money;
        @BindView(R.id.rl_current_income)
        RelativeLayout rl_current_income;

        public void applyFonts() {/**字体*/
            FontManager.getInstance().setLightFont(tv_user_item_day, tv_user_item_month, tv_user_item_miao, tv_tv_user_item_money, tv_user_income_yue);
        }

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder;
        if (convertView == null) {/**加载布局*/
            convertView = inflater.inflate(R.layout.user_income_statement_head, null);
            holder = new ViewHolder1(convertView);
            convertView.setTag(holder);
            holder.applyFonts();
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }

        holder.tv_user_income_yue.setText(items.get(position).tradeOfy + "年"+items.get(position).tradeOfm+"月");/**显示年月*/
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Records with equal year+month text share the header id of the first record in their run,
        // and the recursion walks back one row per step. For example, rows 0 to 2 in one month and
        // row 3 in the next get ids 0, 0, 0 and 3, giving two headers. Recursion depth grows with
        // the length of a same-month run.
        String name = items.get(position).tradeOfy+items.get(position).tradeOfm;
        String previousName = position > 0 ? items.get(position - 1).tradeOfy+items.get(position - 1).tradeOfm : "";
        return (name.equals(previousName)) ? getHeaderId(position - 1) : position;

    }

    static class ViewHolder1 {

        @BindView(R.id.tv_user_income_yue)
        TextView tv_user_income_yue;

        public void applyFonts() {/**字体*/
            FontManager.getInstance().setLightFont(tv_user_income_yue);
        }

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
