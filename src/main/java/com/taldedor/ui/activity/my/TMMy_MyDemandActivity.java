/*
 * A screen whose layout comes from initContentView, with a back button that finishes the activity
 * through onClick; no data is loaded.
 */
package com.taldedor.ui.activity.my;

import android.view.View;
import android.widget.ImageButton;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;

public class TMMy_MyDemandActivity extends TMBaseAactivity {

	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;

	@Override
	protected int initContentView() {
		return R.layout.tm_my_activity_my_demand_layout;
	}

	@Override
	protected void initData() {

		super.initData();
	}

	@Override
	protected void initViewEvents() {

		// Registering this activity as the listener sends the back tap to onClick, which matches
		// on the view id.
		iv_back.setOnClickListener(this);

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
			this.finish();
			break;

		default:
			break;
		}

	}
}
