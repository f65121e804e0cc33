/*
 * Builds the list rows for a list of TMMBlack entries. Each row shows an avatar, a name line with
 * gender and age, and a button. getView reuses a recycled row view and the ViewHolder stored in
 * its tag, fills it from the entry at the position, and loads the avatar with Glide. Pressing a
 * row's button passes that row's position to the listener given to the constructor; the adapter
 * itself removes nothing from the list. The list is held by reference, so later changes to it show
 * only after notifyDataSetChanged.
 */
package com.taldedor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.BitmapUtils;
import com.taldedor.R;
import com.taldedor.entity.TMMBlack;
import com.tools.GlideCircleTransform;

import java.util.List;

public class TMMy_BlackListAdapter extends BaseAdapter{
    /**
     * May be null; getCount then reports zero rows, so the list never asks getItem for an entry.
     */
    private List<TMMBlack> dataList;
    private Context context;
    private BitmapUtils bitmapUtils;
    /**
     * May be null, in which case button clicks do nothing.
     */
    TMList_BlackListListListener listListenner;

    /**
     * Receives the position of the row whose button was pressed.
     */
    public interface TMList_BlackListListListener {
        void onDeleteRow(int position);
    }
    
    public TMMy_BlackListAdapter(Context context, List<TMMBlack> dataList, TMList_BlackListListListener listListenner) {
        super();
        this.context = context;
        this.dataList = dataList;
        bitmapUtils = new BitmapUtils(context);
        this.listListenner = listListenner;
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
            convertView = View.inflate(context, R.layout.tm_item_lv_my_blacklist, null);
        }
        
        ViewHolder holder = null;
        // A holder is created for an untagged view, such as one just inflated. A recycled view
        // brings its own holder in the tag, so findViewById runs once per row view.
        if(convertView.getTag() == null){
            holder = new ViewHolder(this);
            holder.iv_user_header = (ImageView) convertView.findViewById(R.id.iv_user_header);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.btn_addservice = (Button) convertView.findViewById(R.id.btn_addservice);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        TMMBlack _data = (TMMBlack) getItem(position);
        // Only entries of type "collect" set the button text here. Any other entry keeps whatever
        // text the row view already carries.
        if(_data.getType().equals("collect")){
            holder.btn_addservice.setText("个人资料");
        }
        // Builds two lines of text, for example username "u1", gender "F" and age 25 give "u1" on
        // the first line and "F  25" on the second.
        holder.tv_username.setText(_data.getUsername()+"\n"+_data.getGender()+"  "+_data.getAge());
        // A new listener is set on each bind so the click reports this row's current position, not
        // the position the recycled view was first built for.
        holder.btn_addservice.setOnClickListener(new ServiceListButtonListener(this, position));
        //Bind data.
        String headImgUrl = _data.getHeadimage();
        // Loads only a non-empty URL. The image is cropped to a circle, cached on disk, shown
        // without a fade, with a placeholder until it arrives. Without a URL the row shows none.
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
     * Caches a row's child views; it is stored as the row view's tag.
     */
    static class ViewHolder{
        final TMMy_BlackListAdapter adapter;
    
        ViewHolder(TMMy_BlackListAdapter parent){
            adapter = parent;
        }
        ImageView iv_user_header;
        TextView tv_username;
        Button btn_addservice;
    }

    /**
     * Captures one position at bind time and forwards it to the adapter's listener on click.
     */
    static class ServiceListButtonListener implements View.OnClickListener{
        private int position;
        final TMMy_BlackListAdapter adapter;
    
        ServiceListButtonListener(TMMy_BlackListAdapter parent, int pos){
            adapter = parent;
            position = pos;
        }
        @Override
        public void onClick(View v) {
            if(adapter.listListenner != null){
            	adapter.listListenner.onDeleteRow(position);
            }
        }
    }
}
