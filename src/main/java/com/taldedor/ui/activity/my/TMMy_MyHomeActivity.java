/*
 * Shows the signed-in user's own profile page: personal details, contact rows, photo thumbnails
 * and the list of services the user offers. initData loads the locally stored profile and attaches
 * an adapter to the shared serviceList, and initViews then draws that profile through updateUser,
 * so initData must run first. Each onResume fetches the profile and the service list from the
 * server again; the callbacks store the new data and redraw the page. Taps on the back button, the
 * edit button, a thumbnail, the evaluate row and the share row all go through onClick.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.utils.TMAPI;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evlavex.tools.KNDensityUtil;
import com.dialog.tools.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMServices;
import com.taldedor.entity.TMMUserInfo;
import com.taldedor.ui.adapter.TMMyServiceListAdapter;
import com.taldedor.ui.photoview.TMImagePagerActivity;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;
import com.tools.GlideCircleTransform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的主页
 */

public class TMMy_MyHomeActivity extends TMBaseAactivity implements AdapterView.OnItemClickListener{

	/**
	 * Each field marked ViewInject is filled from the view with that id in the layout returned by
	 * initContentView, so the id and the field type must match that layout.
	 */
	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	@ViewInject(R.id.tv_top_rightbtn)
	private TextView tv_top_rightbtn;
	
	@ViewInject(R.id.sv_back)
	private ScrollView sv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	
	@ViewInject(R.id.iv_user_header)
	private ImageView iv_user_header;				//头像
	@ViewInject(R.id.tv_username)
	private TextView tv_username;					//用户名
	@ViewInject(R.id.tv_userage)
	private TextView tv_userage;					//年龄
	@ViewInject(R.id.iv_user_auth)
	private ImageView iv_user_auth;					//头像旁边认证图标
	
	@ViewInject(R.id.tv_online_time)
	private TextView tv_online_time;
	@ViewInject(R.id.v_myhometopview)
	private View v_myhometopview;					//我的主页下面的线
	
	@ViewInject(R.id.iv_user_auth2)
	private ImageView iv_user_auth2;					//头像旁边认证图标
	@ViewInject(R.id.iv_user_auth3)
	private ImageView iv_user_auth3;					//头像旁边认证图标
	
	@ViewInject(R.id.tv_my_home_01)
	private TextView tv_my_home_01;
	@ViewInject(R.id.tv_my_home_02)
	private TextView tv_my_home_02;					//亲，你的态度就是别人的尺度，在这里写上你的约会宣言
	@ViewInject(R.id.tv_my_home_herormy)
	private TextView tv_my_home_herormy;
	
	@ViewInject(R.id.tv_my_home_04)
	private TextView tv_my_home_04;					//服务时间
	
	@ViewInject(R.id.tv_pasttime)
	private TextView tv_pasttime;					//已创造约会时间
	
	@ViewInject(R.id.sc_user_photo)
	private HorizontalScrollView sc_user_photo;
	@ViewInject(R.id.ll_user_photo)
	private LinearLayout ll_user_photo;
	
	
	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;
	@ViewInject(R.id.tv_qq)
	private TextView tv_qq;
	@ViewInject(R.id.rl_qq)
	private RelativeLayout rl_qq;
	@ViewInject(R.id.rl_wechat)
	private RelativeLayout rl_wechat;
	@ViewInject(R.id.tv_chat)
	private TextView tv_chat;
	
	@ViewInject(R.id.lv_service)
	ListView lv_service;					//服务列表
	/**
	 * Built over serviceList itself, so changes made in place to that list appear after
	 * notifyDataSetChanged.
	 */
	TMMyServiceListAdapter serviceAdapter;

	@ViewInject(R.id.tv_evaluate)
	private TextView mTextViewEvaluate;
	@ViewInject(R.id.tv_share)
	private TextView mTextViewShare;
	private BitmapUtils bitmapUtils;
	/**
	 * Profile being shown: the stored copy from initData at first, then replaced by each
	 * successful requestUserInfo; gotoPhoto and parts of updateUser read this field instead of a
	 * parameter.
	 */
	TMMUserInfo userInfo;
	/**
	 * Shared with serviceAdapter, so it is cleared and refilled but never reassigned.
	 */
	List <TMMServices> serviceList = new ArrayList <TMMServices>();
	@Override
	protected int initContentView() {
		return R.layout.activity_usermy_home;
	}

	@Override
	protected void initData() {
		super.initData();
		// Used only for the photo thumbnails; the round header image is loaded with Glide.
		bitmapUtils = new BitmapUtils(mContext);
		// May be null when no profile has been stored yet, which is why initViews checks it.
		userInfo = TMUserDefault.getInstance().loadUserInfo();
		serviceAdapter = new TMMyServiceListAdapter(mContext, serviceList, 0, null);
		lv_service.setAdapter(serviceAdapter);
		// The list is still empty at this point; once the service list arrives, its success
		// callback sets the real height.
		setListViewHeightBasedOnChildren(lv_service);
		lv_service.setOnItemClickListener(this);
	}

