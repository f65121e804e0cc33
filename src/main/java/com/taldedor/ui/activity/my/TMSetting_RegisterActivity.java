/*
 * Runs the sign-up screen, which collects a phone number, password, nickname, SMS code and an
 * optional invite code. Tapping the code button posts the phone number to the code-sending
 * endpoint and starts a 60-second countdown on that button. Tapping register first posts the phone
 * and code to the verify endpoint. Only when that succeeds does it call register, which creates
 * the account, saves the returned user, marks the app logged in and leaves through toHomePage. The
 * back button and the system back key both go through toHomePage, which opens the main screen only
 * when the activity was launched with the flag extra set.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.utils.TMAPI;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavex.tools.KNMd5;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.aplication.TMAppAplication;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMUser;
import com.taldedor.ui.activity.TMMainActivity;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页面
 */
public class TMSetting_RegisterActivity extends TMBaseAactivity {
	
	@ViewInject(R.id.regist_us)
	private TextView regist_us;
	
	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	
	@ViewInject(R.id.btn_register)
	private Button btn_register;
	
	@ViewInject(R.id.et_phone)
	EditText et_phone;
	
	@ViewInject(R.id.et_password)
	EditText et_password;
	
	@ViewInject(R.id.et_code)
	private EditText et_smscode;
	
	@ViewInject(R.id.et_username)
	EditText et_username;
	
	@ViewInject(R.id.et_twocode)
	EditText et_invitecode;
	
	@ViewInject(R.id.btn_getcode)
	Button btn_getCode;
	
