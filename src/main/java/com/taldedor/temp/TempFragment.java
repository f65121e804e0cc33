/*
 * Fragment template on TMBaseFragment: it names the fragment_temp layout and leaves the data, view
 * and event hooks empty, and its click switch matches no ids, so every click is ignored.
 */
package com.taldedor.temp;

import android.view.View;
import android.view.View.OnClickListener;

import com.taldedor.R;
import com.taldedor.base.TMBaseFragment;

public class TempFragment extends TMBaseFragment  implements OnClickListener{


	@Override
	protected int initContentView() {
		return R.layout.fragment_temp;
	}
	

	@Override
	protected void initData() {


	}

	@Override
	protected void initViews(View v) {
		
	}



	@Override
	protected void initViewEvents(View v) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	
	


}
