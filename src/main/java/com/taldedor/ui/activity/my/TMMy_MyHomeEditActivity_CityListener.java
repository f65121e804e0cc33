/*
 * Handles taps in the two-column city dialog. A province tap reloads that province's cities into
 * the shared right-hand lists; a city tap writes "province city" into the native-place or address
 * view and the matching userInfo field.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.entity.TMDBCity;
import com.taldedor.ui.dig.TMDig_ChooseDoubleList.TMDig_ChooseDoubleListListener;
import com.taldedor.ui.dig.TMDig_ChooseListAdapter;
import com.taldedor.utils.TMDao;

import java.util.List;

class TMMy_MyHomeEditActivity_CityListener implements
		TMDig_ChooseDoubleListListener {
	final TMMy_MyHomeEditActivity activity;

	TMMy_MyHomeEditActivity_CityListener(
			TMMy_MyHomeEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onChooseRightListClick(int position) {
		// The position indexes cityList_Right, which stays aligned with the strings shown in the
		// right column.
		TMDBCity city = activity.cityList_Right.get(position);
		String address = city.getProvince() + " "  +city.getCity();
		// chooseCityType 0 fills native place, and 1 fills the current address.
		if (activity.chooseCityType == 0) {
			activity.tv_my_home_edit_04.setText(address);
			activity.userInfo.setNativeplace(address);
		}else if(activity.chooseCityType == 1){
			activity.tv_my_home_edit_07.setText(address);
			activity.userInfo.setAddress(address);
		}
	}

	@Override
	public void onChooseLeftListClick(int position, TMDig_ChooseListAdapter adapter) {
		// Both right-hand lists are cleared and refilled in place, because the dialog's adapter
		// holds cityItems_Right itself.
		activity.cityItems_Right.clear();
		activity.cityList_Right.clear();
		TMDBCity city = activity.cityList_Left.get(position);
		List<TMDBCity> list_Right = TMDao.getInstance(activity.mContext).loadAllCity(city.getProvincecode());
	    for (TMDBCity cityR : list_Right) {
	    	activity.cityItems_Right.add(cityR.getCity());
		}
	    activity.cityList_Right.addAll(list_Right);
	    adapter.notifyDataSetChanged();
	}
}
