/*
 * Shows and edits the current user's profile. initData requests the user record, and onResume
 * requests the service list; their callbacks fill userInfo and serviceList, then redraw the form
 * through updateUser and changeServiceListUI. Dialogs and picker screens write their choices back
 * into the form views or userInfo through small listener classes that read and write this
 * activity's package-private fields. A chosen image is compressed for display, then a Qiniu token
 * is fetched and the original file is uploaded; the returned key becomes the new avatar key or an
 * album key. Saving copies every form field into userInfo, joins the album entries with ';' and
 * posts the whole record.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.utils.TMAPI;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evlavex.tools.KNDataCheck;
import com.evlavex.tools.KNDensityUtil;
import com.evlavex.tools.KNTime;
import com.google.gson.Gson;
import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qiniu.android.storage.UploadManager;
import com.taldedor.R;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMDBCity;
import com.taldedor.entity.TMMServices;
import com.taldedor.entity.TMMUserInfo;
import com.taldedor.ui.adapter.TMMyServiceListAdapter;
import com.taldedor.ui.adapter.TMMyServiceListAdapter.TMList_ServiceListListListener;
import com.taldedor.ui.dig.TMDig_ChooseDoubleList;
import com.taldedor.ui.dig.TMDig_ChoosePic;
import com.taldedor.ui.dig.TMDig_ChooseThree;
import com.taldedor.ui.photoview.TMImagePagerActivity;
import com.taldedor.utils.TMDao;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.HttpManager;
import com.tools.GlideCircleTransform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的个人信息
 * 
 */