	/**
	 * Runs for 60 s in 1 s ticks. Each tick shows the whole seconds left (59000 ms shows "59s")
	 * and keeps the button disabled, so a second code request cannot be sent during the countdown.
	 * onFinish restores the label and enables the button again.
	 */
	CountDownTimer downTimer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			btn_getCode.setText(millisUntilFinished / 1000 + "s");
			btn_getCode.setEnabled(false);
		}

		@Override
		public void onFinish() {
			btn_getCode.setText("获取验证码");
			btn_getCode.setEnabled(true);
		}
	};
	
	@Override
	protected void onDestroy() {
		// Stops any running countdown so its ticks no longer write to the button once the activity
		// is destroyed.
		if (null != downTimer) {
			downTimer.cancel();
		}
		super.onDestroy();
	}
	
	@ViewInject(R.id.to_user_agreement)
	private LinearLayout to_user_agreement;
	Context mContext;
	
	/**
	 * Holds the "flag" intent extra, which is false when the extra is absent. When true, leaving
	 * this screen opens the main activity.
	 */
	private boolean isFormGuide=false;
	@Override
	protected int initContentView() {
		return R.layout.activity_register;
	}
	
	@Override
	protected void initData() {
		mContext=this;	
		isFormGuide=getIntent().getBooleanExtra("flag", false);
		super.initData();
	}
	
	@Override
	protected void initViewEvents() {
		regist_us.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		btn_getCode.setOnClickListener(this);
		to_user_agreement.setOnClickListener(this);
		super.initViewEvents();
	}
	
	
	@Override
	protected void initViews() {
		super.initViews();
	}
	
	/**
	 * Sends the system back key through the same exit path as the on-screen back button.
	 */
	@Override
	public void onBackPressed() {
		toHomePage();
	};
	
	/**
	 * Starts the main activity and passes the flag on only for guide launches. finish runs in both
	 * cases, so the screen always closes.
	 */
	private void toHomePage() {
		if(isFormGuide){
			Intent intent = new Intent(mContext,TMMainActivity.class);
			intent.putExtra("flag", isFormGuide);
			startActivity(intent);
		}
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			toHomePage();
			break;
		case R.id.regist_us:
			Intent intent = new Intent(this, TMSetting_AboutUSActivity.class);
			intent.putExtra("isRegist",true);
			startActivity(intent);
			break;
		case R.id.btn_register:		//注册
			TMLog.action("开始注册");
			keyboardBack();
			String phone = et_phone.getText().toString();
			String password = et_password.getText().toString();
			String userName = et_username.getText().toString();
			String smsCode = et_smscode.getText().toString();
			// The fields are checked in this order: phone, password, nickname, code. The first
			// empty one shows a toast and breaks out before any request is sent.
			if (null == phone || 0 == phone.length()) {
				TMLog.showToast("手机号码不能为空");
				break;
			}
			if (null == password || 0 == password.length()) {
				TMLog.showToast("密码不能为空");
				break;
			}
			if (null == userName || 0 == userName.length()) {
				TMLog.showToast("昵称不能为空");
				break;
			}
			if (null == smsCode || 0 == smsCode.length()) {
				TMLog.showToast("验证码不能为空");
				break;
			}
			// This first request only checks the SMS code against the phone number. The account is
			// created later, inside onSuccess.
			String url = TMAPI.API_TOOLS_VERIFYCODE;
			BaseRequest request = new BaseRequest(url);
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", phone);
			map.put("code", smsCode);
			request.setEntity(map);
			HttpManager.post(request, new BaseCallback<TMMUser>() {

				@Override
				public void onSuccess(BaseResponse<TMMUser> response) {
					// The fields are read again when the callback runs, so any edit made while
					// verification was in progress is what gets registered.
					String phone = et_phone.getText().toString();
					String password = et_password.getText().toString();
					String userName = et_username.getText().toString();
					String inviteCode = et_invitecode.getText().toString();
					register( phone, password, userName, inviteCode);
				}

				@Override
				public void onFailedResult(String json) {
				}

				@Override
				public void onFailure(HttpException exception, String strMsg) {
					exception.printStackTrace();
					System.out.println(strMsg);
				}

				@Override
				public void onStart() {
					TMLog.request("开始注册");
					super.onStart();
				}

			});
			break;
		case R.id.btn_getcode:		//验证码
			
			TMLog.action("获取验证码");
			// Only emptiness is checked here. Any non-empty text is sent as the phone number.
			if(TextUtils.isEmpty(et_phone.getText()+"")){
				TMLog.showToast("请输入正确的手机号吗");
				break;
			}
			String numberPhone = et_phone.getText().toString();
			String urlCode = TMAPI.API_TOOLS_OBTAINCODE;
			BaseRequest requestCode = new BaseRequest(urlCode);
			Map<String, String> mapCode = new HashMap<String, String>();
			mapCode.put("phone", numberPhone);
			requestCode.setEntity(mapCode);
			HttpManager.post(requestCode, new BaseCallback<TMMUser>() {

				@Override
				public void onSuccess(BaseResponse<TMMUser> response) {
					TMLog.showToast("获取成功");
				}


				@Override
				public void onFailedResult(String json) {
					downTimer.cancel();
					btn_getCode.setText("获取验证码");
					btn_getCode.setEnabled(true);
					Toast.makeText(TMSetting_RegisterActivity.this, "验证码校验失败，请重新获取", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFailure(HttpException exception, String strMsg) {
					exception.printStackTrace();
					System.out.println(strMsg);
				}

				@Override
				public void onStart() {
					TMLog.request("开始注册");
					super.onStart();
				}

			});
			// The countdown starts as soon as the request is posted, not when it succeeds.
			// onFailedResult cancels it and restores the button so the user can ask for a new
			// code.
			downTimer.start();

			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * Shows progress before posting, and each of the three result callbacks hides it. The password
	 * is sent as its KNMd5 hash. invitecode is added to the map only when non-empty, so a blank
	 * invite field leaves that key out.
	 */
	void register(String phone,String password,String name,String inviteCode){
		showProgress();
		String url = TMAPI.API_USER_SIGIN;
		BaseRequest request = new BaseRequest(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("password",KNMd5.MD5(password));
		map.put("phone", phone);
		map.put("username", name);
		if(null!=inviteCode&&0!=inviteCode.length()){
			map.put("invitecode", inviteCode);
		}
		request.setEntity(map);
		HttpManager.post(request, new BaseCallback<TMMUser>() {

			@Override
			public void onSuccess(BaseResponse<TMMUser> response) {
				try{
					hideProgress();
					Gson gson = new Gson();
					// The data string is parsed into a TMMUser. Any exception in this block hides
					// the progress and skips the save, the login and the navigation, so the user
					// stays on this screen.
					TMMUser mUser = gson.fromJson(response
							.getDataString(),
							new TypeToken<TMMUser>() {
							}.getType());
					// The user info is saved before login is called and before the screen exits,
					// so later screens see the new account.
					TMUserDefault.getInstance().saveLoginUserInfo(mUser);
					TMLog.showToast("提交成功");
					TMAppAplication.getInstance().login();
					toHomePage();
				}catch(Exception e){
					hideProgress();
					e.printStackTrace();
				} 
			}

			@Override
			public void onFailedResult(String json) {
				hideProgress();
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				exception.printStackTrace();
				System.out.println(strMsg);
				hideProgress();
			} 
			@Override 
			public void onStart() {  
				TMLog.request("开始注册");
				super.onStart();
			}

		});
	}
	
}
