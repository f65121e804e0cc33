/*
 * Screen that inflates the tmmy_myresponseoutput layout and handles only the back button, which
 * finishes it.
 */
package com.taldedor.ui.activity.my;

import android.view.View;
import android.widget.ImageButton;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;

public class TMMy_MyResponseOutPutActivity extends TMBaseAactivity{
	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	@Override
	protected int initContentView() {
		return  R.layout.tmmy_myresponseoutput;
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
