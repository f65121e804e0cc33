package com.taldedor.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.taldedor.R;

class GuidePageChangeListener implements OnPageChangeListener {

	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	// Over-scrolling past the last page opens the main screen.
	@Override
	public void onPageScrollStateChanged(int state) {
	    if (activity.rightEdge != null && !activity.rightEdge.isFinished()) {
	            activity.startActivity(new Intent(activity,
	                    TMMainActivity.class));
	            activity.finish();
	    }
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < activity.imageViews.length; i++) {
			activity.imageViews[position].setBackgroundResource(R.drawable.indicator_show);
			if (position != i) {
				activity.imageViews[i].setBackgroundResource(R.drawable.indicator_none);
			}
		}
	}
}
