/*
 * Supplies a sticky-header list with exactly one placeholder row and one header, each inflated
 * from a fixed layout. The visible flag passed to the constructor decides, on each getView call,
 * whether the row's two images are shown or made invisible. Tapping iv_user_goto_inverst sets
 * AppGlobals.showHomeTab to true before it calls finishActivitiesExceptMain on the application
 * instance.
 */
package com.cynetia.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynetia.current.R;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.base.BaseAplication;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SimpleBlankAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * The true default never survives, because the constructor always assigns the caller's value.
     */
    boolean visible=true;
    public SimpleBlankAdapter(Context context,boolean visible) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.visible=visible;
    }
    @Override
    public int getCount() {
        // With a fixed count of one, the list only asks getView for position 0, so getItem and
        // getItemId ignore their argument.
        return 1;
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.blank_pager_adapter_item,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            // A recycled row already carries the holder that was stored in its tag when it was
            // first inflated.
            holder= (ViewHolder) convertView.getTag();
        }
        // The listener is set on every bind, not only on first inflation, so a recycled row also
        // gets it.
        holder.iv_user_goto_inverst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppGlobals.showHomeTab=true;
                BaseAplication.getInstance().finishActivitiesExceptMain();
            }
        });
        if (visible){
            holder.iv_no_weal.setVisibility(View.VISIBLE);
            holder.iv_user_goto_inverst.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the images' space, so the row has the same layout
            // whether or not they are shown.
            holder.iv_no_weal.setVisibility(View.INVISIBLE);
            holder.iv_user_goto_inverst.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header is inflated again on every call, and convertView is not reused; because
        // getHeaderId is always 0, the single row sits under one header.
        return inflater.inflate(R.layout.blank_pager_adapter_head_item,null);
    }

    @Override
    public long getHeaderId(int position) {
        return 0;
    }


    /**
     * The fields stay package-private because SimpleBlankAdapter$ViewHolder_ViewBinding, in the
     * same package, assigns them directly.
     */
    static class ViewHolder {
        @BindView(R.id.iv_user_goto_inverst)
        ImageView iv_user_goto_inverst;
        @BindView(R.id.iv_no_weal)
        ImageView iv_no_weal;
        @BindView(R.id.tv_blank_not_bile)
        TextView tv_blank_not_bile;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
