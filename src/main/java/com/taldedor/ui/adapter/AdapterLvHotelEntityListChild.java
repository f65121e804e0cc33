/*
 * Lists city names from a list of TMDBCity, one text row per entry. A null list shows as empty.
 * The row holder is created the first time a view has no tag and is then reused.
 */
package com.taldedor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldedor.R;
import com.taldedor.entity.TMDBCity;

import java.util.List;

public class AdapterLvHotelEntityListChild extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<TMDBCity> cityList;

	public AdapterLvHotelEntityListChild(Context c,
                                         List<TMDBCity> cityList) {
		this.cityList = cityList;
		this.mContext = c;
		inflater = LayoutInflater.from(mContext);

	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list can be built before the data arrives.
		return cityList == null ? 0 : cityList.size();
	}

	@Override
	public TMDBCity getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell entries apart.
		return 0;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = inflater.inflate(
					R.layout.tmuser_item_adapter_city, null);

		}

		ViewHolder holder;
		// Checks the tag rather than convertView, so a freshly inflated view also gets its holder
		// here.
		if (convertView.getTag() == null) {
			holder = new ViewHolder();
			holder.tv_item_childhotellist = (TextView) convertView
					.findViewById(R.id.tv_item_childhotellist);
			convertView.setTag(holder);
		}

		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reads the name through getItem, so the list must hold an entry at this position.
		holder.tv_item_childhotellist.setText(getItem(position).getCity());

		return convertView;
	}


	class ViewHolder {
		private TextView tv_item_childhotellist;
	}
}
