/*
 * Shows the details of a paid or submitted order. initData reads the order number and an optional
 * flag that changes the title. loadData then fetches the order detail, and initRespData copies the
 * returned fields into the views. Each contact row is shown only when its field is non-empty. The
 * phone number from the detail is kept in telphone, so tapping the first contact row opens the
 * dialer with that number. The second "more" row goes to the main activity, and back closes the
 * screen.
 */
package com.taldedor.ui.activity.order;

import com.taldedor.utils.TMAPI;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMServices;
import com.taldedor.entity.TMMUserInfo;
import com.taldedor.ui.activity.TMMainActivity;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;
import com.tools.GlideCircleTransform;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TMOrder_PaySuccessActivtiy extends TMBaseAactivity{
	
	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	@ViewInject(R.id.title)
	private TextView title;
	
	@ViewInject(R.id.iv_user_header)
	private ImageView iv_user_header;
	@ViewInject(R.id.txt_name)
	private TextView tv_username;

	
	@ViewInject(R.id.tv_toptitle)
	private TextView tv_toptitle;
	@ViewInject(R.id.tv_ordernum)
	private TextView tv_ordernum;
	@ViewInject(R.id.tv_ordername)
	private TextView tv_ordername;
	@ViewInject(R.id.tv_ordertime)
	private TextView tv_ordertime;
	@ViewInject(R.id.tv_orderpay)
	private TextView tv_orderpay;
	
	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	@ViewInject(R.id.tv_where)
	private TextView tv_where;
	
	@ViewInject(R.id.tv_contact_01)
	private TextView tv_contact_01;
	@ViewInject(R.id.tv_contact_02)
	private TextView tv_contact_02;
	@ViewInject(R.id.tv_contact_03)
	private TextView tv_contact_03;
	@ViewInject(R.id.tv_contact_04)
	private TextView tv_contact_04;
	
	@ViewInject(R.id.v_contact_01)
	private View v_contact_01;
	@ViewInject(R.id.v_contact_02)
	private View v_contact_02;
	@ViewInject(R.id.v_contact_03)
	private View v_contact_03;
	@ViewInject(R.id.v_contact_04)
	private View v_contact_04;
	
	
	@ViewInject(R.id.v_more_01)
	private View v_more_01;
	@ViewInject(R.id.v_more_02)
	private View v_more_02;
	@ViewInject(R.id.v_more_03)
	private View v_more_03;
	
	
	String orderno;
	TMMUserInfo userInfo;
	
	@Override
	protected int initContentView() {
		return R.layout.tmorder_paysuccessactivtiy;
	}

	@Override
	protected void initData() {
		super.initData();
		orderno=getIntent().getStringExtra("orderno")+"";
		
		// Any non-empty flag value switches the title text; when there is no flag, the layout's
		// own title stays.
		String flag=getIntent().getStringExtra("flag");
		if(!TextUtils.isEmpty(flag)){
			title.setText("订单提交成功");
		}
		
		BitmapUtils utils=new BitmapUtils(mContext);
	}
	
	@Override
	protected void initViewEvents() {
		
		iv_back.setOnClickListener(this);
		
		v_contact_01.setOnClickListener(this);
		v_contact_02.setOnClickListener(this);
		v_contact_03.setOnClickListener(this);
		v_contact_04.setOnClickListener(this);
		
		v_more_01.setOnClickListener(this);
		v_more_02.setOnClickListener(this);
		v_more_03.setOnClickListener(this);
		
		super.initViewEvents();
	}
	
	
	@Override
	protected void loadData(Bundle savedInstanceState) {
		requestOrderDetail();
	}


	@Override
	protected void initViews() {
		super.initViews();
	}
	
	/**
	 * Set only by initRespData; until the detail arrives it is null, and the dial URI would read
	 * "tel:null".
	 */
	private String telphone;

	@Override
	public void onClick(View v) {
		// Only back, the first contact row and the second more row have cases here; taps on the
		// other registered rows match nothing and do nothing.
		switch (v.getId()) {
		
		case R.id.iv_back:
			finish();
			break;
		case R.id.v_contact_01:
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call
			// itself.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telphone));

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			startActivity(intent);
			break;
			
		case R.id.v_more_02:
			startActivity(new Intent(mContext,TMMainActivity.class));
			finish();
			break;
		}
	}
	
	
	/**
	 * Posts the order id to the detail endpoint and, on success, parses the data string and passes
	 * it to initRespData.
	 */
	void requestOrderDetail(){
		showProgress();
		BaseRequest request=new BaseRequest(TMAPI.API_MY_ORDER_DETAIL);
		
		Map<String, String> mParams=new HashMap<String, String>();
		// orderno is never null here, because initData already turned a missing extra into text.
		mParams.put("orderid", orderno+"");
		request.setEntity(mParams);

		HttpManager.post(request, new BaseCallback<JSONObject>() {

			@Override
			public void onStart() {
				TMLog.request("开始订单列表");
				super.onStart();
			}

			
			@Override
			public void onCancelled() {
				hideProgress();
				super.onCancelled();
			}

			

			@Override
			public void onSuccess(BaseResponse<JSONObject> response) {
				
				hideProgress();
				try {
					JSONObject json=new JSONObject(response.getDataString());
					initRespData(json);
					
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
			public void onFailedResult(String message) {
				hideProgress();
			}
			
		});
	
	}
	
	
	/**
	 * optString returns "" for absent keys, so a missing field shows only its label text instead
	 * of throwing.
	 */
	final void initRespData(JSONObject json){
		
		telphone=json.optString("userphone");  // 然后存在到一个全局变量，作为拨打电话的号码
		tv_ordernum.setText("订单号: "+json.optString("orderid"));  // 订单号码  根据id查询出来的
		tv_ordername.setText(json.optString("contact"));   	//联系人
		
		//从后台拿到单位数量 然后已经在前台调好，但是 单位显示 如果是 小时的 显示的是 2小时的样式，
		//如果是其它 的   显示 2件或者 2份  的样式   替换的部分是 元/  符号
		TMMServices services =new TMMServices();
		services.setNuit(json.optString("unit"));  // 元/小时
		
		// The unit has its "元/" prefix removed and is appended to the count, e.g. number "2" with
		// unit "元/小时" becomes "共：2小时".
		tv_ordertime.setText("共："+json.optString("number")+services.getNuit().replace("元/", ""));  // 元/小时
		
		
		tv_orderpay.setText("共"+json.optString("totalprice")+"元");  //总付
		
		tv_username.setText(json.optString("username"));  //用户名
		// Loads the head image URL into a circular shape, shows the avage drawable until it
		// arrives, and caches it on disk.
		Glide.with(this).load(json.optString("headimage")).dontAnimate().transform(new GlideCircleTransform(TMOrder_PaySuccessActivtiy.this)).placeholder(R.drawable.avage).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_user_header);
		
		tv_time.setText("预定时间: "+json.optString("generadetime"));
		tv_where.setText("预定地点: "+json.optString("serviceaddress"));
		
		//联系方式
		if(!TextUtils.isEmpty(json.optString("userphone"))){
			v_contact_01.setVisibility(View.VISIBLE);
			tv_contact_01.setText(json.optString("userphone"));
		}else{
			v_contact_01.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(json.optString("userqq"))){
			v_contact_02.setVisibility(View.VISIBLE);
			tv_contact_02.setText(json.optString("userqq"));
		}else{
			v_contact_02.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(json.optString("userweixin"))){
			v_contact_03.setVisibility(View.VISIBLE);
			tv_contact_03.setText(json.optString("userweixin"));
		}else{
			v_contact_03.setVisibility(View.GONE);
		}
	}
}
