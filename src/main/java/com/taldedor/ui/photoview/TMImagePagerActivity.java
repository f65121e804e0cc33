/*
 * Full-screen image browser. initData reads the URL array and the start index from the intent.
 * initViews then pages through the images with one detail fragment per URL, starting at that index
 * when it is in range.
 */
package com.taldedor.ui.photoview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;

/**
 * 大图浏览: image_urls(String[])里的图片一页一张, 从image_index那张开始; 点击图片关闭
 */
public class TMImagePagerActivity extends TMBaseAactivity {
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";

	@ViewInject(R.id.pager)
	private ViewPager pager;

	private String[] urls;
	private int pagerPosition;

	@Override
	protected int initContentView() {
		return R.layout.tm_activity_showimage;
	}

	@Override
	protected void initData() {
		super.initData();
		urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
		// A missing extra becomes an empty array, so the pager shows no pages instead of failing
		// on urls.length.
		if (urls == null) {
			urls = new String[0];
		}
		// Defaults to the first image.
		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
	}

	@Override
	protected void initViews() {
		super.initViews();
		pager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), urls));
		// A negative index or one past the end is ignored, and the pager stays on page 0. Index 0
		// needs no call. With 4 URLs, index 3 is shown and index 4 is not.
		if (pagerPosition > 0 && pagerPosition < urls.length) {
			pager.setCurrentItem(pagerPosition);
		}
	}

	/**
	 * FragmentStatePagerAdapter keeps only the saved state of off-screen pages, not their
	 * fragments, so memory does not grow with the number of images.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		private String[] fileList;

		public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			return fileList.length;
		}

		@Override
		public Fragment getItem(int position) {
			return TMImageDetailFragment.newInstance(fileList[position]);
		}
	}
}
