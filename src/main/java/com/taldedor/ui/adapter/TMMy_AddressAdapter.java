/*
 * Binds service addresses to list rows that show the contact name, the phone, and the address
 * joined with the house number. The joining is done in addressText, which is public and static and
 * so needs no adapter instance.
 */
package com.taldedor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldedor.R;
import com.taldedor.entity.TMMAddress;

import java.util.List;

/**
 * 我的 - 服务地址列表: 联系人、电话、地址和门牌号
 */
public class TMMy_AddressAdapter extends BaseAdapter {
	private Context mContext;
	private List<TMMAddress> addressList;

	public TMMy_AddressAdapter(Context c, List<TMMAddress> addressList) {
		this.mContext = c;
		this.addressList = addressList;
	}

	@Override
	public int getCount() {
		return addressList == null ? 0 : addressList.size();
	}

	@Override
	public TMMAddress getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.tm_item_lv_my_adresslist, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Throws if the list is null while getCount reports rows, but getCount returns 0 for a
		// null list, so getView is not reached.
		TMMAddress address = getItem(position);
		holder.tv_name.setText(address.getUsername());
		holder.tv_phone.setText(address.getPhone());
		holder.tv_address.setText(TMMy_AddressAdapter.addressText(address));
		return convertView;
	}

	/**
	 * 地址加门牌号, 如 "科技路10号 3单元502"
	 */
	public static String addressText(TMMAddress address) {
		// A null address becomes empty, so the concatenation below never prints "null".
		String text = address.getAddress() == null ? "" : address.getAddress();
		// A null or empty house adds nothing. With a null address and house "502", the result is "
		// 502", with a leading space.
		if (address.getHouse() != null && address.getHouse().length() > 0) {
			text = text + " " + address.getHouse();
		}
		return text;
	}

	/**
	 * Views of one row, kept in the row's tag so that a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView tv_name;
		TextView tv_phone;
		TextView tv_address;
	}
}
