/*
 * Lists cities grouped by first letter. Each row shows one letter of firstCharList and a nested
 * ListView of the cities that mapCity holds under that letter. Every bind builds a new child
 * adapter and stretches the nested list to its full height, so the inner list never scrolls. A tap
 * on a city goes to the listener with the letter row's position and the tapped city.
 */
package com.taldedor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taldedor.R;
import com.taldedor.entity.TMDBCity;

import java.util.List;
import java.util.Map;

/**
 * 选择城市列表: 每个首字母一行, 行内是该字母下的城市列表(AdapterLvHotelEntityListChild)
 */
public class TMHome_CHangeCityAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<String> firstCharList;
	private Map<String, List<TMDBCity>> mapCity;
	/**
	 * May be null; taps on cities are then ignored.
	 */
	private OnChildItemClickListener onChildItemClickListener;

	public TMHome_CHangeCityAdapter(Context c, List<String> firstCharList,
			Map<String, List<TMDBCity>> mapCity,
			OnChildItemClickListener onChildItemClickListener) {
		this.mContext = c;
		this.firstCharList = firstCharList;
		this.mapCity = mapCity;
		this.onChildItemClickListener = onChildItemClickListener;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return firstCharList == null ? 0 : firstCharList.size();
	}

	@Override
	public String getItem(int position) {
		return firstCharList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tm_item_lv_changcity, parent, false);
			holder = new ViewHolder();
			holder.tv_item_hotellist_firstchar = (TextView) convertView
					.findViewById(R.id.tv_item_hotellist_firstchar);
			holder.lv_child_hotellist = (ListView) convertView
					.findViewById(R.id.lv_child_hotellist);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String firstChar = getItem(position);
		// Final, so the click listener below, which is made anew on each bind, reads this row's
		// list and not that of the row the recycled view showed before.
		final List<TMDBCity> cities = mapCity.get(firstChar);
		holder.tv_item_hotellist_firstchar.setText(firstChar);
		AdapterLvHotelEntityListChild childAdapter = new AdapterLvHotelEntityListChild(mContext, cities);
		holder.lv_child_hotellist.setAdapter(childAdapter);
		// Must follow setAdapter, because the height is measured from the rows of this adapter.
		setListViewHeight(holder.lv_child_hotellist, childAdapter);
		holder.lv_child_hotellist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
				if (onChildItemClickListener != null) {
					// position is the outer letter row, and childPosition is the index within that
					// row's city list.
					onChildItemClickListener.onChildItemClicked(position, cities.get(childPosition));
				}
			}
		});
		return convertView;
	}

	/**
	 * 列表在列表里不滚动, 高度撑到显示全部城市
	 */
	private void setListViewHeight(ListView listView, AdapterLvHotelEntityListChild adapter) {
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both width and height, so each row takes its
			// natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 3 rows of 40 px with 1 px dividers give 120 + 1 * 2 =
		// 122. With no rows, max(..., 0) keeps the divider term at 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	/**
	 * Views of one row, looked up once and kept in the row's tag so that a recycled row skips
	 * findViewById.
	 */
	class ViewHolder {
		private TextView tv_item_hotellist_firstchar;
		private ListView lv_child_hotellist;
	}

	/**
	 * Receives a tap on a city; groupPosition is the letter row that holds it.
	 */
	public interface OnChildItemClickListener {
		public void onChildItemClicked(int groupPosition, TMDBCity city);
	}
}
