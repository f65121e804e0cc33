/*
 * Shows a purchase screen with three selectable payment channels and carries one payment through
 * three steps. First, requestDoOrder posts the channel, amount and order number and sends the
 * returned JSON to a payment screen in this app's package. Next, onActivityResult reads the
 * result, and a "success" result makes sendSuccess post the payment record. A reply code of "2000"
 * then opens the success screen. selectType and selectImageView hold the current choice and are
 * shared by the click, request and confirmation steps.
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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付
 * 
 */
public class TMOrder_PayVIPActivity extends TMBaseAactivity {

	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	@ViewInject(R.id.btn_done)
	private Button btn_done;

	@ViewInject(R.id.iv_pay_icon_01)
	private ImageView iv_pay_icon_01;
	@ViewInject(R.id.iv_pay_icon_02)
	private ImageView iv_pay_icon_02;
	@ViewInject(R.id.iv_pay_icon_03)
	private ImageView iv_pay_icon_03;

	@ViewInject(R.id.v_pay_01)
	private View v_pay_01;
	@ViewInject(R.id.v_pay_02)
	private View v_pay_02;
	@ViewInject(R.id.v_pay_03)
	private View v_pay_03;

	@ViewInject(R.id.tv_ordernum)
	private TextView tv_ordernum;
	
	@ViewInject(R.id.price)
	private TextView price;

	/**
	 * Icon of the current choice; it starts as the first icon to match the initial selectType of
	 * 1.
	 */
	ImageView selectImageView;
	/**
	 * 1, 2 and 3 pick the channel in onClick and the paytype in sendSuccess.
	 */
	int selectType = 1;

	private static final String CHANNEL_WECHAT = "wx";
	private static final String CHANNEL_ALIPAY = "alipay";
	private static final String CHANNEL_UPACP = "upacp";
	/** 请求代码:支付使用 */
	private static final int REQUEST_CODE_PAYMENT = 1;
	/**
	 * Filled in initData; both outgoing requests read these fields.
	 */
	String orderno;
	String amount;
	String VIPType;
	String sentPrice;
	@Override
	protected int initContentView() {
		return R.layout.tmorder_activity_pay_vip;
	}

	@Override
	protected void initData() {
		super.initData();
		Intent in = getIntent();
		// Concatenating with "" turns a missing extra into the text "null" rather than a null
		// reference.
		orderno=in.getStringExtra("orderno")+"";
		amount=in.getStringExtra("amount")+"";
		VIPType=in.getStringExtra("viptype");
		price.setText(amount+"元");
		// Multiplies the whole-number amount by 100, so "30" is sent as "3000". parseInt needs an
		// integer string here.
		sentPrice=Integer.parseInt(in.getStringExtra("amount")+"")*100+"";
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
		selectImageView = iv_pay_icon_01;

		tv_ordernum.setText(orderno);
	}

	/**
	 * Does nothing when the same option is tapped again. Otherwise it resets the old icon to
	 * icon_chooseornot_d before moving selectImageView, then gives the new icon
	 * icon_chooseornot_d2.
	 */
	void changePay(int type) {
		if (selectType != type) {
			selectType = type;
			selectImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_chooseornot_d));
			if (selectType == 1) {
				selectImageView = iv_pay_icon_01;
			} else if (selectType == 2) {
				selectImageView = iv_pay_icon_02;
			} else if (selectType == 3) {
				selectImageView = iv_pay_icon_03;
			}
			selectImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_chooseornot_d2));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_done:

			// Maps the choice to a channel: 1 to "wx", 2 to "alipay", 3 to "upacp".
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

		default:
			break;
		}

	}

	/** 请求支付凭据并启动支付页面 */
	void requestDoOrder(final String channel) {
		// Every callback except onStart hides this progress again.
		showProgress();
		BaseRequest baseRequest = new BaseRequest(TMAPI.API_MY_VIP_GETKEY);
		Map<String, String> entity = new HashMap<>();
		entity.put("channel", channel + "");
		entity.put("amount", sentPrice+"");
		entity.put("orderno", orderno);
		baseRequest.setEntity(entity);
		HttpManager.post(baseRequest, new BaseCallback<JSONObject>() {

			@Override
			public void onSuccess(BaseResponse<JSONObject> response) {
				hideProgress();
				// Explicit intent naming a class inside this app's own package.
				Intent intent = new Intent();
		        String packageName = getPackageName();
		        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
		        intent.setComponent(componentName);

				try {

					// If the data is not valid JSON, only the stack trace is printed and no
					// payment screen opens. Progress has already been hidden.
					JSONObject json = new JSONObject(response.getDataString());

					System.out.println("----->" + json.toString());
					// Hands the whole charge JSON to the payment screen as a string extra.
					intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", json.toString());
			        startActivityForResult(intent, REQUEST_CODE_PAYMENT);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			public void onStart() {
				super.onStart();
			};

			public void onCancelled() {
				hideProgress();
				super.onCancelled();
			};

			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
				System.out.println(msg);
				hideProgress();
			}

			@Override
			public void onFailedResult(String msg) {
				hideProgress();
			};
		});
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**
		* onActivityResult 获取支付结果
		*/
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				/* 处理返回值 */
				if(result.equals("success")) {
					sendSuccess();
					
				}else {
					Toast.makeText(mContext, "支付失败！", Toast.LENGTH_SHORT).show();
				}
				
			}
		}
	}
	private void sendSuccess() {
		showProgress();
		BaseRequest baseRequest = new BaseRequest(TMAPI.API_MY_ORDER_OREDER_PAY);
		Map<String, String> entity = new HashMap<>();
		String paytype = "";
		// Maps the choice to the server paytype: 1 to "5", 2 to "4", 3 to "6".
		switch (selectType) {
		case 1:
			paytype = "5";
			break;
		case 2:
			paytype = "4";
			break;
		case 3:
			paytype = "6";
			break;
		}
		entity.put("paytype",paytype);
		entity.put("ordertype", "2");
		entity.put("payprice", sentPrice+"");// 钱数
		entity.put("viptype", VIPType);
		baseRequest.setEntity(entity);
		HttpManager.post(baseRequest, new BaseCallback<JSONObject>() {

			@Override
			public void onSuccess(BaseResponse<JSONObject> response) {
				hideProgress();
				// The server's info text is shown for every code.
				Toast.makeText(mContext, response.getInfo(), Toast.LENGTH_SHORT).show();
				switch (response.getCode()) {
				// Only code "2000" opens the success screen and closes this one, so the user
				// cannot return here with Back.
				case "2000":

					Intent in = new Intent(TMOrder_PayVIPActivity.this, TMOrder_PaySuccessActivtiy.class);
					in.putExtra("orderno", orderno);
					startActivity(in);
					finish();
					break;
				}

			}

			public void onStart() {
				super.onStart();
			};

			public void onCancelled() {
				hideProgress();
				super.onCancelled();
			};

			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
				System.out.println(msg);
				hideProgress();
			}

			@Override
			public void onFailedResult(String msg) {
				hideProgress();
			};
		});
	
		
	}
}
