package com.taldedor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
	ImageView[] imageViews;
	ArrayList<View> pageViews;
	private View view1, view2, view3;
	private ViewGroup viewPics;

	private EdgeEffectCompat leftEdge;
	EdgeEffectCompat rightEdge;

	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();
		view1 = inflater.inflate(R.layout.background_img1, null);
		view2 = inflater.inflate(R.layout.background_img2, null);
		view3 = inflater.inflate(R.layout.background_img3, null);
		pageViews.add(view1);
		pageViews.add(view2);
		pageViews.add(view3);

		setClick(view1);
		setClick(view2);
		setClick(view3);

		imageViews = new ImageView[pageViews.size()];
		viewPics = (ViewGroup) inflater.inflate(R.layout.activity_guide, null);

		viewPager = (ViewPager) viewPics.findViewById(R.id.tab_pages_content);

		initViewPager();

		for (int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			imageView.setPadding(20, 0, 20, 0);
			imageViews[i] = imageView;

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

	void setClick(View view) {
		ImageView iv = (ImageView) view.findViewById(R.id.button);
		iv.setOnClickListener(Button_OnClickListener);
	}

	View.OnClickListener Button_OnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("flag", true);
			intent.setClass(GuideActivity.this, TMSetting_RegisterActivity.class);
			GuideActivity.this.startActivity(intent);
			GuideActivity.this.finish();
		}
	};


	// Reads the ViewPager's private edge effects so an over-scroll past the last page can be detected.
	private void initViewPager() {
		try {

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

}
