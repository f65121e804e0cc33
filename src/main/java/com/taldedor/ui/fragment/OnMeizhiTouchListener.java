package com.taldedor.ui.fragment;

import com.taldedor.ui.adapter.TMBuyTime_Home_RecyclAdapter;

/**
 * 首页卡片点击回调: 点击的View, 头像, 整张卡片, 卡片的数据
 */
interface OnMeizhiTouchListener extends TMBuyTime_Home_RecyclAdapter.OnMeizhiTouchListener_home {
}
