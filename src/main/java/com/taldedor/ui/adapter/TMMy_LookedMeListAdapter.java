/*
 * Builds read-only list rows from TMMBlack entries, each with an avatar, a username and a time
 * string. getView reuses a recycled view and the ViewHolder in its tag, copies the entry's text
 * into it, and loads the avatar with Glide. No clicks are handled here.
 */
package com.taldedor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.BitmapUtils;
import com.taldedor.R;
import com.taldedor.entity.TMMBlack;
import com.tools.GlideCircleTransform;

import java.util.List;

public class TMMy_LookedMeListAdapter extends BaseAdapter{
    /**
     * May be null; getCount then reports no rows.
     */
    private List<TMMBlack> dataList;
    private Context context;
    private BitmapUtils bitmapUtils;
    
    public TMMy_LookedMeListAdapter(Context context, List<TMMBlack> dataList) {
        super();
        this.context = context;
        this.dataList = dataList;
        bitmapUtils = new BitmapUtils(context);
    }
    
    @Override
    public int getCount() {
        return dataList == null?0:dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // A row layout is inflated only when the list offers no recycled view.
            convertView = View.inflate(context, R.layout.tm_item_lv_my_lookedme, null);
        }
        
        ViewHolder holder = null;
        // A recycled view already carries its holder in the tag, so the child views are looked up
        // once per row view.
        if(convertView.getTag() == null){
            holder = new ViewHolder(this);
            holder.iv_user_header = (ImageView) convertView.findViewById(R.id.iv_user_header);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_lookedtime = (TextView) convertView.findViewById(R.id.tv_lookedtime);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        TMMBlack _data = (TMMBlack) getItem(position);
        holder.tv_username.setText(_data.getUsername());
        // The time string is shown exactly as the entry holds it; no formatting happens here.
        holder.tv_lookedtime.setText(_data.getTime());
        
        //Bind data.
        String headImgUrl = _data.getHeadimage();
        // A null or empty URL shows no avatar. Otherwise the avatar is circle-cropped, disk-cached
        // and shown without a fade.
        if(headImgUrl != null && headImgUrl.length() > 0){
            // The placeholder drawable stays in the view until the image arrives.
            Glide.with(context).load(headImgUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .transform(new GlideCircleTransform(context))
            .placeholder(R.drawable.rand_defult)
            .into(holder.iv_user_header);
        }else{
            // 没有头像: 清掉复用行上的旧头像和未完成的加载
            Glide.clear(holder.iv_user_header);
            holder.iv_user_header.setImageDrawable(null);
        }        
        return convertView;
    }

    /**
     * Holds the three child views of one row and is kept as the row view's tag.
     */
    static class ViewHolder{
        final TMMy_LookedMeListAdapter adapter;
    
        ViewHolder(TMMy_LookedMeListAdapter parent){
            adapter = parent;
        }
        ImageView iv_user_header;
        TextView tv_username;
        TextView tv_lookedtime;
    }
}
