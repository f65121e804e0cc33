/*
 * Login screen that posts the typed username and password through HttpManager to
 * TMAPI.API_USER_LOGIN. On success the response data string is parsed with Gson into a TMMUser,
 * stored through TMUserDefault, mLoginSuccess() is called and the screen closes; a failed result
 * is shown as a toast. View lookups and listeners are set up in init(), which the initViewEvents
 * hook calls, so the fields are null before that hook runs.
 */
package com.taldedor.ui.activity;

import com.taldedor.utils.TMAPI;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.evlavex.tools.KNMd5;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.taldedor.R;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMUser;
import com.taldedor.ui.activity.my.TMSetting_RegisterActivity;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends TMBaseAactivity implements OnClickListener {
	private Button btn_login;
	private EditText name, password;
	private Button btn_register;
	private ImageView back;
	private Context context;

	@Override
	protected int initContentView() {
		return R.layout.activity_login;
	}

	@Override
	protected void initViewEvents() {

		// Kept for the register Intent built in onClick.
		context = this;
		init();
	}

	private void init() {
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		name = (EditText) findViewById(R.id.login_et_username);
		password = (EditText) findViewById(R.id.login_et_password);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.imageView_title_back);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_title_back:
			finish();
			break;
		case R.id.btn_login:
			// Values are sent as typed, with no trimming or empty check, so blank fields still
			// produce a request.
			String userName = name.getText().toString();
			String userPwd = password.getText().toString();
			requestLogin(userName, userPwd);
			break;
		case R.id.btn_register:
			startActivity(new Intent(context, TMSetting_RegisterActivity.class));
			break;
		default:
			break;
		}
	}

	void requestLogin(String username, String password) {
		String url = TMAPI.API_USER_LOGIN;
		BaseRequest request = new BaseRequest(url);
		Map<String, String> map = new HashMap<String, String>();
		// Only the KNMd5.MD5 result of the password goes into the request, not the typed text;
		// logintype is fixed at 1.
		map.put("password", KNMd5.MD5(password));
		map.put("username", username);
		map.put("logintype", "1");
		request.setEntity(map);

		HttpManager.post(request, new BaseCallback<TMMUser>() {
			@Override
			public void onFailedResult(String message) {
				TMLog.showToast(message);
			}

			@Override
			public void onFailure(HttpException error, String message) {
				// Transport errors only print to the console; unlike onFailedResult, the user sees
				// no toast.
				error.printStackTrace();
				System.out.println(message);
			}

			@Override
			public void onStart() {
				TMLog.request("开始登陆");
				super.onStart();
			}

			@Override
			public void  onSuccess(BaseResponse<TMMUser> response) {
				try {
					Gson gson = new Gson();
					// The anonymous TypeToken subclass captures TMMUser as the target type for
					// Gson.
					Type type = new TypeToken<TMMUser>() {
					}.getType();
					TMMUser user = gson.fromJson(response.getDataString(), type);
					// The user is saved before mLoginSuccess() and finish(); if parsing throws,
					// the catch skips all three and the screen stays open.
					TMUserDefault.getInstance().saveLoginUserInfo(user);
					TMLog.showToast("登录成功");
					mLoginSuccess();
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
