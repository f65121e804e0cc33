/*
 * Base activity whose final onCreate fixes the setup order for every screen: it locks portrait
 * orientation, registers the activity with the application singleton, sets the layout from
 * initContentView and injects annotated views. It then calls initData, initViews, initViewEvents
 * and loadData, in that order. showProgress and hideProgress share one progress dialog and one
 * Handler, so a later show cancels a dismissal that an earlier hide queued. Pause and resume are
 * forwarded to the push SDK, and the login helpers keep the stored flag and mIsLogin in step.
 */
package com.taldedor.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.ViewUtils;
import com.taldedor.aplication.TMAppAplication;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.ui.dig.TMDig_Progress;
import com.taldedor.utils.TMLog;

/** 
 *描述：Activity父类
 */

public abstract class TMBaseAactivity extends FragmentActivity implements
		View.OnClickListener {
	public Context mContext;
	TMDig_Progress mProgress;
	Handler handler = new Handler();
	protected Boolean mIsLogin = false;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 竖向
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 添加
		TMAppAplication.getInstance().addActivity(this);
		setContentView(initContentView());
		ViewUtils.inject(this);
		initData();
		// The dialog is built after initData because the default initData sets mContext. A
		// subclass that overrides initData without calling super passes a null context here.
		mProgress = new TMDig_Progress(mContext);
		initViews();
		initViewEvents();
		loadData(savedInstanceState);
	}

	/**
	 * Removes this activity from the application's list, which undoes the addActivity call in
	 * onCreate, then dismisses the dialog.
	 */
	@Override
	protected void onDestroy() {
		// 移除
		TMAppAplication.getInstance().removeActivity(this);
		mProgress.dismiss();
		super.onDestroy();
	}

	/** 初始化contentView */
	protected abstract int initContentView();

	/** 初始化数据 或相关参数 */
	protected void initData() {
		mContext = this;
	}

	/** 初始化views */
	protected void initViews() {
	}

	/** 初始化view事件 */
	protected void initViewEvents() {
	}

	/**
	 * 数据加载
	 * 
	 * @param savedInstanceState
	 */
	protected void loadData(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		TMLog.action("父类相应点击事件");
	}

	/**
	 * 返回隐藏键盘
	 */
	protected void keyboardBack() {
		// Hides the soft keyboard through the decor view's window token, and does nothing if the
		// input service is unavailable.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
	}

	/**
	 * 菊花效果显示
	 */

	public void showProgress() {

		if (mProgress == null) {
			mProgress = new TMDig_Progress(mContext);
		}
		// Drops every pending runnable on this handler, including a dismissal queued by
		// hideProgress. A hide followed by a show within 200 ms therefore leaves the dialog up.
		handler.removeCallbacksAndMessages(null);
		if (!mProgress.isShowing())
			mProgress.show();
	}

	/**
	 * 隐藏菊花
	 */
	public void hideProgress() {
		if (mProgress != null && mProgress.isShowing()) {
			// Dismissal runs 200 ms later, unless showProgress comes first. isShowing is checked
			// now, not when the Runnable runs.
			handler.postDelayed(new Runnable() {
				public void run() {
					mProgress.dismiss();
				}
			}, 200);
		}

	}
	
	
	
	@Override
	protected void onPause() {
		JPushInterface.onPause(getApplicationContext());
		super.onPause();
	}
	@Override
	protected void onResume() {
		JPushInterface.onResume(getApplicationContext());
		super.onResume();
	}

	/**
	 * 设置登录
	 */
	public void mLoginSuccess()

	{
		// Sets the stored flag, starts push, binds push to the stored user id, then sets the local
		// field. mLogout only clears the two flags.
		TMUserDefault.getInstance().setLogin(true);
		TMAppAplication.getInstance().startJpush();
		TMAppAplication.getInstance().bindJpush(
				TMUserDefault.getInstance().getUserid());
		setmIsLogin(true);

	}

	/**
	 * 设置注销
	 */
	public void mLogout() {
		TMUserDefault.getInstance().setLogin(false);
		setmIsLogin(false);
	}

	
	
	public Boolean getmIsLogin() {
		return mIsLogin;
	}

	public void setmIsLogin(Boolean mIsLogin) {
		this.mIsLogin = mIsLogin;
	}

}