public class TMMy_MyHomeEditActivity extends TMBaseAactivity 
					implements AdapterView.OnItemClickListener , ImageChooserListener ,TMList_ServiceListListListener{

	/**
	 * The views below are injected by xUtils from the layout returned by initContentView. Fields
	 * without private are read or written directly by the listener and callback classes in this
	 * package.
	 */
	@ViewInject(R.id.tv_top_rightbtn)
	private TextView tv_top_rightbtn;
	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.iv_user_header)
	ImageView iv_user_header;  //头像
	/**
	 * Each tv_my_home_edit_NN view holds one profile value, and its v_my_home_edit_NN partner is
	 * the row registered as the click target in initViewEvents. Tapping an EditText row only gives
	 * it focus; tapping any other row opens a picker.
	 */
	@ViewInject(R.id.tv_my_home_edit_01)
	private EditText tv_my_home_edit_01; //名称
	@ViewInject(R.id.v_my_home_edit_01)
	private View v_my_home_edit_01;//名称
	@ViewInject(R.id.tv_my_home_edit_02)
	TextView tv_my_home_edit_02; //性别
	@ViewInject(R.id.v_my_home_edit_02)
	private View v_my_home_edit_02;//性别
	@ViewInject(R.id.tv_my_home_edit_03)
	TextView tv_my_home_edit_03; //生日
	@ViewInject(R.id.v_my_home_edit_03)
	private View v_my_home_edit_03;//生日
	@ViewInject(R.id.tv_my_home_edit_04)
	TextView tv_my_home_edit_04;  //籍贯
	@ViewInject(R.id.v_my_home_edit_04)
	private View v_my_home_edit_04;//籍贯
	
	@ViewInject(R.id.tv_my_home_edit_05)
	private EditText tv_my_home_edit_05; //身高
	@ViewInject(R.id.v_my_home_edit_05)
	private View v_my_home_edit_05;//身高
	@ViewInject(R.id.tv_my_home_edit_06)
	private EditText tv_my_home_edit_06; //体重
	@ViewInject(R.id.v_my_home_edit_06)
	private View v_my_home_edit_06;//体重
	@ViewInject(R.id.tv_my_home_edit_07)
	TextView tv_my_home_edit_07; //现住地址
	@ViewInject(R.id.v_my_home_edit_07)
	private View v_my_home_edit_07;//现住地址
	@ViewInject(R.id.tv_my_home_edit_08)
	private TextView tv_my_home_edit_08; //职业
	@ViewInject(R.id.v_my_home_edit_08)
	private View v_my_home_edit_08;//职业
	@ViewInject(R.id.tv_my_home_edit_09)
	private EditText tv_my_home_edit_09; //学历
	@ViewInject(R.id.v_my_home_edit_09)
	private View v_my_home_edit_09;//学历
	@ViewInject(R.id.tv_my_home_edit_10)
	TextView tv_my_home_edit_10; //婚姻状况
	@ViewInject(R.id.v_my_home_edit_10)
	private View v_my_home_edit_10;//婚姻状况
	@ViewInject(R.id.tv_my_home_edit_11)
	private TextView tv_my_home_edit_11; //擅长
	@ViewInject(R.id.v_my_home_edit_11)
	private View v_my_home_edit_11;//擅长
	
	/**
	 * These rows are hidden whenever the matching QQ or WeChat value is empty, both in updateUser
	 * and after the contact editor returns.
	 */
	@ViewInject(R.id.rl_wechat)
	private RelativeLayout rl_wechat;
	@ViewInject(R.id.rl_qq)
	private RelativeLayout rl_qq;	
	@ViewInject(R.id.tv_my_home_edit_12)
	private TextView tv_phone; //手机
	@ViewInject(R.id.v_my_home_edit_12)
	private View v_my_home_edit_12;//联系方式
	@ViewInject(R.id.tv_my_home_edit_13)
	private TextView tv_chat; //微信
	@ViewInject(R.id.v_my_home_edit_13)
	private View v_my_home_edit_13;//空闲时间
	@ViewInject(R.id.tv_my_home_edit_qq)
	private TextView tv_qq;   //QQ
	@ViewInject(R.id.lv_service)
	private ListView lv_service; //服务列表
	@ViewInject(R.id.btn_addservice)
	private Button btn_addservice;//添加服务
	@ViewInject(R.id.btn_user_to_auth)
	private Button btn_user_to_auth;//去认证
	@ViewInject(R.id.iv_user_auth)
	private ImageView iv_user_auth;//认证图像
	@ViewInject(R.id.tv_user_auth)
	private TextView tv_user_auth;
	
	@ViewInject(R.id.tv_my_home_herormy)
	private TextView tv_my_home_herormy; // 我提供的服务/他提供的服务
	@ViewInject(R.id.tv_my_home_02)
	private EditText tv_my_home_02; //个人简历
	@ViewInject(R.id.tv_my_home_04)
	private TextView tv_my_home_04; //空闲时间
	
	@ViewInject(R.id.sv_back)
	private ScrollView sv_back;
	@ViewInject(R.id.ll_user_auth)
	private LinearLayout ll_user_auth;
	
	/**
	 * Loads remote album URLs into the thumbnail strip built by show; local picks are set directly
	 * as URIs instead.
	 */
	private BitmapUtils bitmapUtils;
	
	/**整个账号信息集合*/
	TMMUserInfo userInfo;
	/**性别项**/
	String[] sexChooseArray = new String[]{"男","女","我不告诉你"};
	/**婚姻项**/
	String[] marryChooseArray = new String[]{"单身","已婚","你猜"};
	/**性别/婚姻  对话框*/
	int threeChooseType = 0;
	
	/**
	 * The adapter is built on this same list instance, so callbacks must mutate it in place
	 * (clear, addAll, remove) and then call notifyDataSetChanged, rather than assigning a new
	 * list.
	 */
	List<TMMServices> serviceList = new ArrayList<TMMServices>();
	TMMyServiceListAdapter serviceAdapter;
	@ViewInject(R.id.iv_add_image)
	private ImageView addImageView;
	/**
	 * Despite its name, this holds the two-column city dialog opened by chooseCity.
	 */
	TMDig_ChooseDoubleList serviceDialog;
	@ViewInject(R.id.ll_user_photo)
	private LinearLayout ll_user_photo;
	/**左列表数据要显示的 */
	ArrayList<String> cityItems_left = new ArrayList<String>();
	/**右列表数据要显示的*/
	ArrayList<String> cityItems_Right = new ArrayList<String>();
	/**
	 * Runs parallel to cityItems_left and cityItems_Right: the same index gives both the display
	 * string and the TMDBCity record that CityListener reads on a tap.
	 */
	List<TMDBCity> cityList_Left = new ArrayList<TMDBCity>();
	List<TMDBCity> cityList_Right = new ArrayList<TMDBCity>();
	@ViewInject(R.id.hsc_user_photo)
	private HorizontalScrollView sc_user_photo;
	/** 编辑联系方式*/
	private static final int editContact = 1;
	/**添加服务 */
	private static final int addService = 2;
	/**选择职业*/
	private static final int chooseJob = 3;
	/**选择擅长*/
	private static final int chooseGoodAt = 4;
	/**选择空闲时间*/
	private static final int chooseFreeTime = 5;
	/**编辑服务 */
	private static final int editService = 6;
	
	/***0 老家，1 现住地*/
	int chooseCityType = 0;
	
	
	//相册组件
	private ImageChooserManager imageChooserManager; 
	/**
	 * Saved in onSaveInstanceState, so that reinitializeImageChooser can rebuild the picker with
	 * the same mode after the activity is recreated.
	 */
	private int chooserType;
	  /**
	   * Set by ChosenImageRunnable just before the token request; QiniuTokenCallback reads its
	   * original file path as the file to upload.
	   */
	  ChosenImage selectImage;
	  /**选中的要修改的service**/
	private  TMMServices editServiceModel;
	
	
	/**
	 * Album entries already on the server, parsed from userInfo's ';'-joined photo string. In the
	 * strip they take tags 0 to size-1.
	 */
	ArrayList<String> picList = new ArrayList<String>();
	/**
	 * localPicList grows as soon as an album image is chosen, but localPicListKey grows only when
	 * that image's upload succeeds. Local thumbnails follow the remote ones in the strip.
	 */
	ArrayList<Uri> localPicList = new ArrayList<Uri>();
	ArrayList<String> localPicListKey = new ArrayList<String>();
	
	/**
	 * Read later by ChosenImageRunnable and UploadCompletion, so it must be set before the picture
	 * dialog opens; the avatar and add-image taps in onClick do this.
	 */
	boolean isAddNewPic = false; //true 添加相册图片，false 修改头像
	
	@Override
	protected int initContentView() {
		return R.layout.activity_mymy_home_edit;
	}

	
	
	/**
	 * The adapter is handed the listener `this`, which receives onDeleteRow and onOrderNowRow from
	 * the rows.
	 */
	@Override
	protected void initData() {
		super.initData();
		bitmapUtils = new BitmapUtils(mContext);
		requestUserInfo();
		serviceAdapter = new TMMyServiceListAdapter(mContext,serviceList, 1, this);
		lv_service.setAdapter(serviceAdapter);
		lv_service.setOnItemClickListener(this);
		
	}
	/**
	 * Posts an empty parameter map; UserInfoCallback parses the reply into userInfo and calls
	 * updateUser.
	 */
	void requestUserInfo(){
		BaseRequest req = new BaseRequest(TMAPI.API_USER_INFO);
		Map<String, String> params = new HashMap<String, String>();
		req.setEntity(params);
		HttpManager.post(req, new TMMy_MyHomeEditActivity_UserInfoCallback(this));
	}
	
	
	
	
	@Override
	protected void initViewEvents() {
		// Every row, button and image below is routed to onClick, which tells them apart by view
		// id.
		this.tv_top_rightbtn.setOnClickListener(this);
		iv_back.setOnClickListener(this);    
		iv_user_header.setOnClickListener(this);//头像
		v_my_home_edit_01.setOnClickListener(this);//名称
		v_my_home_edit_02.setOnClickListener(this);//性别
		v_my_home_edit_03.setOnClickListener(this);//生日
		v_my_home_edit_04.setOnClickListener(this);//籍贯
		v_my_home_edit_05.setOnClickListener(this);//身高
		v_my_home_edit_06.setOnClickListener(this);//体重
		v_my_home_edit_07.setOnClickListener(this);//现住地址
		v_my_home_edit_08.setOnClickListener(this);//职业
		v_my_home_edit_09.setOnClickListener(this);//学历
		v_my_home_edit_10.setOnClickListener(this);//婚姻状况
		v_my_home_edit_11.setOnClickListener(this);//擅长
		v_my_home_edit_12.setOnClickListener(this);//联系方式
		v_my_home_edit_13.setOnClickListener(this);//空闲时间
		
		btn_addservice.setOnClickListener(this);//添加服务
		btn_user_to_auth.setOnClickListener(this);//去认证
		ll_user_auth.setOnClickListener(this);
		addImageView.setOnClickListener(this);
		super.initViewEvents();
	}
	@Override
	protected void initViews() {
		super.initViews();
	}
	
	@Override
	protected void loadData(Bundle savedInstanceState) {

	}
	/**
	 * The service list is fetched again each time the screen returns to the front, including after
	 * the add-service and edit-service screens, which are started without a request code.
	 */
	@Override 
	protected void onResume() {
		JPushInterface.onResume(getApplicationContext());
		super.onResume();
		requestServiceList(); //请求服务列表
	}

	/**
	 * True while deletePhoto rebuilds the strip; onClick ignores delete taps while it is set.
	 */
	private boolean isDeleting = false;
	
	
	/**
	 * 更新界面
	 */
	final void updateUser(){
		
		// Requires a non-null userInfo. It runs only from UserInfoCallback, after the response has
		// been parsed.
		tv_title.setText("个人信息");
		tv_my_home_herormy.setText("我提供的服务");
		
		tv_my_home_edit_01.setText(userInfo.getUsername());//名称
		tv_my_home_edit_02.setText(userInfo.getGender());//性别
		tv_my_home_edit_03.setText(userInfo.getBirthdate());//生日
		tv_my_home_edit_04.setText(userInfo.getNativeplace());//籍贯
		// Height and weight are stored with unit suffixes and shown without them; for example
		// "175cm" shows as "175", and rightBtnAction appends "cm" again when saving.
		if (KNDataCheck.wipeNulll(userInfo.getStature())) {
			tv_my_home_edit_05.setText(userInfo.getStature().replace("cm", ""));//身高
		}
		if (KNDataCheck.wipeNulll(userInfo.getWeight())) {
			tv_my_home_edit_06.setText(userInfo.getWeight().replace("kg", ""));//体重
		}
		tv_my_home_edit_07.setText(userInfo.getAddress());//现住地址
		tv_my_home_edit_08.setText(userInfo.getJob());//职业
		tv_my_home_edit_09.setText(userInfo.getEducation());//学历
		tv_my_home_edit_10.setText(userInfo.getMarriage());//婚姻状况
		tv_my_home_edit_11.setText(userInfo.getGoodat());//擅长
		tv_my_home_02.setText(userInfo.getTextintroduce());//个人简历
		tv_my_home_04.setText(userInfo.getServetime());//空闲时间
		tv_phone.setText(userInfo.getPhone());//手机
		tv_qq.setText(userInfo.getQq());
		tv_chat.setText(userInfo.getWeixin());//微信

		
		if (TextUtils.isEmpty(userInfo.getQq() )) {
			rl_qq.setVisibility(View.GONE);
		}else {
			rl_qq.setVisibility(View.VISIBLE);
		}
		
		if (TextUtils.isEmpty(userInfo.getWeixin())) {
			rl_wechat.setVisibility(View.GONE);
		}else {
			rl_wechat.setVisibility(View.VISIBLE);
		}
		// "0" enables the auth row, while "1" and "2" disable it. Any other value leaves the row's
		// text and enabled state as they were, and the button below always copies the row's state.
		if (userInfo.getAuthenticationid().equals("0")) { //0 未认证
			tv_user_auth.setText("未认证");
			ll_user_auth.setEnabled(true);
		}else if(userInfo.getAuthenticationid().equals("2")){//2证审核通过
			ll_user_auth.setEnabled(false);
			tv_user_auth.setText("已认证");
		}else if(userInfo.getAuthenticationid().equals("1")){//1申请中
			ll_user_auth.setEnabled(false);
			tv_user_auth.setText("认证中");
		}
		btn_user_to_auth.setEnabled(ll_user_auth.isEnabled());
		
		String photoStr = userInfo.getHeadimage(); //图片
		if (photoStr !=null && photoStr.length() > 0) {
			// The avatar is drawn circular through GlideCircleTransform, with the placeholder
			// shown until it loads. With an empty URL the view keeps its current image.
			Glide.with(this).load(photoStr).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().transform(new GlideCircleTransform(this)).placeholder(R.drawable.ic_placeholder_image).into(iv_user_header);
		}
		
		String aPhotoStr = userInfo.getPhoto(); //相册
		if (KNDataCheck.wipeNulll(aPhotoStr)) {
			// For example "a.jpg;b.jpg" becomes picList [a.jpg, b.jpg]. picList is replaced with a
			// new list, while localPicList is kept and drawn after it.
			String []photos = aPhotoStr.split(";");
			if (photos.length>0) {
				sc_user_photo.setVisibility(View.VISIBLE);
				picList = new ArrayList<String>();
				for (int i = 0; i < photos.length; i++) {
					picList.add(photos[i]);
					
				}
				
				TMLog.action("解析图片数组 个数 ------: "+photos.length);
				TMLog.action("解析图片数组 个数 ------: "+picList.size());
				
				show(picList,localPicList);
			}
		}
	}
	
	/**
	 * Rebuilds the whole thumbnail strip. Each item's image and delete icon are tagged with its
	 * position, remote entries first and then local ones; for example two remote and one local
	 * give tags 0, 1 and 2. onClick uses these tags for viewing and deleting.
	 */
	final void show(List<String> picList,List<Uri> localList){
		ll_user_photo.removeAllViews();
		// Only the local parameter is replaced here, so a null list draws no remote items.
		if (picList == null) {
			picList = new ArrayList<String>();
		}
		for (int i = 0; i < picList.size(); i++) {
			View v = View.inflate(this,R.layout.item_image,null);
			ImageView iv_image = (ImageView)v.findViewById(R.id.iv_image);
			// Only remote thumbnails get the frame background and center-crop; local thumbnails
			// keep the layout's defaults.
			iv_image.setBackgroundResource(R.drawable.icon_image_bg_fram);
			iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageView iv_delete = (ImageView)v.findViewById(R.id.iv_delete);
			iv_image.setOnClickListener(this);
			iv_delete.setOnClickListener(this);
			iv_image.setTag(i);
			iv_delete.setTag(i);
			bitmapUtils.display(iv_image,picList.get(i));
			ll_user_photo.addView(v);
		}
		
		// Local items are tagged starting at this offset, so deletePhoto can map a tag back to the
		// right list.
		int index = picList.size();
		
		for (int i = 0; i < localList.size(); i++) {
			
			View v = View.inflate(this,R.layout.item_image,null);
			ImageView iv_image = (ImageView)v.findViewById(R.id.iv_image);
			ImageView iv_delete = (ImageView)v.findViewById(R.id.iv_delete);
			iv_image.setOnClickListener(this);
			iv_delete.setOnClickListener(this);
			Log.e("index", ""+(i+index));
			iv_image.setTag(i+index);
			iv_delete.setTag(i+index);
			iv_image.setImageURI(localList.get(i));
			ll_user_photo.addView(v);
			
		}
	}
	/***
	 * 进图大图
	 * @param index
	 */
	protected void gotoPhoto(int index) {
		// The viewer receives the URLs split from the photo string in userInfo, and the tapped tag
		// as its start index.
		String aPhotoStr = userInfo.getPhoto(); //相册
		String []photos = aPhotoStr.split(";");
		if (photos.length>0) {
			Intent intent = new Intent(mContext,TMImagePagerActivity.class);
			intent.putExtra("image_urls", photos);
			intent.putExtra("image_index", index);
			startActivity(intent);
		}
		
	}
	
	/**删除相册图片*/
	protected void deletePhoto(int index) {
		isDeleting = true;
		// Tags below picList.size() are remote entries. Higher tags map into the local lists; for
		// example, with two remote entries, tag 3 is local index 1.
		if(index < picList.size())
			picList.remove(index);
		else {
			localPicList.remove(index - picList.size());
			localPicListKey.remove(index - picList.size());
		}
		// The strip is rebuilt so every remaining item gets a fresh, contiguous tag.
		show(picList,localPicList);
		isDeleting = false;
	}
	
	// 相机打开时界面可能被系统回收重建: 选图方式、拍照文件路径和是否添加相册要保存下来
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read in onRestoreInstanceState.
		outState.putInt("chooser_type", chooserType);
		outState.putString("media_path", mediaPath);
		outState.putBoolean("add_new_pic", isAddNewPic);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// These restored values let reinitializeImageChooser rebuild the picker when a capture or
		// pick result arrives after the activity was recreated.
		chooserType = savedInstanceState.getInt("chooser_type");
		mediaPath = savedInstanceState.getString("media_path");
		isAddNewPic = savedInstanceState.getBoolean("add_new_pic");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TMLog.action("返回页面回传arg0 = " + requestCode+"arg1 = "+resultCode+"--------------");
		// Only RESULT_OK results are handled. Every case swallows exceptions, so a missing or
		// mistyped extra leaves the form unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case editContact://修改联系方式
				try {
					// Contact edits are written into userInfo at once, whereas job, good-at and
					// free-time results only update their views and reach userInfo when the user
					// saves.
					TMMUserInfo contactBack = (TMMUserInfo)data.getSerializableExtra("contactBack");
					if (contactBack != null) {
						TMLog.action(contactBack.toString() );
						userInfo.setPhone(contactBack.getPhone());
						userInfo.setWeixin(contactBack.getWeixin());
						userInfo.setQq(contactBack.getQq());
						tv_phone.setText(userInfo.getPhone());//手机
						tv_qq.setText(userInfo.getQq());
						
						if (!TextUtils.isEmpty(userInfo.getQq() )) {
							rl_qq.setVisibility(View.VISIBLE);
						}else {
							rl_qq.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(userInfo.getWeixin())) {
							rl_wechat.setVisibility(View.VISIBLE);
						}else {
							rl_wechat.setVisibility(View.GONE);
						}
						tv_qq.setVisibility(View.VISIBLE);
						tv_chat.setVisibility(View.VISIBLE);
						tv_chat.setText(userInfo.getWeixin());//微信
					}
				} catch (Exception e) {
				}
				break;
			case addService:
				try {
					TMMServices servicesResult = (TMMServices)data.getSerializableExtra("servicesBack");
					if (servicesResult != null) {
						TMLog.action(servicesResult.toString() );
						// A new service is appended, and the list height is recomputed so the
						// extra row fits.
						serviceList.add(servicesResult);
						serviceAdapter.notifyDataSetChanged();
						changeServiceListUI();
					}
				} catch (Exception e) {
				}
				break;
			case chooseJob:  //返回职业
				try {
					// The extra is read as Serializable and cast, so a non-String value throws and
					// is swallowed by the catch.
					String jobBack = (String) data.getSerializableExtra("jobBack");
					if (jobBack != null) {
						tv_my_home_edit_08.setText(jobBack);
					}
				} catch (Exception e) {
				}
				break;
			case chooseGoodAt:
				try {
					String goodAtBack = (String) data.getSerializableExtra("goodAtBack");
					if (goodAtBack != null) {
						tv_my_home_edit_11.setText(goodAtBack);
					}
				} catch (Exception e) {
				}
				break;
			case chooseFreeTime:
				try {
					String freeTimeBack = (String) data.getSerializableExtra("freeTimeBack");
					if (freeTimeBack != null) {
						tv_my_home_04.setText(freeTimeBack);
					}
				} catch (Exception e) {
				}
				break;
			case editService :
				try {
					TMMServices editServiceBack = (TMMServices)data.getSerializableExtra("servicesBack");
					if (editServiceBack != null) {
						TMLog.action(editServiceBack.toString() );
						// The returned service replaces the one recorded in onItemClick, at the
						// same position. If that object is no longer in the list, indexOf gives
						// -1, remove throws, and the catch leaves the list untouched.
						int index = serviceList.indexOf(editServiceModel);
						serviceList.remove(index);
						serviceList.add(index, editServiceBack);
						serviceAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
				}
				break;
			// 相册/相机选择回调
			case ChooserType.REQUEST_PICK_PICTURE:
			case ChooserType.REQUEST_CAPTURE_PICTURE:
				// After recreation the manager field is null, so it is rebuilt from the saved
				// chooser type and media path before submit hands it the result.
				if (imageChooserManager == null) {
					reinitializeImageChooser();
				}
				imageChooserManager.submit(requestCode, data);
				break;
			}
		}
	}
	
	/**
	 * 删除服务
	 */
	int deleteServicePosition;
	void requestDeleteService(){
		// The progress indicator stays up until DeleteServiceCallback hides it.
		showProgress();
		BaseRequest req = new BaseRequest(TMAPI.ServerUrl + "Home/User/editoruserserviceinfo");
		Map<String, String> params = new HashMap<String, String>();
		// deleteServicePosition, set in onDeleteRow, must still index the same service when the
		// callback removes it.
		params.put("serviceid", serviceList.get(deleteServicePosition).getServiceid());
		params.put("editortype", "2");
		req.setEntity(params);
		HttpManager.post(req, new TMMy_MyHomeEditActivity_DeleteServiceCallback(this));
	}
	
	/**
	 * 请求服务列表
	 */
	void requestServiceList(){
		BaseRequest req = new BaseRequest(TMAPI.API_USER_SERVICE);
		Map<String, String> params = new HashMap<String, String>();
		TMUserDefault defaultD = TMUserDefault.getInstance();
		// The service list is requested for the user id stored in TMUserDefault.
		params.put("userid",defaultD.getUserid());
		req.setEntity(params);
		HttpManager.post(req, new TMMy_MyHomeEditActivity_ServiceListCallback(this));
	}
	
	
	void requestUpdateUser(){
		showProgress();
		// userInfo is round-tripped through JSON to get a field-name to value map for the form
		// post.
		String jsonStr = new Gson().toJson(userInfo);
		Log.e("userInfo",jsonStr);
		HashMap<String,String> paramMap = new Gson().fromJson(jsonStr,new HashMap<String,String>().getClass());
		// The stored avatar URL is never sent back. An uploaded key is sent only if an avatar
		// upload has finished since this screen opened.
		paramMap.remove("headimage");
		if (editPhotoStr!=null) {
			paramMap.put("headimage", editPhotoStr);
		}
		BaseRequest req = new BaseRequest(TMAPI.API_USER_UPDATEUSER);
		req.setEntity(paramMap);
		HttpManager.post(req, new TMMy_MyHomeEditActivity_UpdateUserCallback(this));
	}
	
