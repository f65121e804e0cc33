/*
 * Handles the upload-token reply. It reads "token" from the response data and starts uploading the
 * chosen image's original file through updateImage.
 */
package com.taldedor.ui.activity.my;

import com.lidroid.xutils.exception.HttpException;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseResponse;

import org.json.JSONObject;

class TMMy_MyHomeEditActivity_QiniuTokenCallback extends
		BaseCallback<JSONObject> {
	final TMMy_MyHomeEditActivity activity;

	TMMy_MyHomeEditActivity_QiniuTokenCallback(
			TMMy_MyHomeEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse<JSONObject> baseResponse) {
		try {
			// The response data is parsed as a JSON object, and a missing "token" key throws into
			// the catch below.
			String dataString = baseResponse.getDataString();
			JSONObject tokenJson = new JSONObject(dataString);
			String tokenStr = tokenJson.getString("token");
			TMLog.request("七牛token请求ok : "
					+ baseResponse.toString());
			// 上传图片
			activity.updateImage(activity.selectImage.getFilePathOriginal(), tokenStr);
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure or a null selectImage ends the flow here with the indicator hidden.
			activity.hideProgress();
		}

	}

	@Override
	public void onFailedResult(String content) {
		activity.hideProgress();
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		exception.printStackTrace();
		System.out.println(msg);
		activity.hideProgress();
	}

	@Override
	public void onStart() {
		TMLog.request("开始请求七牛token列表");
		super.onStart();
	}

}
