/*
 * Binds services to list rows that show the type, the price with its unit, and the description. It
 * shows at most one button per row, chosen by the type given at construction: a delete button for
 * 1, a book-now button for 2, and none otherwise. Button taps go to the listener with the row
 * position, and the listener decides what to do with the list.
 */
package com.taldedor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.taldedor.R;
import com.taldedor.entity.TMMServices;

import java.util.List;

/**
 * 服务列表: type 0 只显示, 1 带删除按钮, 2 带立即预约按钮
 */
public class TMMyServiceListAdapter extends BaseAdapter {
	private Context mContext;
	private List<TMMServices> serviceList;
	/**
	 * Fixed for the adapter's life; any value other than 1 or 2 hides both buttons.
	 */
	private int type;
	private TMList_ServiceListListListener listListenner;

	public TMMyServiceListAdapter(Context c, List<TMMServices> serviceList,
			int type, TMList_ServiceListListListener listListenner) {
		this.mContext = c;
		this.serviceList = serviceList;
		this.type = type;
		this.listListenner = listListenner;
	}

	@Override
	public int getCount() {
		return serviceList == null ? 0 : serviceList.size();
	}

	@Override
	public TMMServices getItem(int position) {
		return serviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.tm_item_lv_my_servicelist, parent, false);
			holder = new ViewHolder();
			holder.tv_servicetype = (TextView) convertView.findViewById(R.id.tv_servicetype);
			holder.tv_serviceprice = (TextView) convertView.findViewById(R.id.tv_serviceprice);
			holder.service_txt = (TextView) convertView.findViewById(R.id.service_txt);
			holder.btn_service_delete = (Button) convertView.findViewById(R.id.btn_service_delete);
			holder.btn_service_order = (Button) convertView.findViewById(R.id.btn_service_order);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TMMServices service = getItem(position);
		holder.tv_servicetype.setText(service.getServiceStr());
		// getNuit() 在nuit为空时会出错
		String price = service.getPrice() == null ? "" : service.getPrice();
		// The unit is appended only when getNuits() is non-null; for example, price "80" with unit
		// "h" shows "80h". A null price shows as empty, not "null".
		holder.tv_serviceprice.setText(service.getNuits() == null ? price : price + service.getNuit());
		holder.service_txt.setText(service.getDescribe());

		// GONE rather than INVISIBLE, so a hidden button takes no space in the row.
		holder.btn_service_delete.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
		holder.btn_service_order.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
		// Listeners are replaced on each bind, so a recycled row reports its current position and
		// not the one it was first made for.
		holder.btn_service_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a null listener the button does nothing.
				if (listListenner != null)
					listListenner.onDeleteRow(position);
			}
		});
		holder.btn_service_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listListenner != null)
					listListenner.onOrderNowRow(position);
			}
		});
		return convertView;
	}

	/**
	 * Views of one row, kept in the row's tag so that a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView tv_servicetype;
		TextView tv_serviceprice;
		TextView service_txt;
		Button btn_service_delete;
		Button btn_service_order;
	}

	/**
	 * Row numbers are adapter positions as they were when the row was bound.
	 */
	public interface TMList_ServiceListListListener {
		/** 删除第row个服务 */
		public void onDeleteRow(int row);

		/** 预约第row个服务 */
		public void onOrderNowRow(int row);
	}
}