	@Override
	protected void initViewEvents() {
		tv_top_rightbtn.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		mTextViewEvaluate.setOnClickListener(this);
		mTextViewShare.setOnClickListener(this);
		super.initViewEvents();
	}
	/**
	 * Makes a ListView tall enough to show every row at once by adding each row's measured height
	 * and the dividers between rows. Example: 3 rows of 60px with a 2px divider give 180 + 2 × 2 =
	 * 184px. It does nothing when the view or its adapter is null.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		if (listView == null)
			return;
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
			return;
		int totalHeight = 0;
		// Each row is built fresh with no recycled view and measured with zero specs, which means
		// UNSPECIFIED, so every row reports its natural height.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// There are count − 1 dividers, because they sit only between rows.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	@Override
	protected void initViews() {
		super.initViews();
		// Opened before the My tab stored the profile, the screen waits for requestUserInfo.
		if (userInfo != null)
			updateUser(userInfo);
	}


	@Override
	protected void loadData(Bundle savedInstanceState) {
		
	}
	/**
	 * Splits the ';'-separated photo string the same way updateUser does, so the tapped
	 * thumbnail's index points at the same URL in the pager.
	 */
	protected void gotoPhoto(int index) {
		String[] photoStr = userInfo.getPhoto().split(";");
		if(photoStr.length > 0){
			Intent intent = new Intent(mContext, TMImagePagerActivity.class);
			intent.putExtra("image_urls", photoStr);  
			intent.putExtra("image_index", index);  
			startActivity(intent);
		}
		
	}
	/**
	 * Fetching on every resume means edits made in the edit screen show up when the user returns
	 * here.
	 */
	@Override
	protected void onResume() {
		JPushInterface.onResume(getApplicationContext()) ;
		super.onResume();
		requestUserInfo();
		requestServiceList();
	}
	
