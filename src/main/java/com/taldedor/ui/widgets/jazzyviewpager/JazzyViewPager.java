package com.taldedor.ui.widgets.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager whose page change is drawn with a chosen transition effect.
 */
public class JazzyViewPager extends ViewPager {

	/** How one page gives way to the next. */
	public enum TransitionEffect {
		/** The pages slide side by side. */
		Standard
	}

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		// Standard is the pager's own slide: no transformer on the pages.
		setPageTransformer(false, null);
	}
}
