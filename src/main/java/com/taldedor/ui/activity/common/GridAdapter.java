/*
 * Shows a list of image URL strings as grid cells, each loaded by Glide into a recycled item
 * layout whose ImageView is cached in a ViewHolder tag; onItemClick toggles a remembered index and
 * asks the grid to redraw.
 */
package com.taldedor.ui.activity.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taldedor.R;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {


    private Context context;
    private List<String> list;
    private final LayoutInflater mInflater;
    /**
     * -1 means no index is selected.
     */
    private int pos = -1;

    public GridAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(this.context);
    }


    public List<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Clicking the same index twice clears it, e.g. onItemClick(2) sets pos to 2 and a second
     * onItemClick(2) sets it back to -1; a different index replaces it.
     */
    public void onItemClick(int pos) {
        if (this.pos == pos) {
            this.pos = -1;
        } else {
            this.pos = pos;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives zero cells.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view, and its ImageView is stored
        // as the tag so later calls skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.d_common_activity_ohterhome_grid_item_vertical, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.grid_image2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }



        // Each call reloads the URL at this position into the reused ImageView, showing the logo
        // until the image arrives and caching on disk without a fade.
        Glide.with(context)
                .load(list.get(position).toString())

                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.mipmap.logo)
                .into(holder.img)
        ;


        return convertView;
    }


    static class ViewHolder {
        ImageView img;


    }

}
