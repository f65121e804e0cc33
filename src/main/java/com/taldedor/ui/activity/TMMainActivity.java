/*
 * Main tabbed screen holding three fragments (home, order, my) in one container and switching tabs
 * by show and hide instead of replacing them. index is the requested tab and currentTabIndex the
 * visible one, and mTabs and fragments share the same 0 to 2 indexing. Tab 2 is guarded by login:
 * when logged out, a TMLoginFragment is added over it, and it is removed again once the login flag
 * is true. onResume refreshes the flag from the stored user id and reapplies that guard, while
 * loginSuccess and logout apply it at once only while the activity is resumed.
 */
package com.taldedor.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.aplication.TMAppAplication;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.base.TMBaseFragment;
import com.taldedor.ui.fragment.TMHomeFragment;
import com.taldedor.ui.fragment.TMLoginFragment;
import com.taldedor.ui.fragment.TMMyFragment;
import com.taldedor.ui.fragment.TMOrderFragment;
import com.taldedor.utils.TMLog;

public class TMMainActivity extends TMBaseAactivity implements OnClickListener {
	@ViewInject(value = R.id.btn_home) private Button btn_tab_home;
	@ViewInject(value = R.id.btn_buytime) private Button btn_tab_buytime;
	@ViewInject(value = R.id.btn_myaccount) private Button btn_tab_my;

	/**
	 * Both start at 0, the home tab; onTabClicked sets index first and only then copies it into
	 * currentTabIndex.
	 */
	private int index;

	private int currentTabIndex;

	private Button[] mTabs;

	private TMHomeFragment homeFragment;
	private TMOrderFragment orderFragment;
	private TMMyFragment myFragment;
	/**
	 * Non-null only while the login placeholder is attached over tab 2.
	 */
	private TMLoginFragment logingFragment;

	private Fragment[] fragments;
	/**
	 * True between onResume and onPause; loginSuccess and logout check it to skip fragment
	 * transactions while paused and leave onResume to catch up.
	 */
	private Boolean isAlive = false;
	
	@Override
	protected void initData() {
		// Makes this instance reachable from elsewhere through TMAppAplication.
		TMAppAplication.getInstance().mainActivity = this;
		mTabs = new Button[] { btn_tab_home, btn_tab_buytime, btn_tab_my };
		homeFragment = new TMHomeFragment();
		
		myFragment = new TMMyFragment();
		orderFragment = new TMOrderFragment();

		logingFragment = null;
		// The order matches mTabs and the index values used in onTabClicked: 0 home, 1 order, 2
		// my.
		fragments = new Fragment[] { homeFragment, orderFragment, myFragment };
		
		super.initData();
	}

	@Override
	protected int initContentView() {
		return R.layout.activity_main;
	}

	@Override
	protected void initViewEvents() {
		super.initViewEvents();
	}

	@Override
	protected void initViews() {

		// flag=true opens on the my tab (index 2) instead of home; either way all three fragments
		// are added once and hidden, so later switches only show and hide.
		boolean fromSetting = getIntent().getBooleanExtra("flag", false);
		System.out.println("flag"+fromSetting);
		if(fromSetting){
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, homeFragment)
					.hide(homeFragment).add(R.id.fragment_container, orderFragment).hide(orderFragment)
					.add(R.id.fragment_container, myFragment).hide(myFragment)
					.show(myFragment).commit();
					index = 2;
					currentTabIndex =2;
					
			btn_tab_my.setSelected(true);
		}else{
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, homeFragment)
			.hide(homeFragment)
			.add(R.id.fragment_container, orderFragment)
			.hide(orderFragment)
			.add(R.id.fragment_container, myFragment)
			.hide(myFragment).show(homeFragment).commit();
			