	/**
	 * Fills every header, detail and contact view from the profile and rebuilds the photo strip.
	 * It is called from initViews with the stored profile and again after each successful fetch.
	 */
	void updateUser(TMMUserInfo userInfo){
		iv_user_auth2.setVisibility(View.INVISIBLE);
		iv_user_auth3.setVisibility(View.INVISIBLE);
		tv_pasttime.setVisibility(View.INVISIBLE);
		
		tv_title.setText("我的主页");
		tv_my_home_herormy.setText("我提供的服务");
		
		tv_username.setText(userInfo.getUsername());
		String tv_userage_str = "";
		String age = "";
		String gender_str = "";
		String gender_label_str = "";
		// An age of "0岁" counts as unset and is left out; an age such as "25岁" adds ",25岁" to the
		// summary.
		if(!"0岁".equals(userInfo.getAge())){
			tv_userage_str = "," + userInfo.getAge();
			age = userInfo.getAge();
		}
		if(userInfo.getGender().length() > 0){
			gender_str = "," + userInfo.getGender();
			gender_label_str = userInfo.getGender()+"    ";
			
		}
		// Gender, four spaces, then age, without commas: gender "女" and age "25岁" give "女    25岁".
		tv_userage.setText(gender_label_str + age);
		String stature_str = "";			//身高
		String education_str = "";			//毕业于
		String job_str = "";				//职位
		String goodat_str = "";				//擅长
		String address_str = "";			//现住
		String nativeplace_str = "";		//人
		String weight_str = "";				//体重
		String textintroduce_str = "";
		String marriage_str = "";  			//婚姻状况
		
		// A bare "cm" means no height was entered, so the part is left out; "170cm" gives
		// ",身高170cm". Weight below treats a bare "kg" the same way.
		stature_str = !"cm".equals(userInfo.getStature()) ? "," + "身高" + userInfo.getStature() : "";
		education_str = userInfo.getEducation().length() > 0 ? "," + "毕业于" + userInfo.getEducation() : "";
		job_str = userInfo.getJob().length() > 0 ? "," + "职位" + userInfo.getJob() : "";
		goodat_str =  userInfo.getGoodat().length() > 0 ? "," + "擅长" + userInfo.getGoodat() : "";
		address_str = userInfo.getAddress().length() > 0 ? "," + "现住" + userInfo.getAddress() : "";
		nativeplace_str = userInfo.getNativeplace().length() > 0 ? "," + userInfo.getNativeplace() + "人" : "";
		weight_str = !"kg".equals(userInfo.getWeight()) ? "," + "体重" + userInfo.getWeight() : "";
		textintroduce_str = userInfo.getTextintroduce().length() > 0 ? "," + userInfo.getTextintroduce() : "";
		marriage_str = userInfo.getMarriage().length() >0 ? "," + userInfo.getMarriage() : "";
		// Every optional part carries its own leading comma and empty parts are empty strings, so
		// missing fields leave no extra commas; only the username, which comes first, has no
		// comma.
		String showInfo =  userInfo.getUsername() + gender_str + tv_userage_str + stature_str + weight_str + marriage_str + nativeplace_str +address_str + education_str + job_str + goodat_str + textintroduce_str;
		tv_my_home_01.setText(showInfo);
		tv_my_home_02.setText(userInfo.getTextintroduce());
		tv_my_home_04.setText(userInfo.getServetime());
		tv_phone.setText(userInfo.getPhone());
		tv_qq.setText(userInfo.getQq());
		tv_chat.setText(userInfo.getWeixin());
		if (TextUtils.isEmpty(userInfo.getQq())) {
			rl_qq.setVisibility(View.GONE);
		} else {
			rl_qq.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(userInfo.getWeixin())) {
			rl_wechat.setVisibility(View.GONE);
		} else {
			rl_wechat.setVisibility(View.VISIBLE);
		}
		// An authenticationid of "0" selects one icon and any other value selects the other; this
		// reads the field, which the fetch callback sets before it calls this method.
		if (this.userInfo.getAuthenticationid().equals("0")) {
			iv_user_auth.setImageResource(R.drawable.icon_myhome05);
		}else{
			iv_user_auth.setImageResource(R.drawable.icon_myhome06);
		}
	
		String iconUrl = userInfo.getHeadimage();
		//载入图片
		if(iconUrl != null && iconUrl.length() > 0){
			// Header is cropped to a circle, cached on disk in both original and transformed form,
			// and shows a placeholder until loaded; with no URL the view keeps its current image.
			Glide.with(this).load(iconUrl).diskCacheStrategy(DiskCacheStrategy.ALL).
					dontAnimate().transform(new GlideCircleTransform(this)).
					placeholder(R.drawable.rand_defult).into(iv_user_header);
		}
		
		String imgUrls = userInfo.getPhoto();
		// The strip is emptied before it is rebuilt, so the repeated calls from onResume don't
		// pile up duplicate thumbnails.
		if (imgUrls != null && imgUrls.length() > 0) {
			String[] imgArray = imgUrls.split(";");
			if (imgArray.length > 0) {
				sc_user_photo.setVisibility(View.VISIBLE);
				List<String> imgList = Arrays.asList(imgArray);
				TMLog.action("imgUrls =  " + imgUrls);
				TMLog.action("解析图片数组 个数 ------: " + imgArray.length);
				TMLog.action("解析图片数组 个数 ------: " + imgList.size());
				ll_user_photo.removeAllViews();
				for (int i = 0; i < imgList.size(); i++) {
					View photoView = View.inflate(this, R.layout.listitem_user_photo, null);
					ImageView iv_user_photo = (ImageView) photoView.findViewById(R.id.iv_user_photo);
					
					//加载占位
					iv_user_photo.setBackgroundResource(R.drawable.logo_100);
					iv_user_photo.setOnClickListener(this);
					// The position stored here is read back in onClick and passed to gotoPhoto as
					// the index of the image to open.
					iv_user_photo.setTag(i);
					bitmapUtils.display(iv_user_photo, imgList.get(i));
					ll_user_photo.addView(photoView);
				}
			}
		}
		tv_online_time.setText(this.userInfo.getOnlinetime());
		
	}
	/**
	 * Posts with no parameters. On success it parses the data string with Gson, saves the profile
	 * locally and redraws the page; any parse or display exception is only printed, and the
	 * previous display stays.
	 */
	void requestUserInfo(){  
		BaseRequest mRequest = new BaseRequest(TMAPI.API_USER_INFO);
		Map <String,String> params = new HashMap<String,String>();
		mRequest.setEntity(params);
		HttpManager.post(mRequest, new BaseCallback<JSONObject>() {

			@Override
			public void onStart() {
				TMLog.request("开始用户详情");
				super.onStart();
			}

			@Override
			public void onSuccess(BaseResponse<JSONObject> responseInfo) {
				try {
					Gson gson = new Gson();
					TMMUserInfo userInfo = gson.fromJson(responseInfo.getDataString(),
							new TypeToken<TMMUserInfo>() {
			        }.getType());
					TMLog.request("用户详情 ok: " + userInfo.toString());
					TMUserDefault.getInstance().saveNewUserInfo(userInfo);
					// The field is set before updateUser because updateUser reads this.userInfo
					// for the verification icon and the online time.
					TMMy_MyHomeActivity.this.userInfo = null;
					TMMy_MyHomeActivity.this.userInfo = userInfo;
					updateUser(userInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
				System.out.println(msg);
			}

			@Override
			public void onFailedResult(String msg) {
				
			}
		});
    }

	/**
	 * Shows the progress indicator and posts the stored user id; the indicator is hidden on
	 * success, on failure and on a failed result.
	 */
	void requestServiceList(){  
		showProgress();
		BaseRequest mRequest = new BaseRequest(TMAPI.API_USER_SERVICE);
		Map <String,String> params = new HashMap<String, String>();
		params.put("userid",TMUserDefault.getInstance().getUserid());
		mRequest.setEntity(params);
		HttpManager.post(mRequest, new BaseCallback<JSONObject>() {
			@Override
			public void onStart() {
				TMLog.request("开始请求服务列表");
				super.onStart();
			}
			@Override
			public void onSuccess(BaseResponse<JSONObject> responseInfo) {
				hideProgress();
				try {
					Gson gson = new Gson();
					List<TMMServices> serviceList = gson.fromJson(
							responseInfo.getDataString(), new TypeToken<List<TMMServices>>() {
							}.getType());
					TMLog.request("服务列表请求ok : " + serviceList.size());
					// Clearing and refilling keeps the instance the adapter holds, so
					// notifyDataSetChanged sees the new rows.
					TMMy_MyHomeActivity.this.serviceList.clear();
					TMMy_MyHomeActivity.this.serviceList.addAll(serviceList);
					TMMy_MyHomeActivity.this.serviceAdapter.notifyDataSetChanged();
					ViewGroup.LayoutParams params = lv_service.getLayoutParams();
					// 每个服务条目按80dp计算列表高度
					int itemH = KNDensityUtil.dip2px(mContext, 80);
					// Each row is counted as 80dp converted to pixels: 3 services at 160px per row
					// give a height of 480px.
					params.height = serviceList.size() * itemH;
					lv_service.setLayoutParams(params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
				System.out.println(msg);
				hideProgress();
			}

			@Override
			public void onFailedResult(String msg) {
				hideProgress();
			}
		});
    }
	@Override
	public void onClick(View view) {
		// Every thumbnail shares the iv_user_photo id; the tag tells them apart.
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
		break;
		case R.id.tv_top_rightbtn:
			TMLog.action("点击了编辑模式");
			Intent intent = new Intent(mContext, TMMy_MyHomeEditActivity.class);
			startActivity(intent);
		break;
		case R.id.iv_user_photo:
			gotoPhoto((Integer) view.getTag());
			break;
		case R.id.tv_evaluate:
			Intent intent1 = new Intent(mContext, TMMy_Evaluate.class);
			// The evaluate screen gets the signed-in user's id from local storage, not from the
			// profile being shown.
			intent1.putExtra("userID", TMUserDefault.getInstance().getUserid());
			startActivity(intent1);
			break;
		case R.id.tv_share:
			share();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Opens the one-key share panel with the favourites and both microblog platforms hidden. The
	 * invite code from the launching intent's "yqCode" extra is added to the title link, the URL,
	 * the text and the comment. Only a cancelled share gives feedback: a dialog that says it was
	 * cancelled.
	 */
	private void share() {
		OnekeyShare oks = new OnekeyShare();
		ShareSDK.initSDK(this);
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 隐藏微信收藏，微博相关的选项
		oks.addHiddenPlatform(WechatFavorite.NAME);
		oks.addHiddenPlatform(SinaWeibo.NAME);
		oks.addHiddenPlatform(TencentWeibo.NAME);
		// title标题
		oks.setTitle("时间约");
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://api.appserver.example/share/"
				+ getIntent().getStringExtra("yqCode"));
		// text是分享文本
		oks.setText("时间交易平台。填写我的邀约码："
				+ getIntent().getStringExtra("yqCode") + "，注册即送1元红包。");
		// imageurl
		oks.setImageUrl("http://cdn.appserver.example/logo_200.png");
		// url
		oks.setUrl("http://api.appserver.example/share/"
				+ getIntent().getStringExtra("yqCode"));
		// comment是我对这条分享的评论
		oks.setComment("时间交易平台。填写我的邀约码："
				+ getIntent().getStringExtra("yqCode") + "，注册即送1元红包。");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {

			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> result) {

			}

			@Override
			public void onCancel(Platform platform, int action) {
				System.out.println("onCancelonCancelonCancel");
				Map<String, String> map = new HashMap<String, String>();
				map.put("sure", "确定");
				map.put("cancal", "");
				map.put("msg", "分享已取消");
				map.put("phone", "");
				DialogUtils.showMyDialog(mContext, map, 0, null);
			}
		});

		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * A tap on a service row is only logged with its position.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		switch (adapterView.getId()) {
		case R.id.lv_service:
			TMLog.action("点击了列表" + position);
			break;
		default:
			break;
		}
		
	}
}
