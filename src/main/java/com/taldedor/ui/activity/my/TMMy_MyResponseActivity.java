/*
 * Menu screen with two rows: tm_my_setting_01 opens TMMy_MyResponseInputActivity and
 * tm_my_setting_02 opens TMMy_MyResponseOutPutActivity. This screen is not finished when either
 * one starts, so pressing back there returns here.
 */
package com.taldedor.ui.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.utils.TMLog;

public class TMMy_MyResponseActivity extends TMBaseAactivity{
	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	@ViewInject(R.id.tm_my_setting_01)
	private View tm_my_setting_01;
	@ViewInject(R.id.tm_my_setting_02)
	private View tm_my_setting_02;
	@Override
	protected int initContentView() {
		return R.layout.tmmy_myresponse;
	}

	@Override
	protected void initViewEvents() {
		iv_back.setOnClickListener(this);
		tm_my_setting_01.setOnClickListener(this);
		tm_my_setting_02.setOnClickListener(this);
		super.initViewEvents();
	}
	
	
	@Override
	protected void initViews() {
		super.initViews();
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tm_my_setting_01:
			TMLog.action("别人响应我的");
			Intent intent = new Intent(mContext,TMMy_MyResponseInputActivity.class);
			startActivity(intent);
			break;
		case R.id.tm_my_setting_02:
			TMLog.action("我响应别人的");
			Intent intent2 = new Intent(mContext,TMMy_MyResponseOutPutActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
}
