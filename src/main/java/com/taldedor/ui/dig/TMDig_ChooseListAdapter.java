/*
 * Shows each string of the caller's list as one row of text. The list is held by reference, so the
 * caller's changes show after notifyDataSetChanged. A null list shows no rows.
 */
package com.taldedor.ui.dig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldedor.R;

import java.util.ArrayList;

/**
 * @Description: 选择框列表的适配器，每行一段文字。列表内容由调用者修改后 notifyDataSetChanged 刷新
 * @Project TaldeDor
 */
public class TMDig_ChooseListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> items;

    public TMDig_ChooseListAdapter(Context context, ArrayList<String> items) {
        mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is; a new row is inflated only when there is none.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tm_item_dig_chooselist, parent, false);
        }
        // No holder is kept, so the text view is looked up on every bind.
        TextView text = (TextView) convertView.findViewById(R.id.text_item);
        text.setText(getItem(position));
        return convertView;
    }

}
