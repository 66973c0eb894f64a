/*
 * Feeds a sticky-header list of income statement rows. setData must run before the list asks for
 * anything, because it creates the inflater and takes the first group as rows, which getCount and
 * getView read. Each row shows day, month and type, and shows exactly one of two amount lines.
 * Headers group rows in runs of five: positions 0–4 share header id 0 and positions 5–9 share id
 * 1, and the header text is built from the same quotient.
 */
package com.cynetia.current.adapter;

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

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.cynetia.current.R;
import com.cynetia.current.beans.UserIncomeStateBean;
import com.cynetia.current.utils.MoneyMath;

import java.util.List;

public class StickyListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context context;
    LayoutInflater inflater;
    List<UserIncomeStateBean.DataBean.RowsBean> rows;
    private List<List<UserIncomeStateBean.DataBean.RowsBean>> groups;

    /**
     * An empty outer list throws at groups.get(0), while an empty first group gives a list with
     * zero rows.
     */
    public void setData(Context context, List<List<UserIncomeStateBean.DataBean.RowsBean>> groups) {
        this.groups = groups;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.context = context;
        rows = groups.get(0);
    }


    @Override
    public int getCount() {
        // The count comes from groups.get(0) rather than the cached rows; after setData, both are
        // the same list object.
        return groups.get(0).size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(0).size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row holder is cached in the view tag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_income_statement_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position indexes straight into rows, which is valid from 0 to getCount()-1.
        UserIncomeStateBean.DataBean.RowsBean row = rows.get(position);
        holder.tv_lock_numbered.setText(row.tradeOfd);
        holder.tv_lock_months.setText(row.tradeOfm + "月");
        holder.tv_user_income_type.setText(row.type);
        // 定期收益 shows in the regular line, any other income in the current line
        boolean regular = row.type != null && row.type.contains("定期");
        // Both containers are set on every bind, so a recycled row of the other type does not keep
        // a stale visibility.
        holder.rl_current_income.setVisibility(regular ? View.GONE : View.VISIBLE);
        holder.rl_regular_income.setVisibility(regular ? View.VISIBLE : View.GONE);
        (regular ? holder.tv_user_regular_earn : holder.tv_user_current_earn).setText(MoneyMath.formatTwoDecimals(row.money));
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_income_statement_head, null);
            holder1 = new ViewHolder1(convertView);
            convertView.setTag(holder1);
        } else {
            holder1 = (ViewHolder1) convertView.getTag();
        }
        // For position 7 the header reads 本月1, which matches getHeaderId(7) == 1.
        holder1.tv_user_income_yue.setText("本月"+position/5);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Integer division groups rows in runs of five, and the sticky list starts a new header
        // wherever this id changes.
        return position/5;
    }


    static class ViewHolder1 {
        @BindView(R.id.tv_user_income_yue)
        TextView tv_user_income_yue;

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder {
        @BindView(R.id.tv_lock_numbered)
        TextView tv_lock_numbered;
        @BindView(R.id.tv_lock_months)
        TextView tv_lock_months;
        @BindView(R.id.iv_current_income_icon)
        ImageView iv_current_income_icon;
        @BindView(R.id.tv_user_current_earn)
        TextView tv_user_current_earn;
        @BindView(R.id.rl_current_income)
        RelativeLayout rl_current_income;
        @BindView(R.id.tv_user_regular_earn)
        TextView tv_user_regular_earn;
        @BindView(R.id.rl_regular_income)
        RelativeLayout rl_regular_income;
        @BindView(R.id.tv_user_income_type)
        TextView tv_user_income_type;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
