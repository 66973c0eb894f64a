/*
 * Feeds a sticky-header list of locked-money records, one row per UserLockBeanItem, grouped under
 * year-month headers. bindItems must run first to supply the list and the inflater; setItems later
 * swaps the list and asks the view to redraw. getView fills each row and compares it with the
 * previous item to decide which date block and divider show. getHeaderId gives each run of items
 * with the same year and month one shared id, and getHeaderView writes that run's year-month
 * label. Only neighbours are compared, so items with equal year-months must sit next to each other
 * to share a header.
 */
package com.cynetia.current.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.cynetia.current.beans.UserLockBeanItem;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.cynetia.current.utils.FontManager;
import com.cynetia.current.utils.MoneyMath;

import java.util.List;

public class LockMoneyStickyListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    private List<UserLockBeanItem> items;
    LayoutInflater inflater;

    /**
     * Sets the list, context and inflater together. getView and getHeaderView inflate through this
     * inflater, so neither can run before this call. The list is not notified of the change.
     */
    public void bindItems(Context context, List<UserLockBeanItem> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the data but leaves the inflater alone, so bindItems must already have run.
     * notifyDataSetChanged makes the list call getView and the header methods again.
     */
    public void setItems(List<UserLockBeanItem> items) {
        this.items = items;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reads the list directly, so it needs a list from bindItems or setItems; an empty list
        // gives zero rows and no header lookups.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Section indexing is an identity mapping: there are no section labels, and section n maps to
     * position n and back again.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int i) {
        return i;
    }

    @Override
    public int getSectionForPosition(int i) {
        return i;
    }

    private Context context;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated with no parent, given a holder in its tag and set to its font
        // once. A recycled row reuses its holder, so every field below must be set each time to
        // overwrite the previous item.
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.user_lock_money_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
            holder.applyFont();
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_lock_numbered.setText(items.get(i).fromOfd);//日期
        holder.tv_lock_months.setText(items.get(i).fromOfm);
        holder.tv_user_lock_day.setText(items.get(i).days);
        holder.tv_lock_day_rate.setText(items.get(i).rate);
        holder.tv_lock_months_expired.setText(items.get(i).finishOfm);
        holder.tv_lock_numbered_expired.setText(items.get(i).finishOfd);
        // Only the earnings go through MoneyMath.formatTwoDecimals; the other values are shown as
        // the strings the item holds.
        holder.tv_lock_user_earn_money.setText(MoneyMath.formatTwoDecimals(items.get(i).earn));
        holder.tv_user_lock_all_money.setText(items.get(i).cost);
        // The same year-month label is also written by getHeaderView for the sticky header.
        holder.tv_user_income_yue.setText(items.get(i).fromOfy + "年" + items.get(i).fromOfm + "月");
        // Status "0" picks the finished style and any other value the unfinished one; a null
        // status would throw here.
        if (items.get(i).status.equals("0")) {
            applyFinishedStyle(holder);
        } else {
            applyUnfinishedStyle(holder);
        }


        // Every branch below sets rl_line_all, view_line2 and ll_lock_numbered, which a recycled
        // row needs. Example with the previous item on 2017/3/5: a current item on 2017/3/5 shows
        // rl_line_all, hides the date block and makes view_line2 invisible. On 2017/3/6 all three
        // show. On 2017/4/1 rl_line_all is gone and the date block shows. Position 0 has no
        // previous item and gets the new-month layout.
        if (i != 0 && items.size() != 0) {
            if (!items.get(i).fromOfy.equals(items.get(i - 1).fromOfy)) {
                // 年不同
                holder.view_line2.setVisibility(View.VISIBLE);
                holder.ll_lock_numbered.setVisibility(View.VISIBLE);
                holder.rl_line_all.setVisibility(View.GONE);
            } else {
                // 年相同
                if (!items.get(i).fromOfm.equals(items.get(i - 1).fromOfm)) {
                    // 月不同
                    holder.rl_line_all.setVisibility(View.GONE);
                    holder.view_line2.setVisibility(View.VISIBLE);
                    holder.ll_lock_numbered.setVisibility(View.VISIBLE);
                } else {
                    // 月相同
                    holder.rl_line_all.setVisibility(View.VISIBLE);
                    if (!items.get(i).fromOfd.equals(items.get(i - 1).fromOfd)) {
                        // 日期不同
                        holder.view_line2.setVisibility(View.VISIBLE);
                        holder.ll_lock_numbered.setVisibility(View.VISIBLE);
                    } else {
                        // 日期相同
                        holder.view_line2.setVisibility(View.INVISIBLE);
                        holder.ll_lock_numbered.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // 第一条
            holder.rl_line_all.setVisibility(View.GONE);
            holder.view_line2.setVisibility(View.VISIBLE);
            holder.ll_lock_numbered.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Both style methods set the same views: the seven labels, the value fields, the icon, the
     * not-finished marker and text4's text. Whichever runs last therefore decides a recycled row's
     * look completely, so a view added to one method must be added to the other.
     */
    private void applyFinishedStyle(ViewHolder holder) {
        holder.tv_user_lock_text1.setTextColor(Color.parseColor("#323232"));
        holder.tv_user_lock_text2.setTextColor(Color.parseColor("#323232"));

        holder.tv_user_lock_text3.setTextColor(Color.parseColor("#999999"));

        holder.tv_user_lock_text4.setTextColor(Color.parseColor("#999999"));

        holder.tv_user_lock_text5.setTextColor(Color.parseColor("#999999"));
        holder.tv_user_lock_text6.setTextColor(Color.parseColor("#999999"));
        holder.tv_user_lock_text7.setTextColor(Color.parseColor("#999999"));

        holder.tv_user_lock_day.setTextColor(Color.parseColor("#323232"));
        holder.tv_lock_day_rate.setTextColor(Color.parseColor("#323232"));

        holder.tv_user_lock_all_money.setTextColor(Color.parseColor("#323232"));

        holder.tv_lock_months_expired.setTextColor(Color.parseColor("#999999"));
        holder.tv_lock_numbered_expired.setTextColor(Color.parseColor("#999999"));

        holder.tv_lock_user_earn_money.setTextColor(Color.parseColor("#4fc9fc"));
        holder.iv_regular_income_icon.setBackgroundResource(R.drawable.regular_income_icon);
        holder.regular_income_not_finish.setVisibility(View.GONE);
        holder.tv_user_lock_text4.setText("到期收益");
    }

    /**
     * Most views turn #c8c8c8, while the earnings and text4 take #999999. The not-finished marker
     * shows and the icon switches to its unfinished drawable.
     */
    private void applyUnfinishedStyle(ViewHolder holder) {
        holder.tv_user_lock_text1.setTextColor(Color.parseColor("#c8c8c8"));
        holder.tv_user_lock_text2.setTextColor(Color.parseColor("#c8c8c8"));

        holder.tv_user_lock_text3.setTextColor(Color.parseColor("#c8c8c8"));

        holder.tv_user_lock_text5.setTextColor(Color.parseColor("#c8c8c8"));
        holder.tv_user_lock_text6.setTextColor(Color.parseColor("#c8c8c8"));
        holder.tv_user_lock_text7.setTextColor(Color.parseColor("#c8c8c8"));

        holder.tv_user_lock_day.setTextColor(Color.parseColor("#c8c8c8"));
        holder.tv_lock_day_rate.setTextColor(Color.parseColor("#c8c8c8"));

        holder.tv_user_lock_all_money.setTextColor(Color.parseColor("#c8c8c8"));

        holder.tv_lock_months_expired.setTextColor(Color.parseColor("#c8c8c8"));
        holder.tv_lock_numbered_expired.setTextColor(Color.parseColor("#c8c8c8"));

        holder.iv_regular_income_icon.setBackgroundResource(R.drawable.regular_not_income_icon);
        holder.regular_income_not_finish.setVisibility(View.VISIBLE);
        holder.tv_user_lock_text4.setText("收益");

        holder.tv_lock_user_earn_money.setTextColor(Color.parseColor("#999999"));
        holder.tv_user_lock_text4.setTextColor(Color.parseColor("#999999"));

    }

    /**
     * Holds one row's views. ButterKnife.bind in the constructor fills every field through the
     * matching ViewBinding and throws if the layout lacks one.
     */
    static class ViewHolder {
        @BindView(R.id.tv_lock_numbered)
        TextView tv_lock_numbered;
        @BindView(R.id.tv_lock_months)
        TextView tv_lock_months;
        @BindView(R.id.iv_regular_income_icon)
        ImageView iv_regular_income_icon;
        @BindView(R.id.tv_user_lock_day)
        TextView tv_user_lock_day;
        @BindView(R.id.tv_lock_day_rate)
        TextView tv_lock_day_rate;
        @BindView(R.id.tv_lock_months_expired)
        TextView tv_lock_months_expired;
        @BindView(R.id.tv_lock_numbered_expired)
        TextView tv_lock_numbered_expired;
        @BindView(R.id.tv_lock_user_earn_money)
        TextView tv_lock_user_earn_money;
        @BindView(R.id.tv_user_lock_all_money)
        TextView tv_user_lock_all_money;
        @BindView(R.id.rl_regular_income)
        RelativeLayout rl_regular_income;
        @BindView(R.id.view_line1)
        View view_line1;
        @BindView(R.id.view_line2)
        View view_line2;
        @BindView(R.id.tv_user_income_yue)
        TextView tv_user_income_yue;
        @BindView(R.id.ll_lock_numbered)
        LinearLayout ll_lock_numbered;
        @BindView(R.id.rl_line_all)
        LinearLayout rl_line_all;
        @BindView(R.id.tv_user_lock_text1)
        TextView tv_user_lock_text1;
        @BindView(R.id.tv_user_lock_text2)
        TextView tv_user_lock_text2;
        @BindView(R.id.tv_user_lock_text3)
        TextView tv_user_lock_text3;
        @BindView(R.id.tv_user_lock_text4)
        TextView tv_user_lock_text4;    // 收益
        @BindView(R.id.tv_user_lock_text5)
        TextView tv_user_lock_text5;
        @BindView(R.id.tv_user_lock_text6)
        TextView tv_user_lock_text6;
        @BindView(R.id.tv_user_lock_text7)
        TextView tv_user_lock_text7;
        @BindView(R.id.regular_income_not_finish)
        ImageView regular_income_not_finish;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Applies the light font to the value TextViews only, not the seven labels. It is called
         * only when a row is inflated, so recycled rows keep the font set then.
         */
        public void applyFont() {
            FontManager.getInstance().setLightFont(
                    tv_lock_numbered,
                    tv_lock_months,
                    tv_user_lock_day,
                    tv_lock_day_rate,
                    tv_user_income_yue ,
                    tv_lock_months_expired,
                    tv_lock_numbered_expired ,
                    tv_lock_user_earn_money,
                    tv_user_lock_all_money
            );
        }
    }

    // Items of the same year and month share the header id of the first item of that month
    @Override
    public long getHeaderId(int i) {
        // Year and month are joined as strings and compared with the previous item's. Example:
        // items on 2017/3, 2017/3, 2017/4 give ids 0, 0, 2. Position 1 matches position 0 and
        // recurses to it, while position 2 differs and returns its own index.
        String date = items.get(i).fromOfy + items.get(i).fromOfm;
        String date_last = "";
        if (i > 0) {
            date_last = items.get(i - 1).fromOfy + items.get(i - 1).fromOfm;
        }
        if (!date.equals(date_last)) {
            return i;
        } else {
            // Each step of the recursion walks back one item until it reaches the start of the
            // run, so its depth grows with the length of a same-month run.
            return getHeaderId(i - 1);
        }
    }

    @Override
    public View getHeaderView(int i, View convertView, ViewGroup viewGroup) {
        // Header views are recycled like rows: they are inflated without a parent and set to their
        // font only when new, and the label is rewritten every time.
        ViewHolder1 holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_income_statement_head, null);
            holder = new ViewHolder1(convertView);
            convertView.setTag(holder);
            holder.applyFont();
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }
        // The label comes from the item at position i. Every item under one header shares year and
        // month, so any of them gives the same text.
        holder.tv_user_income_yue.setText(items.get(i).fromOfy + "年" + items.get(i).fromOfm + "月");
        return convertView;
    }

    /**
     * Holder for the header layout, which binds only the year-month TextView.
     */
    static class ViewHolder1 {
        @BindView(R.id.tv_user_income_yue)
        TextView tv_user_income_yue;
        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }

        public void applyFont() {
            FontManager.getInstance().setLightFont(
                    tv_user_income_yue
            );
        }
    }
}
