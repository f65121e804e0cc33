/*
 * Turns push notifications on and off. initData reads the current state from
 * JPushInterface.isPushStopped, and initViews shows it as the selected state of iv_selector. Each
 * tap flips isSwitchOn, starts or stops push through the application instance, and updates the
 * selector to match.
 */
package com.taldedor.ui.activity.my;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.aplication.TMAppAplication;
import com.taldedor.base.TMBaseAactivity;

public class TMSetting_NotificationActivity extends TMBaseAactivity {

	/**
	 * The default true is replaced in initData by the real push state.
	 */
	private boolean isSwitchOn = true;

	@ViewInject(R.id.iv_selector)
	private ImageView iv_selector;
	
	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;

	@Override
	protected int initContentView() {
		return R.layout.layout_setting_notification;
	}
	
	@Override
	protected void initData() {
		super.initData();
		isSwitchOn = !JPushInterface.isPushStopped(getApplicationContext());
	}

	@Override
	protected void initViewEvents() {
		iv_back.setOnClickListener(this);
		iv_selector.setOnClickListener(this);
		super.initViewEvents();
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Shows whatever isSwitchOn holds now, so it matches push only after initData has run.
		iv_selector.setSelected(isSwitchOn);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_selector:
			if (isSwitchOn) {
				isSwitchOn = false;
				TMAppAplication.getInstance().stopJpush();
			}else {
				isSwitchOn = true;
				TMAppAplication.getInstance().startJpush();
			}
			iv_selector.setSelected(isSwitchOn);
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}
}
