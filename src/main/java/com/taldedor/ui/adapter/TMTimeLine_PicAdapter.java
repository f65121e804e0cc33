/*
 * Supplies the picture cells for one timeline entry's grid, with one cell per URL string. getView
 * reuses cells through a holder kept in the view tag. It passes each URL to xUtils BitmapUtils,
 * which loads the image into the cell's ImageView.
 */
package com.taldedor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.taldedor.R;

import java.util.List;

/**
 * @Description: 时空说内容gridViewAdapter
 * @Project TaldeDor
 */
public class TMTimeLine_PicAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<String> mUI;
    // 上下文
    Context mContext;

    private BitmapUtils bitmapUtils;

    public TMTimeLine_PicAdapter(List<String> info, Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mUI = info;
        bitmapUtils = new BitmapUtils(context);

    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return (mUI == null) ? 0 : mUI.size();
    }

    @Override
    public String getItem(int position) {
        return mUI.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, and the grid passes it on to item click listeners.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyGridViewHolder holder;
        if (convertView == null) {
            holder = new MyGridViewHolder();
            // Inflated against the grid with attachToRoot false, so the cell takes the grid's
            // layout params and the grid adds the cell itself.
            convertView = mLayoutInflater.inflate(R.layout.tm_item_timeline_pic, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_iv_timeline);
            convertView.setTag(holder);
        } else {
            holder = (MyGridViewHolder) convertView.getTag();
        }
        String imgUrl = getItem(position);
        // Runs on every bind, including reused cells, so a reused cell is pointed at its new URL.
        bitmapUtils.display(holder.imageView, imgUrl);
        return convertView;
    }

static class MyGridViewHolder {
    ImageView imageView;
}
}
