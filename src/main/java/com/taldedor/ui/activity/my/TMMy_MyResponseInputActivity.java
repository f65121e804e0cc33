package com.taldedor.ui.activity.my;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;

public class TMMy_MyResponseInputActivity extends TMBaseAactivity {

	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	/**
	 * Declaring this field hides the inherited mContext inside this class. initData sets it to
	 * this before calling super.initData.
	 */
	Context mContext;

	@Override
	protected void initData() {
		mContext = this;
		super.initData();
	}

	@Override
	protected int initContentView() {
		return R.layout.tmmy_myresponseinput;
	}

	@Override
	protected void initViewEvents() {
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
			finish();
			break;
		default:
			break;
		}
	}
}
