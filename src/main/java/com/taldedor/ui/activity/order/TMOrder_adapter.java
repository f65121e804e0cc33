package com.taldedor.ui.activity.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taldedor.R;

public class TMOrder_adapter extends BaseAdapter{
	Context context;
	String[] imagePaht;
	public TMOrder_adapter(Context context,String[] imageString){
		this.context = context;
		this.imagePaht = imageString;
	}
	@Override
	public int getCount() {
		return imagePaht.length;
	}

	@Override
	public Object getItem(int position) {
		return imagePaht[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.tmorder_item_adapter, null);
			hodler = new ViewHodler();
			hodler.id_item_image = (ImageView) convertView.findViewById(R.id.id_item_image);
			convertView.setTag(hodler);
		}else{
			hodler = (ViewHodler) convertView.getTag();
		}
		hodler.id_item_image.setVisibility(View.VISIBLE);
		Glide.with(context).load(imagePaht[position]).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(hodler.id_item_image);
		return convertView;
	}
  class ViewHodler{
	  ImageView id_item_image;
  }
}
