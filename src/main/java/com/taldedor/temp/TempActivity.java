/*
 * Screen skeleton on the TMBaseAactivity template: it supplies the activity_temp layout and wires
 * the injected back button so a tap closes the screen, while the other init hooks only defer to
 * the base class.
 */
package com.taldedor.temp;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;

public class TempActivity extends TMBaseAactivity  implements OnClickListener{

	@ViewInject(R.id.imagebtn_back) 
	private ImageButton iv_back;
	

	@Override
	protected int initContentView() {
		return R.layout.activity_temp;
	}
	
	@Override
	protected void initData() {

		super.initData();
	}
	
	@Override
	protected void initViewEvents() {
		// iv_back is filled by the @ViewInject annotation, so injection has to happen before this
		// hook runs or this call meets a null field.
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
		case R.id.imagebtn_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	


}
