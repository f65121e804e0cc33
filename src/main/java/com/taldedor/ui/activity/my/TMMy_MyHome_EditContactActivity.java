/*
 * Edits a user's phone, WeChat and QQ fields and hands the edited object back to the caller.
 * initData reads a TMMUserInfo from the "data" extra, initViews copies its three values into the
 * text fields, and the btn_chat button writes the edited text back into that same object and
 * returns it with RESULT_OK under "contactBack".
 */
package com.taldedor.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMUserInfo;
import com.taldedor.utils.TMLog;

public class TMMy_MyHome_EditContactActivity extends TMBaseAactivity {
	TMMUserInfo userInfo;
	@ViewInject(R.id.tm_phone)
	private View tm_phone;
	@ViewInject(R.id.tm_wechat)
	private View tm_wechat;
	@ViewInject(R.id.tm_qq)
	private View tm_qq;
	@ViewInject(R.id.btn_chat)
	private Button btn_chat;
	@ViewInject(R.id.tv_phone)
	private EditText tv_phone;
	@ViewInject(R.id.tv_qq)
	private EditText tv_qq;
	@ViewInject(R.id.tv_chat)
	private EditText tv_chat;
	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		// The caller must pass a TMMUserInfo under "data". If it is absent, userInfo is null and
		// initViews throws when it reads the fields.
		userInfo = (TMMUserInfo) intent.getSerializableExtra("data");
	}

	@Override
	protected int initContentView() {
		return R.layout.tmmy_myhome_editcontact;
	}

	@Override
	protected void initViewEvents() {
		iv_back.setOnClickListener(this);
		tm_phone.setOnClickListener(this);
		tm_qq.setOnClickListener(this);
		tm_wechat.setOnClickListener(this);
		btn_chat.setOnClickListener(this);
		super.initViewEvents();
	}

	@Override
	protected void initViews() {
		tv_phone.setText(userInfo.getPhone());
		// tv_chat holds the getWeixin value.
		tv_chat.setText(userInfo.getWeixin());
		tv_qq.setText(userInfo.getQq());
		super.initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tm_phone:
			TMLog.action("点击了打电话");
			break;
		case R.id.tm_wechat:
			TMLog.action("点击了打微信");
			break;
		case R.id.tm_qq:
			TMLog.action("点击了QQ");
			break;
		case R.id.btn_chat:
			TMLog.action("点击了保持");
			back();
			break;

		default:
			break;
		}
	}

	private void back() {
		// Returns the launching intent itself, with userInfo changed in place rather than copied.
		Intent intent = getIntent();
		userInfo.setPhone(tv_phone.getText().toString());
		userInfo.setWeixin(tv_chat.getText().toString());
		userInfo.setQq(tv_qq.getText().toString());
		intent.putExtra("contactBack", userInfo);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
