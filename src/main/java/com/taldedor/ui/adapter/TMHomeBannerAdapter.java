/*
 * Pages a banner where page i is the ImageView at index i of the view list, and the image at index
 * i of the URL list is loaded into it through xUtils BitmapUtils. The page count follows the view
 * list, not the URL list. The adapter keeps the caller's lists by reference, so the caller changes
 * them and then calls notifyDataSetChanged. getItemPosition makes every refresh rebuild all pages.
 */
package com.taldedor.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.taldedor.ui.widgets.jazzyviewpager.JazzyViewPager;

import java.util.List;

/**
 * 首页banner: 第i页是imageViews的第i个ImageView, 显示imageUrls的第i张图。
 * 两个列表由调用者原地刷新后调用notifyDataSetChanged。切换效果由viewPager自己处理。
 */
public class TMHomeBannerAdapter extends PagerAdapter {
	private Context mContext;
	private List<String> mImageUrls;
	private List<ImageView> mImageViews;
	private BitmapUtils bitmapUtils;

	public TMHomeBannerAdapter(Context c, List<String> imageUrls,
			List<ImageView> imageViews, JazzyViewPager viewPager) {
		this.mContext = c;
		this.mImageUrls = imageUrls;
		this.mImageViews = imageViews;
		bitmapUtils = new BitmapUtils(mContext);
	}

	@Override
	public int getCount() {
		return mImageViews == null ? 0 : mImageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = mImageViews.get(position);
		// A view can have only one parent, so a view still attached elsewhere is detached first;
		// otherwise addView would throw.
		if (imageView.getParent() != null) {
			((ViewGroup) imageView.getParent()).removeView(imageView);
		}
		// With more views than URLs, for example 3 views and 2 URLs, position 2 gets null and its
		// view keeps whatever image it held before.
		String url = position < mImageUrls.size() ? mImageUrls.get(position) : null;
		if (url != null && url.length() > 0) {
			bitmapUtils.display(imageView, url);
		}
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	// 刷新后的ImageView都是新的, 旧页全部重建
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