			btn_tab_home.setSelected(true);
		}
		
		
		
		super.initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(getApplicationContext());
		isAlive = true;
		makeSureIslogin();
		changeMyFragmentState();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(getApplicationContext());
		isAlive = false;
		super.onPause();
	}

	public void onTabClicked(View view) {

		switch (view.getId()) {
		case R.id.btn_home:
			TMLog.action("点击了 -- 首页");
			index = 0;
			break;
		case R.id.btn_buytime:
			TMLog.action("点击了 -- 买时间");
			index = 1;
			break;
		case R.id.btn_myaccount:
			TMLog.action("点击了 -- 我的");
			index = 2;
			break;
		}
		// Tapping the current tab again skips the transaction but still runs the selection updates
		// below.
		if (currentTabIndex != index) {
			keyboardBack();
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();

			// Tab 2 while logged out: the login fragment is shown in its place and myFragment
			// stays hidden.
			if (index == 2 && !getIsLogin()) {
				if (logingFragment == null)
					logingFragment = new TMLoginFragment();
				trx.add(R.id.fragment_container, logingFragment).show(logingFragment).hide(fragments[currentTabIndex]).commit();
			} else {
				// Moving from the login placeholder to a real tab removes it, so the next
				// logged-out visit creates a fresh one.
				if (logingFragment != null) {
					trx.remove(logingFragment);
					logingFragment = null;
				}
				trx.show(fragments[index]).hide(fragments[currentTabIndex]).commit();
				((TMBaseFragment) fragments[index]).willShow();
			}
		}
		// For example, moving from home to my deselects mTabs[0], selects mTabs[2] and sets
		// currentTabIndex to 2.
		mTabs[currentTabIndex].setSelected(false);
		mTabs[index].setSelected(true);
		currentTabIndex = index;
	}

	public void loginSuccess(){
		// The stored login flag and base-class state are set before JPush is bound to the stored
		// user id, and the fragment swap comes last.
		TMUserDefault.getInstance().setLogin(true);
		mLoginSuccess();
		TMAppAplication.getInstance().startJpush();
		TMAppAplication.getInstance().bindJpush(TMUserDefault.getInstance().getUserid());
		setIsLogin(true);
		// While paused the swap is skipped; onResume calls changeMyFragmentState itself.
		if(isAlive ){
			changeMyFragmentState();
		}
	}
	public void logout(){
		TMUserDefault.getInstance().setLogin(false);
		mLogout();
		if(isAlive ){
			changeMyFragmentState();
		}
	}
	
	public boolean isLogin() {
		return mIsLogin;
	}

	public void changeMyFragmentState(){
		// Acts only when the my tab is current; on other tabs the guard is applied when tab 2 is
		// clicked.
		if(currentTabIndex == 2){
			keyboardBack();
			if(mIsLogin){
				final FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
				if (logingFragment != null) {
					trx.remove(logingFragment);
					logingFragment = null;
				}
				// Once the login fragment is gone, the current tab's fragment is shown and told
				// through willShow that it is visible.
				trx.show(fragments[index]).commit();
				((TMBaseFragment) fragments[currentTabIndex]).willShow();
			}else{
				FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
				// The first time, the login fragment is added and the current fragment hidden;
				// after that it is only shown again.
				if (logingFragment == null){
					logingFragment = new TMLoginFragment();
					trx.add(R.id.fragment_container, logingFragment).show(logingFragment).hide(fragments[currentTabIndex]).commit();
				}else{
					trx.show(logingFragment).commit();
				}
			}
		}
	}

	
	private void makeSureIslogin(){
		String userid = TMUserDefault.getInstance().getUserid();
		// Login state comes only from the stored user id: a null or empty id counts as logged out.
		if (userid != null && userid.length() > 0) {
			mIsLogin = true;
		} else {
			mIsLogin = false;
		}
	}
	public Boolean getIsLogin() {
		return mIsLogin;
	}

	public void setIsLogin(Boolean mIsLogin) {
		this.setmIsLogin(mIsLogin);
	}

}
