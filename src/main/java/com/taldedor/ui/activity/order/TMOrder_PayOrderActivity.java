/*
 * Drives the payment step for one order: it reads the order number and amount from the launching
 * intent, lets the user pick one of three payment rows, and then runs a two-stage exchange.
 * requestDoOrder asks the server for a charge object for the chosen channel and hands it to the
 * payment screen with startActivityForResult. onActivityResult then calls sendSuccess only when
 * that screen reports "success". sendSuccess tells the server which pay type was used and, on code
 * "2000", opens the success screen. selectType is the shared state: changePay sets it, and both
 * requests read it to choose their parameters.
 */
package com.taldedor.ui.activity.order;

import com.taldedor.utils.TMAPI;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavex.tools.KNMd5;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TMOrder_PayOrderActivity extends TMBaseAactivity{
	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	@ViewInject(R.id.btn_done)
	private Button btn_done;
	
	@ViewInject(R.id.tv_ordernum)
	private TextView tv_ordernum;
	@ViewInject(R.id.price)
	private TextView price;
	@ViewInject(R.id.v_pay_01)
	private View v_pay_01;
	@ViewInject(R.id.v_pay_02)
	private View v_pay_02;
	@ViewInject(R.id.v_pay_03)
	private View v_pay_03;
	@ViewInject(R.id.iv_pay_icon_01)
	private ImageView iv_pay_icon_01;
	@ViewInject(R.id.iv_pay_icon_02)
	private ImageView iv_pay_icon_02;
	@ViewInject(R.id.iv_pay_icon_03)
	private ImageView iv_pay_icon_03;
	/**
	 * The icon now shown as selected. changePay swaps its drawable, so it must always match
	 * selectType; initViews points it at the first icon to agree with selectType's starting value
	 * of 1.
	 */
	ImageView selectImageView;
	
	/**
	 * 1, 2 and 3 stand for the first, second and third payment rows. onClick turns the value into
	 * a charge channel, and sendSuccess turns it into a paytype code.
	 */
	int selectType=1;

	String orderno;
	String amount;
	
	/* *** pingpp 支付 */
	private static final int REQUEST_CODE_PAYMENT = 1;
	private static final String CHANNEL_WECHAT = "wx";
	private static final String CHANNEL_ALIPAY = "alipay";
	private static final String CHANNEL_UPACP = "upacp";
	
	@Override
	protected int initContentView() {
		return R.layout.tmorder_payorderactivity;
	}
	/**
	 * The amount in hundredths, kept as a string for the charge request, e.g. amount "25" gives
	 * 25*100, which is "2500".
	 */
	String sentPrice;
	@Override
	protected void initData() {
		super.initData();
		Intent intent=getIntent();
		// Concatenating with "" turns a missing extra into the text "null" instead of leaving the
		// field null.
		orderno=intent.getStringExtra("orderno")+"";
		amount=intent.getStringExtra("amount")+"";
		
		price.setText(amount+"元");
		// parseInt needs a whole-number string: "25.5" or a missing extra throws
		// NumberFormatException here, before the screen is usable.
		sentPrice=Integer.parseInt(intent.getStringExtra("amount")+"")*100+"";
		System.out.println("00---------------->"+amount);
		System.out.println("11---------------->"+orderno);
		
	}

	@Override
	protected void initViewEvents() {
		
		iv_back.setOnClickListener(this);
		btn_done.setOnClickListener(this);
		v_pay_01.setOnClickListener(this);
		v_pay_02.setOnClickListener(this);
		v_pay_03.setOnClickListener(this);
		
		super.initViewEvents();
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
		super.loadData(savedInstanceState);
	}

	@Override
	protected void initViews() {
		
		super.initViews();
		selectImageView=iv_pay_icon_01;
		// Relies on orderno having already been filled in by initData.
		tv_ordernum.setText(orderno);
	}
	
	
	/**
	 * Does nothing if the row is already selected; otherwise it clears the old icon, moves
	 * selectImageView to the new row and marks it. A type outside 1..3 leaves the old icon as the
	 * target, so that icon is simply marked again.
	 */
	void changePay(int type){
		if(selectType!=type){
			selectType=type;
			
			selectImageView.setImageDrawable(getResources().getDrawable(R.drawable.timonbuy_paysel_icon_un));
			
			if(selectType==1){
				selectImageView=iv_pay_icon_01;
			}else if(selectType==2){
				selectImageView=iv_pay_icon_02;
			}else if(selectType==3){
				selectImageView=iv_pay_icon_03;
			}
			
			selectImageView.setImageDrawable(getResources().getDrawable(R.drawable.timonbuy_paysel_icon));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.iv_back:
			finish();
			break;
		case R.id.v_pay_01:
			TMLog.action("点击了 01");
			changePay(1);
			
			break;
			
		case R.id.v_pay_02:
			TMLog.action("点击了 02");
			changePay(2);
			
			break;
			
		case R.id.v_pay_03:
			TMLog.action("点击了 03");
			changePay(3);
			
			break;
			
		case R.id.btn_done:
			// A selectType outside 1..3 matches no case, so no request is sent.
			switch (selectType) {
			case 1:
				requestDoOrder(CHANNEL_WECHAT);
				break;
			case 2:
				requestDoOrder(CHANNEL_ALIPAY);
				break;
			case 3:
				requestDoOrder(CHANNEL_UPACP);
				break;
				
			}
			
			break;
		}
	}
	
	/**
	 * Posts the channel, the amount in hundredths and the order number to get a charge, then
	 * launches the in-app payment screen with the returned data.
	 */
	void requestDoOrder(String channel){
		showProgress();
		BaseRequest request=new BaseRequest(TMAPI.API_MY_ORDER_GETKEY);
		
		Map<String, String> mParams=new HashMap<String, String>();
		
		mParams.put("channel",channel+"");  //@wx 微信 @alipay 支付宝 @upacp  银联
		mParams.put("amount",sentPrice+"");   //支付费用 
		mParams.put("orderid", orderno);     //订单号
		// orderid carries the plain order number, and orderno carries its MD5 digest; both come
		// from the same field.
		mParams.put("orderno", KNMd5.MD5(orderno));   //加密签名
		
		request.setEntity(mParams);

		HttpManager.post(request, new BaseCallback<JSONObject>() {

			@Override
			public void onStart() {
				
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
				Intent intent = new Intent();
				String packageName = getPackageName();
				// The target is built from this app's own package name, so the intent resolves to
				// the payment screen inside this app.
				ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
				intent.setComponent(componentName);
				try {
					JSONObject json=new JSONObject(response.getDataString());

					System.out.println("----->"+json.toString());
					
					// The charge JSON travels under this extra key, and the outcome returns
					// through onActivityResult with REQUEST_CODE_PAYMENT.
					intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", json.toString());
					startActivityForResult(intent, REQUEST_CODE_PAYMENT);
					
				} catch (JSONException e) {
					// If the data is not valid JSON, only the stack trace is printed and no
					// payment screen opens; the progress indicator was already hidden above.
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
	
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 支付页面返回处理
		if (requestCode == REQUEST_CODE_PAYMENT) {
			// Only RESULT_OK is looked at: a cancelled or other result code falls through with no
			// message. A pay_result of "success" goes on to sendSuccess, and any other value shows
			// the failure toast.
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				if(result.equals("success")){
					sendSuccess();
				}else{
					Toast.makeText(mContext, "支付失败！", Toast.LENGTH_SHORT).show();
				}
				
				
			}
		}
	}
	
	
	
	/**
	 * Reports the completed payment to the server; the order is only treated as paid, and the
	 * success screen opened, when the server answers "2000".
	 */
	private void sendSuccess(){
		showProgress();
		BaseRequest request=new BaseRequest(TMAPI.API_MY_ORDER_OREDER_PAY);
		
		Map<String, String> mParams=new HashMap<String, String>();
		
		
		String paytype="";
		  //微信支付传 5
          //支付宝支付传 4
          //银联支付 6  
		switch (selectType) {
		case 1:
			paytype="5";
			break;
		case 2:
			paytype="4";
			break;
		case 3:
			paytype="6";
			break;
		}
		
		mParams.put("paytype",paytype+"");  
		mParams.put("ordertype","1");
		mParams.put("orderid", orderno);     //订单号
		mParams.put("orderno", KNMd5.MD5(orderno));   //加密签名
		
		request.setEntity(mParams);

		HttpManager.post(request, new BaseCallback<JSONObject>() {

			@Override
			public void onStart() {
				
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
				// The server's info text is shown for every answer, whether or not the code is
				// "2000".
				Toast.makeText(mContext, response.getInfo(), Toast.LENGTH_SHORT).show();
				if(response.getCode().equals("2000")){
					Intent intent=new Intent(TMOrder_PayOrderActivity.this,TMOrder_PaySuccessActivtiy.class);
					intent.putExtra("orderno", orderno);
					startActivity(intent);
					// Finishing here means the back button from the success screen does not return
					// to this payment screen.
					finish();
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
	
}
