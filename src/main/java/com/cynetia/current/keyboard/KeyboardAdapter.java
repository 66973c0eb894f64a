/*
 * Supplies the twelve cells of a numeric keypad grid from a list of maps whose "name" entry is the
 * key label. Position 9 is drawn as a blank grey cell, position 11 as the delete cell, and every
 * other position as a digit. Each cell keeps a KeyViewHolder in its tag, so recycled cells skip
 * the child lookups.
 */
package com.cynetia.current.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynetia.current.R;

import java.util.ArrayList;
import java.util.Map;

public class KeyboardAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list itself, so getCount and getView always read its current contents.
     */
    private ArrayList<Map<String, String>> keyData;

    public KeyboardAdapter(Context context, ArrayList<Map<String, String>> keyData) {
        this.context = context;
        this.keyData = keyData;

    }

    @Override
    public int getCount() {
        return keyData.size();
    }

    @Override
    public Object getItem(int position) {
        return keyData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获取viewHolder实例
        KeyViewHolder keyViewHolder = null;
        // A new cell is inflated and its two children are looked up once; a recycled cell gets the
        // holder back from its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.grid_item_virtual_keyboard, null);
            keyViewHolder = new KeyViewHolder();
            keyViewHolder.keyText = (TextView) convertView.findViewById(R.id.btn_keys);
            keyViewHolder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.imgDelete);
            convertView.setTag(keyViewHolder);
        } else {
            keyViewHolder = (KeyViewHolder) convertView.getTag();
        }
        // Each branch sets both visibilities because a recycled cell may come from another
        // position; position 9 carries the empty label and the grey background.
        if (position == 9) {
            keyViewHolder.deleteLayout.setVisibility(View.INVISIBLE);
            keyViewHolder.keyText.setVisibility(View.VISIBLE);
            keyViewHolder.keyText.setText(keyData.get(position).get("name"));
            keyViewHolder.keyText.setBackgroundColor(Color.parseColor("#e5e5e5"));
        } else if (position == 11) {
            // The delete cell hides its text and shows the delete layout, so its empty label is
            // never shown.
            keyViewHolder.keyText.setBackgroundResource(R.mipmap.keyboard_delete_img);
            keyViewHolder.deleteLayout.setVisibility(View.VISIBLE);
            keyViewHolder.keyText.setVisibility(View.INVISIBLE);
        } else {
            keyViewHolder.deleteLayout.setVisibility(View.INVISIBLE);
            keyViewHolder.keyText.setVisibility(View.VISIBLE);
            keyViewHolder.keyText.setText(keyData.get(position).get("name"));
        }
        return convertView;
    }


    /**
     * viewHolder类
     */
    public final class KeyViewHolder {
        public TextView keyText;
        public RelativeLayout deleteLayout;
    }

}
