/*
 * Lets the user change their password from three text fields. onClick validates the fields when
 * the done button is tapped and calls changePwd only if every check passes. changePwd sends the
 * old and new passwords through KNMd5.MD5 to the change-password endpoint and clears the form on
 * success.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.utils.TMAPI;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evlavex.tools.KNMd5;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMUser;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class TMSetting_ChangePwdActivity extends TMBaseAactivity {

	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	
	@ViewInject(R.id.btn_done)
	private Button btn_done;
	
	@ViewInject(R.id.et_oldpwd)
	EditText et_oldpwd;
	
	@ViewInject(R.id.et_newpwd)
	EditText et_newpwd;
	

	@ViewInject(R.id.et_newpwd_sure)
	EditText et_newpwd_sure;
	
	@Override
	protected int initContentView() {
		return R.layout.layout_setting_changepwd;
	}
	
	@Override
	protected void initData() {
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
			TMLog.action("点击了确认修改密码");
			String oldPwd = et_oldpwd.getText().toString();
			String newPwd = et_newpwd.getText().toString();
			String newPwdSure = et_newpwd_sure.getText().toString();
			// The else-if chain stops at the first empty field, so only one toast is shown however
			// many fields are blank.
			Boolean hasEmpty = false;
			if (oldPwd == null || oldPwd.length() == 0) {
				hasEmpty = true;
			}else if (newPwd == null || newPwd.length() == 0) {
				hasEmpty = true;
			}else if (newPwdSure == null || newPwdSure.length() == 0) {
				hasEmpty = true;
			}
			if (hasEmpty) {
				TMLog.showToast("请完成填写新旧密码");
				return;
			}
			// Checks run in a fixed order: empty fields, then new equal to old, then mismatched
			// confirmation; e.g. old "abc", new "abc", confirm "abd" gets the same-password toast,
			// not the mismatch one.
			if (newPwd.equals(oldPwd)) {
				TMLog.showToast("新旧密码不能相同");
				return;
			}
			if (!newPwd.equals(newPwdSure)) {
				TMLog.showToast("两次填写的新密码不一致");
				return;
			}
			changePwd(oldPwd, newPwd);
			break;
		default:
			break;
		}
	}
	
	void changePwd(String oldPwd ,String newPwd) {
		BaseRequest request = new BaseRequest(TMAPI.API_USER_CHANGE_PWD);
		Map<String, String> params = new HashMap<String, String>();
		// The confirmation field is never sent; it only gates the request in onClick.
		params.put("oldpassword", KNMd5.MD5(oldPwd));
		params.put("newpassword", KNMd5.MD5(newPwd));
		request.setEntity(params);
		// The response is typed as TMMUser, but onSuccess does not read it; only the fact of
		// success is used.
		HttpManager.post(request, new BaseCallback<TMMUser>() {
	        @Override
	        public void onFailedResult(String errorStr) {
	        	
	        }

	        @Override
	        public void onFailure(HttpException throwable, String errorMsg) {
	            throwable.printStackTrace();
	            System.out.println(errorMsg);
	        }

	        @Override
	        public void onStart() {
	        	TMLog.request("开始修改密码");
	            super.onStart();
	        }

	        @Override
	        public void onSuccess(BaseResponse<TMMUser> result) {
	        	try {
	    			TMLog.showToast("修改成功");
	    			// With all three fields cleared, a second tap on done hits the empty-field
	    			// check instead of resending the same change.
	    			et_newpwd.setText("");
	    			et_oldpwd.setText("");
	    			et_newpwd_sure.setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	    });
	}
}
