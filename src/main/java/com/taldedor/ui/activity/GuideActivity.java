/*
 * Shows a three-page swipeable introduction and then leaves for another screen. onCreate inflates
 * the three page layouts into pageViews, hooks the button inside each to Button_OnClickListener,
 * builds one indicator ImageView per page and hands pageViews to GuidePageAdapter through the
 * activity reference. Tapping a page button opens TMSetting_RegisterActivity and closes the guide.
 * Pulling past the last page is detected through the right edge effect that initViewPager reads,
 * and it opens TMMainActivity instead. GuidePageChangeListener keeps the indicator backgrounds in
 * step with the selected page.
 */
package com.taldedor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldedor.R;
import com.taldedor.ui.activity.my.TMSetting_RegisterActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class GuideActivity extends Activity {

	private ViewPager viewPager;
	private ImageView imageView;
	/**
	 * One indicator per page, indexed like pageViews; onPageSelected indexes it by page position,
	 * so the two must stay the same length.
	 */
	ImageView[] imageViews;
	ArrayList<View> pageViews;
	private View view1, view2, view3;
	private ViewGroup viewPics;

	private EdgeEffectCompat leftEdge;
	/**
	 * Package-private so the static GuidePageChangeListener can read it; it stays null if the
	 * reflective lookup in initViewPager fails, and that turns off the over-scroll exit.
	 */
	EdgeEffectCompat rightEdge;

	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();
		// Inflated with a null parent because instantiateItem adds each page to the ViewPager
		// itself; the InflateParams suppression on the class covers these calls.
		view1 = inflater.inflate(R.layout.background_img1, null);
		view2 = inflater.inflate(R.layout.background_img2, null);
		view3 = inflater.inflate(R.layout.background_img3, null);
		pageViews.add(view1);
		pageViews.add(view2);
		pageViews.add(view3);

		setClick(view1);
		setClick(view2);
		setClick(view3);

		// Sized from pageViews, so there is one slot per page, three here.
		imageViews = new ImageView[pageViews.size()];
		viewPics = (ViewGroup) inflater.inflate(R.layout.activity_guide, null);

		viewPager = (ViewPager) viewPics.findViewById(R.id.tab_pages_content);

		// Must come after viewPager is looked up, since it reflects on that instance.
		initViewPager();

		for (int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			imageView.setPadding(20, 0, 20, 0);
			imageViews[i] = imageView;

			// Page 0 is shown first, so only its indicator starts highlighted.
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.indicator_show);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.indicator_none);
			}
		}

		setContentView(viewPics);

		viewPager.setAdapter(new GuidePageAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	/**
	 * Each page layout must contain an ImageView with id button; if one is missing, findViewById
	 * returns null and the next line throws.
	 */
	void setClick(View view) {
		ImageView iv = (ImageView) view.findViewById(R.id.button);
		iv.setOnClickListener(Button_OnClickListener);
	}

	View.OnClickListener Button_OnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Carries flag=true to TMSetting_RegisterActivity, and finish() then drops the guide
			// so Back does not return to it.
			intent.putExtra("flag", true);
			intent.setClass(GuideActivity.this, TMSetting_RegisterActivity.class);
			GuideActivity.this.startActivity(intent);
			GuideActivity.this.finish();
		}
	};


	// Reads the ViewPager's private edge effects so an over-scroll past the last page can be detected.
	private void initViewPager() {
		try {

			// getDeclaredField looks only at the runtime class, not its superclasses, so a
			// subclassed ViewPager makes this throw; a wrong field type makes the cast throw.
			// Either way the catch leaves both edges null.
			Field mLeftEdge = viewPager.getClass().getDeclaredField("mLeftEdge");
			Field mRightEdge = viewPager.getClass().getDeclaredField("mRightEdge");

			if (mLeftEdge != null && mRightEdge != null) {
				mLeftEdge.setAccessible(true);
				mRightEdge.setAccessible(true);
				leftEdge = (EdgeEffectCompat) mLeftEdge.get(viewPager);
				rightEdge = (EdgeEffectCompat) mRightEdge.get(viewPager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static class GuidePageAdapter extends PagerAdapter {

		final GuideActivity activity;

		GuidePageAdapter(GuideActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// The count follows pageViews, so adding a layout in onCreate is enough to add a page.
			return activity.pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(activity.pageViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		/**
		 * Adds the prebuilt view for this position instead of inflating one, so each page view is
		 * created once and reused across swipes.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(activity.pageViews.get(position));

			// For the last page, index 2 with three pages, the button listener is set again
			// through a lookup on the container.
			if (position == activity.pageViews.size() - 1) {
				ImageView iv = (ImageView) container.findViewById(R.id.button);
				iv.setOnClickListener(activity.Button_OnClickListener);
			}

			return activity.pageViews.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	static class GuidePageChangeListener implements OnPageChangeListener {

		final GuideActivity activity;

		GuidePageChangeListener(GuideActivity activity) {
			this.activity = activity;
		}

		// Over-scrolling past the last page opens the main screen.
		@Override
		public void onPageScrollStateChanged(int state) {
		    // isFinished() is false while the right edge glow is active, which a drag beyond the
		    // last page causes; any scroll-state change at that moment opens the main screen.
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
			// Each pass highlights the selected indicator and clears the others; for position 1
			// with three pages, index 1 ends shown and 0 and 2 cleared.
			for (int i = 0; i < activity.imageViews.length; i++) {
				activity.imageViews[position].setBackgroundResource(R.drawable.indicator_show);
				if (position != i) {
					activity.imageViews[i].setBackgroundResource(R.drawable.indicator_none);
				}
			}
		}
	}
}
