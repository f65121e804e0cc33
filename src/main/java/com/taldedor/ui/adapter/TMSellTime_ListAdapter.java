/*
 * Builds list rows for TMMSellTime listings. Each row shows a service type, name and age, release
 * time, distance, a booked date and a booked place with fixed labels, price and unit, and an
 * avatar loaded through xUtils BitmapUtils rather than Glide. An authentication badge appears only
 * when the authentication id is "1", and its image depends on gender. getView reuses a recycled
 * view and the ViewHolder in its tag and sets every field on each bind.
 */
package com.taldedor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.taldedor.R;
import com.taldedor.entity.TMMSellTime;

import java.util.List;

public class TMSellTime_ListAdapter extends BaseAdapter{
    /**
     * May be null; getCount then reports no rows.
     */
    private List<TMMSellTime> dataList;
    private Context context;
    /**
     * The one loader this adapter uses for all its avatar images.
     */
    private BitmapUtils bitmapUtils;
    
    public TMSellTime_ListAdapter(Context context, List<TMMSellTime> dataList) {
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
            convertView = View.inflate(context, R.layout.tm_item_lv_selltime_homelist, null);
        }
        
        ViewHolder holder = null;
        // The ten child views are looked up once per row view and cached in the tag.
        if(convertView.getTag() == null){
            holder = new ViewHolder(this);
            holder.iv_user_header = (ImageView) convertView.findViewById(R.id.iv_user_header);
            holder.iv_user_auth = (ImageView) convertView.findViewById(R.id.iv_user_auth);
            holder.tv_sell_title = (TextView) convertView.findViewById(R.id.tv_sell_title);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_pasttime = (TextView) convertView.findViewById(R.id.tv_pasttime);
            holder.tv_km = (TextView) convertView.findViewById(R.id.tv_km);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_where = (TextView) convertView.findViewById(R.id.tv_where);
            holder.tv_cost = (TextView) convertView.findViewById(R.id.tv_cost);
            holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        TMMSellTime _data = (TMMSellTime) getItem(position);
        holder.tv_sell_title.setText(_data.getServicetype());
        // Username and age are separated by three spaces, for example "u1   25".
        holder.tv_username.setText(_data.getUsername()+"   "+_data.getAge());
        holder.tv_pasttime.setText(_data.getReleasetime());
        holder.tv_km.setText(_data.getDistance());
        holder.tv_time.setText("预定时间: "+_data.getServicedate());
        holder.tv_where.setText("预定地点: "+_data.getServiceaddress());
        // Price and unit go into separate views, for example "50" and a unit text beside it.
        holder.tv_cost.setText(_data.getUnitprice());
        holder.tv_unit.setText(_data.getUnit());
        
        //Bind data.
        String headImgUrl = _data.getHeadimage();
        if(headImgUrl != null && headImgUrl.length() > 0){
            // Loads the image into the view asynchronously, with no circle crop.
            bitmapUtils.display(holder.iv_user_header, headImgUrl);
        }else{
            // 没有头像: bitmapUtils对空地址清空图片并取消旧的加载
            bitmapUtils.display(holder.iv_user_header, null);
        }
        String authentication = _data.getAuthenticationid();
        // Only the exact string "1" shows the badge. Any other value hides it with GONE, which
        // also removes its space from the layout.
        if(authentication.equals("1")){
            holder.iv_user_auth.setVisibility(View.VISIBLE);
            // Exactly "男" selects the first badge drawable; any other gender value selects the
            // second.
            if(_data.getGender().equals("男"))
                holder.iv_user_auth.setImageResource(R.drawable.tm_selltime_list_authentic);
            else
                holder.iv_user_auth.setImageResource(R.drawable.tm_selltime_list_authentic_m);
        }else{
            holder.iv_user_auth.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the ten child views of one row; it is kept as the row view's tag.
     */
    static class ViewHolder{
        final TMSellTime_ListAdapter adapter;
    
        ViewHolder(TMSellTime_ListAdapter parent){
            adapter = parent;
        }
        ImageView iv_user_header;
        ImageView iv_user_auth;
        TextView tv_sell_title;
        TextView tv_username;
        TextView tv_pasttime;
    
        TextView tv_km;
        TextView tv_time;
        TextView tv_where;
        TextView tv_cost;
        TextView tv_unit;
    }
}
