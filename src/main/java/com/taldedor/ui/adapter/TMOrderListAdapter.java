/*
 * Builds list rows for TMMOrder entries. Each row has a service text, a line joining total price
 * and username, the order id, a start-info text, and an avatar loaded with Glide. getView reuses a
 * recycled view and the ViewHolder in its tag and rewrites every text field on each bind, so
 * recycled rows carry no stale text.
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
import com.taldedor.entity.TMMOrder;
import com.tools.GlideCircleTransform;

import java.util.List;

public class TMOrderListAdapter extends BaseAdapter{
    /**
     * May be null; getCount then reports zero rows.
     */
    private List<TMMOrder> dataList;
    private Context context;
    private BitmapUtils bitmapUtils;
    
    public TMOrderListAdapter(Context context, List<TMMOrder> dataList) {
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
            convertView = View.inflate(context, R.layout.tm_item_lv_my_orderlist, null);
        }
        
        ViewHolder holder = null;
        // A holder is created only for an untagged view, such as one just inflated; otherwise the
        // cached one is reused.
        if(convertView.getTag() == null){
            holder = new ViewHolder(this);
            holder.iv_user_header = (ImageView) convertView.findViewById(R.id.iv_user_header);
            holder.tv_sell_title = (TextView) convertView.findViewById(R.id.tv_sell_title);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_pasttime = (TextView) convertView.findViewById(R.id.tv_pasttime);
            holder.tv_startinfo = (TextView) convertView.findViewById(R.id.tv_startinfo);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        TMMOrder _data = (TMMOrder) getItem(position);
        // Appending "" hands setText a String whatever getServiceStr returns; a null result
        // appears as the text "null".
        holder.tv_sell_title.setText(_data.getServiceStr()+"");
        // For example, a total price of 120 and username "u1" give "总价: 120  雇主: u1".
        holder.tv_username.setText("总价: "+_data.getTotalprice()+"  雇主: "+_data.getUsername());
        // The order id follows a fixed label with no space after the colon.
        holder.tv_pasttime.setText("订单号:"+_data.getOrderid());
        // The start info is shown exactly as stored.
        holder.tv_startinfo.setText(_data.getStartinfo());
        
        //Bind data.
        String headImgUrl = _data.getHeadimage();
        // Loads only a non-empty URL, circle-cropped, disk-cached, without a fade, with a
        // placeholder meanwhile. Without a URL the row shows no avatar.
        if(headImgUrl != null && headImgUrl.length() > 0){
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
     * Caches the five child views of one row; it is kept as the row view's tag.
     */
    static class ViewHolder{
        final TMOrderListAdapter adapter;
    
        ViewHolder(TMOrderListAdapter parent){
            adapter = parent;
        }
        ImageView iv_user_header;
        TextView tv_sell_title;
        TextView tv_username;
        TextView tv_pasttime;
        TextView tv_startinfo;
    }
}
