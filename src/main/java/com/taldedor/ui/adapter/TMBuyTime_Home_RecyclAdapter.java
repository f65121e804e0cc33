/*
 * Binds user cards for a RecyclerView, showing name, age, distance, an avatar and a photo loaded
 * by BitmapUtils. Each holder keeps the item it was last bound to. Taps on the photo, avatar or
 * card go to one listener that the host sets with setOnMeizhiTouchListener_Home. The listener
 * receives the tapped view, the avatar, the card and that bound item.
 */
package com.taldedor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.taldedor.R;
import com.taldedor.entity.TMMBuyTime;

import java.util.List;

public class TMBuyTime_Home_RecyclAdapter extends RecyclerView.Adapter<TMBuyTime_Home_RecyclAdapter.ViewHolder> {
	private Context mContext;
	List<TMMBuyTime> buyTimeList;
	CardView ca;
	TMBuyTime_Home_RecyclAdapter.OnMeizhiTouchListener_home mOnMeizhiTouchListener;
	private BitmapUtils bitmapUtils;
	/**
	 * Only replaces the list reference.
	 */
	public void setData(List<TMMBuyTime> buyTimeList) {
		this.buyTimeList = buyTimeList;
	}

	public TMBuyTime_Home_RecyclAdapter(Context c, List<TMMBuyTime> buyTimeList) {
		this.mContext = c;
		this.buyTimeList = buyTimeList;
		bitmapUtils = new BitmapUtils(mContext);
	}

	// 重写这个方法，将自定义的ViewHolder返回出去
	@Override
	public TMBuyTime_Home_RecyclAdapter.ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		// Passes the parent so layout params apply, with false so that RecyclerView attaches the
		// view itself.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.tmbuytime_item_adapter_home, parent, false);
		// 将创建的View注册点击事件
		return new TMBuyTime_Home_RecyclAdapter.ViewHolder(this,itemView);
	}

	// 重写这个方法，进行视图的填充
	@Override
	public void onBindViewHolder(TMBuyTime_Home_RecyclAdapter.ViewHolder holder,
			int position) {
		TMMBuyTime buyTime = buyTimeList.get(position);
		// Stored so that a later click reports the item currently shown, even after the holder is
		// reused.
		holder.buyTime = buyTime;
		holder.tv_usename.setText(buyTime.getUsername());
		holder.tv_age.setText(buyTime.getAge());
		holder.tv_km.setText(buyTime.getDistance());
		String userImageString = buyTime.getHeadimage();//头像
		String imageString = buyTime.getShowimage();//展示图片
		// 没有图片时bitmapUtils对空地址清空图片并取消旧的加载, 复用的卡片不留上一位的图
		if(userImageString != null && userImageString.length() > 0){
			bitmapUtils.display(holder.iv_userhead, userImageString);
		}else{
			bitmapUtils.display(holder.iv_userhead, null);
		}
		if(imageString != null && imageString.length() > 0){
			bitmapUtils.display(holder.iv_photo, imageString);
		}else{
			bitmapUtils.display(holder.iv_photo, null);
		}
	}

	@Override
	public void onViewRecycled(TMBuyTime_Home_RecyclAdapter.ViewHolder holder) {
		super.onViewRecycled(holder);

	}

	@Override
	public int getItemCount() {
		// A null list shows as empty.
		return buyTimeList == null ? 0 : buyTimeList.size();
	}

	// 对RecyclerView设置点击事件的方法，自定义点击事件接口
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		final TMBuyTime_Home_RecyclAdapter adapter;
		ImageView iv_auth,iv_star;
		ImageView iv_photo;
		ImageView iv_userhead;
		View card;
		TextView tv_usename;
		TextView tv_age;
		TextView tv_km;
		TMMBuyTime buyTime;

		/**
		 * Holds the adapter so that a click reads the listener that is current at click time, not
		 * one copied when the holder was built.
		 */
		public ViewHolder(TMBuyTime_Home_RecyclAdapter adapter,View view) {
			super(view);
			this.adapter = adapter;
			card = view;
			this.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
			this.iv_userhead = (ImageView) view.findViewById(R.id.iv_userhead);
			this.iv_auth = (ImageView) view.findViewById(R.id.iv_auth);
			this.iv_star = (ImageView) view.findViewById(R.id.iv_star);
			this.tv_usename = (TextView) view.findViewById(R.id.tv_usename);
			this.tv_age = (TextView) view.findViewById(R.id.tv_age);
			this.tv_km = (TextView) view.findViewById(R.id.tv_km);
			// All three views share one handler, so the clickedView argument is the only way to
			// tell which was tapped.
			this.iv_photo.setOnClickListener(this);
			this.iv_userhead.setOnClickListener(this);
			this.card.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			// Always passes the avatar and card views along with the item, whichever view was
			// tapped.
			adapter.mOnMeizhiTouchListener.onTouch(v,iv_userhead,card,buyTime);
		}
	}
	public void setOnMeizhiTouchListener_Home(
			TMBuyTime_Home_RecyclAdapter.OnMeizhiTouchListener_home mOnMeizhiTouchListener) {
		this.mOnMeizhiTouchListener = mOnMeizhiTouchListener;
	}

	// 自定义接口---对RecyclerView进行点击事件回调
	public interface OnMeizhiTouchListener_home {
		public void onTouch(View clickedView,View userImage,View card,TMMBuyTime buyTime);
	}
}
