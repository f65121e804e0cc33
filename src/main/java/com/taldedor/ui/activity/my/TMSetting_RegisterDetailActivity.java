/*
 * Runs the profile-completion screen, which takes a required nickname and an optional invite code.
 * It posts them together with the user id already stored in TMUserDefault. On success it saves the
 * returned user, marks the app logged in and closes. The back button only closes the screen.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.utils.TMAPI;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.aplication.TMAppAplication;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMUser;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册完善资料界面界面
 */
public class TMSetting_RegisterDetailActivity extends TMBaseAactivity {
	
	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	
	@ViewInject(R.id.btn_done)
	private Button btn_done;
	
	@ViewInject(R.id.et_username)
	private EditText et_username;
	
	@ViewInject(R.id.et_twocode)
	private EditText et_invitecode;
	
	Context mContext;
	
	@Override
	protected int initContentView() {
		return R.layout.activity_register_detail;
	}
	
	@Override
	protected void initData() {
		mContext=this;	
		super.initData();
	}
	
	@Override
	protected void initViewEvents() {
		iv_back.setOnClickListener(this);
		btn_done.setOnClickListener(this);
		super.initViewEvents();
	}
	
	@Override
	protected void initViews() {
		super.initViews();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_done:
			TMLog.action("点击了完成按钮");
			keyboardBack();
			String userName = et_username.getText().toString();
			String code = et_invitecode.getText().toString();
			// Only the nickname is required. The invite code is always sent, as an empty string
			// when blank, unlike the sign-up screen, which omits it.
			if (null == userName || 0 == userName.length()) {
				TMLog.showToast("昵称不能为空");
				break;
			}
			if(null == code ){
				code="";
			}
			registerDetail(userName, code);
			break;
		default:
			break;
		}
	}
	
	void registerDetail(String name,String code){
		String url = TMAPI.API_USER_P_SIGIN;
		BaseRequest request = new BaseRequest(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("invitecode",code );
		map.put("username", name);
		// The user id is read from stored preferences when the request is built, so this screen
		// relies on an id saved before it opened.
		map.put("userid", TMUserDefault.getInstance().getUserid());
		request.setEntity(map);
		HttpManager.post(request, new BaseCallback<TMMUser>() {

			@Override
			public void onSuccess(BaseResponse<TMMUser> response) {
				try{
					Gson gson = new Gson();
					// If parsing or saving throws, the exception is only printed. No login happens
					// and the screen stays open.
					TMMUser mUser = gson.fromJson(response
							.getDataString(),
							new TypeToken<TMMUser>() {
							}.getType());
					TMUserDefault.getInstance().saveLoginUserInfo(mUser);
					TMLog.showToast("提交成功");
					TMAppAplication.getInstance().login();
					// Closing returns to whichever screen started this one.
					finish();
				}catch(Exception e){
					e.printStackTrace();
				} 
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
				TMLog.request("开始注册2");
				super.onStart();
			}

		});
	}
	
}
