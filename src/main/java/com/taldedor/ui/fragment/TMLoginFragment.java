/*
 * Shows a username and password login form and posts the credentials to the login API. A
 * successful reply is parsed into a TMMUser, stored through TMUserDefault, and reported to the
 * hosting TMMainActivity. The register button, and a login tap with either field empty, open other
 * activities instead of sending a request.
 */
package com.taldedor.ui.fragment;

import com.taldedor.utils.TMAPI;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evlavex.tools.KNMd5;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseFragment;
import com.taldedor.entity.TMMUser;
import com.taldedor.ui.activity.LoginActivity;
import com.taldedor.ui.activity.TMMainActivity;
import com.taldedor.ui.activity.my.TMSetting_RegisterActivity;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class TMLoginFragment  extends TMBaseFragment implements View.OnClickListener {


	Context mContext;

	@ViewInject(R.id.et_username)
	private EditText et_username;
	@ViewInject(R.id.et_password)
	private EditText et_password;
	@ViewInject(R.id.btn_login)
	private Button btn_login;
	@ViewInject(R.id.btn_register)
	private Button btn_register;
	

	@Override
	protected int initContentView() {
		return R.layout.tm_my_login_v2;
	}

	@Override
	protected void initData() {
		mContext = getActivity().getApplicationContext();

	}

	@Override
	protected void initViews(View fragmentView) {

	}

	@Override
	protected void initViewEvents(View fragmentView) {
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// The request is sent only when both fields hold text. The break sits inside the if,
			// so an empty username or password falls through to opening LoginActivity instead.
			if (et_username.getText().length() > 0 && et_password.getText().length() > 0) {
				requestLogin(et_username.getText().toString(), et_password.getText().toString());
				break;
			}
			Intent login_Intent = new Intent(mContext, LoginActivity.class);
			startActivity(login_Intent);
			break;
		case R.id.btn_register:
			Intent register_Intent = new Intent(getActivity(), TMSetting_RegisterActivity.class);
			startActivity(register_Intent);
			
			break;
		default:
			break;
		}
		
	}
	
	void requestLogin(String username ,String password){
		BaseRequest request = new BaseRequest(TMAPI.API_USER_LOGIN);
		Map<String, String> map = new HashMap<String, String>();
		// The password is sent as the value returned by KNMd5.MD5, not as typed, together with the
		// raw username and a fixed logintype of "1".
		map.put("password", KNMd5.MD5(password));
		map.put("username", username);
		map.put("logintype", "1");
		
		request.setEntity(map);
		HttpManager.post(request, new BaseCallback<TMMUser>() {
			@Override
			public void onSuccess(BaseResponse<TMMUser> response) {
				try {

					Gson gson = new Gson();
					// The user is rebuilt from the response's data string with Gson and saved
					// through TMUserDefault before the toast and before the host activity is
					// notified.
					TMMUser user = gson.fromJson(response.getDataString(), new TypeToken<TMMUser>() {}.getType());
					TMUserDefault.getInstance().saveLoginUserInfo(user);
					TMLog.showToast("登录成功");
					((TMMainActivity) getActivity()).loginSuccess();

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
			public void onFailedResult(String result) {
				// Server-side rejections show the returned text as a toast, while transport
				// failures above are only printed.
				TMLog.showToast(result);
			}

			@Override
			public void onStart() {
				TMLog.request("开始登陆");
				super.onStart();
			}
		});
	}

}