//	--------------------------------------------以下是页面交互与辅助方法---------------------------------------------
	/**
	 * 改变服务列表高度
	 */
	final void changeServiceListUI(){
		// The list's height is set to 80 dp, converted to pixels, times the row count; three
		// services give three times that pixel height, and an empty list gets zero height.
		ViewGroup.LayoutParams params = lv_service.getLayoutParams();
		params.height = KNDensityUtil.dip2px(mContext, 80) * serviceList.size();
		lv_service.setLayoutParams(params);
	}
	
	@Override
	public void onClick(View v) {
		// Items inflated in show all share the ids iv_image and iv_delete, and their Integer tags
		// tell them apart.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_top_rightbtn://保存
			TMLog.action("点击了完成");
			rightBtnAction();
			break;
		case R.id.iv_user_header://选择头像
			TMLog.action("点击了头像");
			// False means the chosen image becomes the avatar; the add-image case sets it true so
			// that it goes to the album instead.
			isAddNewPic = false;
			showChoosePicDialog();
			break;
		case R.id.v_my_home_edit_01://编辑1
			TMLog.action("点击了编辑 : 01");
			// The EditText rows take focus only when their row is tapped.
			tv_my_home_edit_01.setFocusable(true);
            tv_my_home_edit_01.setFocusableInTouchMode(true);
            tv_my_home_edit_01.requestFocus();
			break;
		case R.id.v_my_home_edit_02: //编辑2
			TMLog.action("点击了编辑 : 02  选择性别");
			showChooseThreeDialog(0);
			break;
		case R.id.v_my_home_edit_03: //编辑3
			TMLog.action("点击了编辑 : 03 选择生日");
			chooseBirthday();
			break;
		case R.id.v_my_home_edit_04: //编辑4
			TMLog.action("点击了编辑 : 04 选择籍贯");
			chooseCity(0);
			break;
		case R.id.v_my_home_edit_05://编辑5
			TMLog.action("点击了编辑 : 05");
			tv_my_home_edit_05.setFocusable(true);
            tv_my_home_edit_05.setFocusableInTouchMode(true);
            tv_my_home_edit_05.requestFocus();
			break;
		case R.id.v_my_home_edit_06://编辑6
			TMLog.action("点击了编辑 : 06");
			tv_my_home_edit_06.setFocusable(true);
            tv_my_home_edit_06.setFocusableInTouchMode(true);
            tv_my_home_edit_06.requestFocus();
			break;
		case R.id.v_my_home_edit_07://编辑7
			TMLog.action("点击了编辑 : 07 选择现住址");
			chooseCity(1);
			break;
		case R.id.v_my_home_edit_08://编辑 8
			TMLog.action("点击了编辑 : 08 选择职业");
			Intent intent_job = new Intent(mContext,TMMy_MyHomeChooseGridActivity.class);
			// The same grid screen serves job and good-at. The "data" extra selects the mode, and
			// the request code selects the field to fill when the result comes back.
			intent_job.putExtra("data", "0");
			startActivityForResult(intent_job, TMMy_MyHomeEditActivity.chooseJob);
			break;
		case R.id.v_my_home_edit_09://编辑9
			TMLog.action("点击了编辑 : 09");
			tv_my_home_edit_09.setFocusable(true);
            tv_my_home_edit_09.setFocusableInTouchMode(true);
            tv_my_home_edit_09.requestFocus();
			break;
		case R.id.v_my_home_edit_10: //编辑10
			TMLog.action("点击了编辑 : 10  选择婚姻状况");
			showChooseThreeDialog(1);
			break;
		case R.id.v_my_home_edit_11: //编辑11
			TMLog.action("点击了编辑 : 11 选择擅长");
			Intent intent = new Intent(mContext,TMMy_MyHomeChooseGridActivity.class);
			intent.putExtra("data", "1");
			startActivityForResult(intent, TMMy_MyHomeEditActivity.chooseGoodAt);
			break;
		case R.id.v_my_home_edit_12://编辑12
			TMLog.action("点击了编辑 : 12  联系方式");
			Intent editIntent = new Intent(mContext,TMMy_MyHome_EditContactActivity.class);
			// userInfo is passed whole; the contact screen's result arrives as "contactBack" under
			// editContact.
			editIntent.putExtra("data", userInfo);
			startActivityForResult(editIntent, TMMy_MyHomeEditActivity.editContact);
			break;
		case R.id.v_my_home_edit_13://编辑13
			TMLog.action("点击了编辑 : 13 空闲时间");
			Intent timeIf = new Intent(mContext,TMMy_MyHome_ChooseFreeTimeActivity.class);
			startActivityForResult(timeIf, TMMy_MyHomeEditActivity.chooseFreeTime);
			break;
		case R.id.btn_addservice:
			TMLog.action("点击了添加服务");
			// A new service starts from these default values with service id "0". The add screen
			// is opened without a request code, so the new service appears through the onResume
			// refresh.
			TMMServices model = new TMMServices();
			model.setPrice("50");
			model.setDescribe("");
			model.setNuit("元/小时");
			model.setServicecode("01005");
			model.setServiceid("0");
			Intent addIntent = new Intent(mContext,TMMy_MyHomeAddServicesActivity.class);
			addIntent.putExtra("data", model);
			addIntent.putExtra("type", "0");
			startActivity(addIntent);
			break;
		case R.id.btn_user_to_auth:
		// The button and the row both open verification, and updateUser disables both once
		// verification is pending or approved.
		case R.id.ll_user_auth:
			TMLog.action("点击了进行认证");
			startActivity(new Intent(mContext, TMMy_UserAuthActivity.class));
			break;
		case R.id.iv_add_image:
			isAddNewPic = true;
			showChoosePicDialog();
			break;
		case R.id.iv_delete:
			if (!isDeleting) 
				deletePhoto((Integer) v.getTag());
			break;
		case R.id.iv_image://查看大图
			gotoPhoto((Integer) v.getTag());
			break;
		
		}
		
	}


	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv_service://服务列表
			TMLog.action("点击了列表"+position);
			// The tapped service is remembered in editServiceModel so that an editService result
			// can replace it in place.
			Intent editServiceIntent = new Intent(mContext,TMMy_MyHomeAddServicesActivity.class);
			editServiceIntent.putExtra("data", serviceList.get(position));
			editServiceIntent.putExtra("type", "1");
			editServiceModel = serviceList.get(position);
			startActivity(editServiceIntent);
			break;
		}
	}
	
	/**
	 * 弹出选照片对话框
	 *
	 * @return void
	 */
	private void showChoosePicDialog() {
		// The dialog's listener forwards to takePicture or chooseImage.
		TMDig_ChoosePic dialog = new TMDig_ChoosePic(this, R.style.dialog, new TMMy_MyHomeEditActivity_ChoosePicListener(this));
		dialog.show();
	}
	
	 
	/**
	 * 相机拍照
	 * @return void
	 */
	final void takePicture(){
		// The chooser type and the path returned by choose are stored so that onSaveInstanceState
		// can keep them if the camera app causes this activity to be recreated. Any exception from
		// choose is only printed, and no picker appears.
		this.chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
		imageChooserManager = new ImageChooserManager(
				this,
				ChooserType.REQUEST_CAPTURE_PICTURE, true);
		imageChooserManager.setImageChooserListener(this);
		try {
			mediaPath = imageChooserManager.choose();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 选择照片
	 *
	 * @return void
	 */
	final void chooseImage(){
		// This is the gallery counterpart of takePicture, with the same bookkeeping for
		// recreation.
		this.chooserType = ChooserType.REQUEST_PICK_PICTURE;
		imageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_PICK_PICTURE, true);
		imageChooserManager.setImageChooserListener(this);
        try {
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 弹出三选一对话框
	 * @return void
	 */
	private void showChooseThreeDialog(int type){
		// Stored so that ChooseThreeListener knows which array and view the tapped button belongs
		// to; any type other than 1 uses the sex options.
		threeChooseType = type;
		String[] chooseList = null;
		switch (type) {
		case 0:
			chooseList = sexChooseArray;
			break;
		case 1:
			chooseList = marryChooseArray;
			break;

		default:
			chooseList = sexChooseArray;
			break;
		}
		
		TMDig_ChooseThree dialog =  new TMDig_ChooseThree(this, R.style.dialog, chooseList, new TMMy_MyHomeEditActivity_ChooseThreeListener(this));
		dialog.show();
		
	}
	
	/***
	 * 保存
	 */
	private void rightBtnAction(){ 
		// Every form value is copied into userInfo before posting, so fields edited directly in
		// EditTexts are only captured here.
		userInfo.setUsername(tv_my_home_edit_01.getText().toString());
		userInfo.setGender(tv_my_home_edit_02.getText().toString());
		userInfo.setBirthdate(tv_my_home_edit_03.getText().toString());
		userInfo.setNativeplace(tv_my_home_edit_04.getText().toString());
		// Units are appended even to empty input, so a blank height is saved as "cm".
		userInfo.setStature(tv_my_home_edit_05.getText().toString()+"cm");
		userInfo.setWeight(tv_my_home_edit_06.getText().toString()+"kg");
		userInfo.setAddress(tv_my_home_edit_07.getText().toString());
		userInfo.setJob(tv_my_home_edit_08.getText().toString());
		userInfo.setEducation(tv_my_home_edit_09.getText().toString());
		userInfo.setMarriage(tv_my_home_edit_10.getText().toString());
		userInfo.setGoodat(tv_my_home_edit_11.getText().toString());
		userInfo.setTextintroduce(tv_my_home_02.getText().toString());
		userInfo.setServetime(tv_my_home_04.getText().toString());
		
		// Remote entries come first and uploaded keys after them, joined with ';' and with no
		// trailing separator; for example [a, b] plus [k] gives "a;b;k", and with nothing selected
		// the result is "".
		String photoUrl ="";
		if (picList!=null) {
			// A local copy is used, so adding the keys does not change the picList field that the
			// strip's tags depend on.
			ArrayList<String> picList = new ArrayList<String>(this.picList);
			picList.addAll(localPicListKey);
			
			for (int i = 0; i < picList.size(); i++) {
				if (i == picList.size() - 1) {
					photoUrl+=picList.get(i);
				}else{
					photoUrl+=picList.get(i)+";";
				}
				
			}
			
		}
		userInfo.setPhoto(photoUrl);
		requestUpdateUser();
	}
	
	
	
	
	/**
	 * 选择生日
	 * @return void
	 */
	private void chooseBirthday() {
	    // The date picker opens on today's date.
	    Calendar c = Calendar.getInstance();
		new DatePickerDialog(mContext, new TMMy_MyHomeEditActivity_BirthdayListener(this), 
				c.get(Calendar.YEAR), c.get(Calendar.MONTH),
			    c.get(Calendar.DAY_OF_MONTH)).show();
	}
	
	/**
	 * 选择城市
	 * @param model
	 * @return void
	 */
	private void chooseCity(int model){
		// 0 means native place and 1 means current address; CityListener reads this to choose
		// which view and userInfo field to fill.
		this.chooseCityType = model;
		/**判断是否第一次加载城市*/
		if (cityItems_left.size() == 0) {
			TMDao dao = TMDao.getInstance(mContext);
			List<TMDBCity> allProvinceList = dao.loadAllProvince();
			for (TMDBCity city : allProvinceList) {
				cityItems_left.add(city.getProvince());
			}
			cityList_Left.clear();
			cityList_Left.addAll(allProvinceList);
			//右面
			if (allProvinceList.size() > 0) {
				TMDBCity city = allProvinceList.get(0);
				List<TMDBCity> list_Right = dao.loadAllCity(city.getProvincecode());
			    for (TMDBCity cityR : list_Right) {
			    	cityItems_Right.add(cityR.getCity());
				}
			    cityList_Right.clear();
			    cityList_Right.addAll(list_Right);
			}
		}
		
		
		// The dialog gets the item lists themselves, so CityListener can refill cityItems_Right in
		// place and refresh the dialog's adapter.
		serviceDialog = new TMDig_ChooseDoubleList(mContext,"选择城市",cityItems_left,cityItems_Right,new TMMy_MyHomeEditActivity_CityListener(this));
		serviceDialog.show();
	}



	@Override
	public void onDeleteRow(int position) {
		// The position is stored first, because requestDeleteService and DeleteServiceCallback
		// both read it from the field.
		deleteServicePosition = position;
		requestDeleteService();
	}



	@Override
	public void onOrderNowRow(int position) {
		
	}

//----------------------------------------------------图片与上传--------------------------------------------
	private String mediaPath;
	 
	
	@Override
	public void onError(String reason) {
		// Picker errors are only logged; the form and lists are left unchanged.
		TMLog.action("选择图片出错" + reason);
	}



	@Override
	public void onImageChosen(final ChosenImage image) {
		// The runnable updates views and starts a request, so it is posted to the UI thread.
		runOnUiThread(new TMMy_MyHomeEditActivity_ChosenImageRunnable(this, image));
	}
	
	
	
	
	/** 按比例缩放后再进行质量压缩 */
	final Bitmap comp(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// If the quality-100 JPEG is over 1024 KB, it is re-encoded at quality 50 before scaling.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 先以质量100压缩到baos
		
		if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M
			baos.reset();// 重置baos
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled in; the bitmap
		// returned here is not used.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// The sample size is the integer ratio of the longer side to its 480 by 800 box; for
		// example 3000x2000 gives 3000/480 = 6, 1000x3000 gives 3000/800 = 3, and 400x600 stays at
		// 1.
		if (w >= h && w > ww) {// 如果宽度大(或正方形)的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		// 压缩好比例大小后再进行质量压缩
		return compressImage(bitmap);
	}
	
	
	/** 图片质量压缩方法 */
	private Bitmap compressImage(Bitmap image) {
		
		
		// The quality is lowered by 10 while the JPEG exceeds 100 KB, encoding at 100, 90 and so
		// on down to 0. The loop ends once the size fits or after quality 0 is tried, which is at
		// most eleven re-encodings; the last encoding is then decoded and returned.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// 最大图片大小 100KB
		int maxSize = 100;
		// 压缩质量
		int options = 100;
		// 大于100KB则继续降低质量压缩
		// 质量降到0仍大于100KB时停止, 质量不能为负
		while (baos.toByteArray().length / 1024 > maxSize && options >= 0) {
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			// 每次都减少10
			options -= 10;
		}
		
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		return bitmap;
	}
	
	
	/**
	 * 重新初始化相册组件
	 * @return void
	 */
	private void reinitializeImageChooser() {
		// Uses the chooser type and media path restored in onRestoreInstanceState, so a result
		// from before recreation can still be processed.
		imageChooserManager = new ImageChooserManager(this, chooserType, true);
		imageChooserManager.setImageChooserListener(this);
		imageChooserManager.reinitialize(mediaPath);
	}
	
	
	/**
	 * 请求七牛token
	 * @return void
	 */
	final void requestQiniuToken(){
		// The progress indicator shown here is hidden by QiniuTokenCallback on failure, or by
		// UploadCompletion once the upload ends.
		showProgress();
		BaseRequest req = new BaseRequest(TMAPI.API_QINIU_TOKEN);
		Map<String, String> params = new HashMap<String, String>();
		TMUserDefault defaultD = TMUserDefault.getInstance();
		params.put("userid",defaultD.getUserid());
		req.setEntity(params);
		HttpManager.post(req, new TMMy_MyHomeEditActivity_QiniuTokenCallback(this));
	}
	
	
	/**
	 * 上传文件到七牛服务器
	 * @param imagePathOriginal
	 * @param token
	 * @return void
	 */
	final void updateImage(String imagePathOriginal,String token){
		UploadManager uploadManager = new UploadManager(TMAPI.uploadConfiguration());
		TMLog.action("开始上传");
		// The object key is built from a fixed prefix and the current time. UploadCompletion
		// stores the key from the server's response, not this local string.
		uploadManager.put(imagePathOriginal, "an_imageheader"+KNTime.nowTime()+".jpg", token,
		        new TMMy_MyHomeEditActivity_UploadCompletion(this), null);
	}
	
	/**上传后的头像key*/
	String editPhotoStr;
	
}
