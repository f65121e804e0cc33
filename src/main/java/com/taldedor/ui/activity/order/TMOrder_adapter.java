/*
 * Lists images from an array of path strings, one image view per row. Rows are recycled through a
 * holder kept in the view tag. Glide loads each image without animation and caches it with
 * DiskCacheStrategy.ALL.
 */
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
	String[] imagePaths;
	public TMOrder_adapter(Context context,String[] imagePaths){
		this.context = context;
		this.imagePaths = imagePaths;
	}
	@Override
	public int getCount() {
		return imagePaths.length;
	}

	@Override
	public Object getItem(int position) {
		return imagePaths[position];
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids only stay stable while the array is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.tmorder_item_adapter, null);
			holder = new ViewHodler();
			holder.id_item_image = (ImageView) convertView.findViewById(R.id.id_item_image);
			convertView.setTag(holder);
		}else{
			holder = (ViewHodler) convertView.getTag();
		}
		// Sets the image visible on every bind, whatever state a recycled row was left in.
		holder.id_item_image.setVisibility(View.VISIBLE);
		Glide.with(context).load(imagePaths[position]).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.id_item_image);
		return convertView;
	}
  class ViewHodler{
	  ImageView id_item_image;
  }
}
