/*
 * Uses the home card adapter over the fragment's buyTimeList and lets the fragment set a card-tap
 * listener through its own interface name.
 */
package com.taldedor.ui.fragment;

import android.content.Context;

import com.taldedor.ui.adapter.TMBuyTime_Home_RecyclAdapter;

/**
 * 首页买时间列表的适配器: 卡片来自TMBuyTime_Home_RecyclAdapter, 数据是TMHomeFragment的buyTimeList
 */
class DataAdapter extends TMBuyTime_Home_RecyclAdapter {

	DataAdapter(TMHomeFragment fragment, Context context) {
		super(context, fragment.buyTimeList);
	}

	void setOnMeizhiTouchListener(OnMeizhiTouchListener listener) {
		setOnMeizhiTouchListener_Home(listener);
	}
}
