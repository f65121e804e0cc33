/*
 * Base fragment that follows the activity base. onCreateView inflates the layout from
 * initContentView without attaching it, injects annotated views into that view, calls initData,
 * creates the progress dialog on the host activity, then calls initViews and initViewEvents.
 * showProgress and hideProgress share one Handler, so a show cancels a dismissal queued by a
 * recent hide.
 */
package com.taldedor.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.taldedor.ui.dig.TMDig_Progress;
import com.taldedor.utils.TMLog;

/** 
 *描述：Fragment 父类
 */

public abstract class TMBaseFragment extends Fragment {
	TMDig_Progress mProgress;
	Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(initContentView(), container, false);

		ViewUtils.inject(this, view);
		initData();
		// Built from getActivity(), so this relies on the fragment being attached when
		// onCreateView runs.
		mProgress = new TMDig_Progress(getActivity());
		initViews(view);
		initViewEvents(view);

		return view;
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	protected abstract int initContentView();

	protected void initData() {
	}

	protected void initViews(View view) {
	}

	protected void initViewEvents(View view) {
	}

	/**
	 * 视图即将显示
	 */
	public void willShow() {

	}

	protected void showProgress() {
		TMLog.action("showProgress");

		if (mProgress == null) {
			mProgress = new TMDig_Progress(getActivity());
		}
		handler.removeCallbacksAndMessages(null);
		if (!mProgress.isShowing())
			mProgress.show();
	}

	/**
	 * 隐藏菊花
	 */
	public void hideProgress() {
		TMLog.action("hideProgress");

		if (mProgress == null) {
			TMLog.action("hideProgress null");
		} else {

			if (mProgress != null && mProgress.isShowing()) {
				// Dismissal is delayed 200 ms, unless showProgress comes first, matching the
				// activity base class.
				handler.postDelayed(new Runnable() {
					public void run() {
						mProgress.dismiss();
					}
				}, 200);
			}
		}
	}
}
