/*
 * Shows the buy-time list with the same cards as the home list; every behaviour is inherited
 * unchanged.
 */
package com.taldedor.ui.adapter;

import android.content.Context;

import com.taldedor.entity.TMMBuyTime;

import java.util.List;

/**
 * 买时间列表的卡片适配器, 卡片与首页相同
 */
public class TMBuyTime_RecyclAdapter extends TMBuyTime_Home_RecyclAdapter {

	public TMBuyTime_RecyclAdapter(Context c, List<TMMBuyTime> buyTimeList) {
		super(c, buyTimeList);
	}
}
