/*
 * Handles the user-info reply. It parses the data into TMMUserInfo, assigns it to the activity,
 * stores it through TMUserDefault and redraws the form with updateUser.
 */
package com.taldedor.ui.activity.my;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseResponse;

import org.json.JSONObject;

class TMMy_MyHomeEditActivity_UserInfoCallback extends
		BaseCallback<JSONObject> {
	final TMMy_MyHomeEditActivity activity;

	TMMy_MyHomeEditActivity_UserInfoCallback(
			TMMy_MyHomeEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse<JSONObject> baseResponse) {
		try {
			// userInfo is assigned here and nowhere else in these files, so its getters and
			// setters are used on a value this callback has set.
			activity.userInfo = new Gson().fromJson(
					baseResponse.getDataString(),
					new TMMy_MyHomeEditActivity_UserInfoTypeToken(this).getType());
			TMLog.request("用户详情 ok: " + activity.userInfo.toString());
			TMUserDefault.getInstance().saveNewUserInfo(activity.userInfo);
			activity.updateUser();
		} catch (Exception e) {
			// If parsing or the form update throws, the error is only printed, and the form keeps
			// whatever it showed before.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailedResult(String content) {

	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		exception.printStackTrace();
		System.out.println(msg);
	}

	@Override
	public void onStart() {
		TMLog.request("开始用户详情");
		super.onStart();
	}
}
