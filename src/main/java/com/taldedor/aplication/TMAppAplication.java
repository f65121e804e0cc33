/*
 * Application subclass that sets up process-wide services at startup and serves as a hub for login
 * state. onCreate publishes the static instance, then prepares the database, stored user info,
 * image loader, push messaging and map SDK, resuming push and binding an alias only when a user id
 * is stored. Registered activities are kept in a list that onTerminate finishes. Login methods
 * forward to mainActivity only when it is a TMMainActivity; otherwise they do nothing or report
 * not logged in.
 */
package com.taldedor.aplication;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.taldedor.ui.activity.TMMainActivity;
import com.taldedor.utils.TMDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TMAppAplication extends Application {

	private static TMAppAplication instance;
	private List<Activity> listActivity;
	/**
	 * Assigned from outside; while null or of another type, the login methods are no-ops.
	 */
	public Activity mainActivity ;

	@Override
	public void onCreate() {
		// Set first so getInstance works for anything called during the rest of onCreate.
		instance = this;
		listActivity = new ArrayList<Activity>();

		// 生成数据库
		TMDao.getInstance(this).copyDataBase(1);

		// 初始化存储用户信息
		TMUserDefault.getInstance().setmContext(getApplicationContext());
		// The context must be set before defaults load and before getUserid is read below.
		TMUserDefault.getInstance().initWithDefault();

		initImageLoader();

		// jpush
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		// Without a stored user id, push keeps whatever state init leaves it in and no alias is
		// bound.
		if (!TextUtils.isEmpty(TMUserDefault.getInstance().getUserid())) {
			startJpush();
			System.out.println("jpush---别名------>"
					+ TMUserDefault.getInstance().getUserid());
			bindJpush(TMUserDefault.getInstance().getUserid());
		}
		
		SDKInitializer.initialize(this);
		super.onCreate();
	}
	public static TMAppAplication getInstance() {
		return instance;
	}

	/** 添加Activity到容器中 */
	public void addActivity(Activity atv) {
		listActivity.add(atv);
	}

	/** 移除Activity到容器中 */
	public void removeActivity(Activity atv) {
		listActivity.remove(atv);
	}

	/**
	 * Three loader threads at lowered priority, a 2 MB weak memory cache, a disc cache capped at
	 * 200 files or 104,857,600 bytes, MD5 file names, and the most recently queued task loads
	 * first.
	 */
	private void initImageLoader() {
		// initialize image loader with configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().threadPoolSize(3)
				.memoryCache(new WeakMemoryCache()).memoryCacheSize(2 * 1024 * 1024)
				.discCacheFileCount(200)
				.discCacheSize(100 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onTerminate() {
		// Finishes each non-null registered activity, then clears the list.
		if (null != listActivity && !listActivity.isEmpty()) {
			for (Activity atv : listActivity) {
				if (null != atv)
					atv.finish();
			}
			listActivity.clear();
		}
	}

	/** 用户登陆 */
	public void login() {
		if( mainActivity instanceof TMMainActivity ){
			( ( TMMainActivity ) mainActivity ).loginSuccess();
		}
	};

	/** 引导用户登陆 */
	public void toLoginPage(){
		if( mainActivity instanceof TMMainActivity ){
			( ( TMMainActivity ) mainActivity ).logout();
		}
	};
	
	/** 是否已经登陆 */
	public boolean isLogin(){
		if( mainActivity instanceof TMMainActivity ){
			return ( ( TMMainActivity ) mainActivity ).isLogin();
		}else{
			return false ;
		}
	}
	
	/** 用户退出登陆 */
	public void logout() {
		TMUserDefault.getInstance().logout();
		TMUserDefault.getInstance().setLogin( false );
		// Push is resumed, not stopped, after logout.
		getInstance().startJpush();
		
		if( mainActivity instanceof TMMainActivity ){
			( ( TMMainActivity ) mainActivity ).logout();
		}
	}
	
	/**
	 * 开始接受消息
	 */
	public void startJpush() {
		JPushInterface.resumePush(getApplicationContext());
	}

	/**
	 * 停止接受消息
	 */
	public void stopJpush() {
		JPushInterface.stopPush(getApplicationContext());
	}

	/**
	 * 设置别名
	 * 
	 * @param name
	 */
	public void bindJpush(String name) {
		// For example, a user id of 42 becomes the alias "sjy42".
		name = "sjy" + name;
		JPushInterface.setAlias(getApplicationContext(), name,
				new TagAliasCallback() {

					// The result is ignored, so a failed alias binding goes unreported.
					@Override
					public void gotResult(int responseCode, String alias, Set<String> tags) {
					}
				});
	}
}
