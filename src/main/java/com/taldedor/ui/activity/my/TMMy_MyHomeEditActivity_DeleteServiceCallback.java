/*
 * Handles the reply to requestDeleteService. On success it removes the row at
 * deleteServicePosition, refreshes the adapter and shrinks the list; every outcome hides the
 * progress indicator.
 */
package com.taldedor.ui.activity.my;

import com.lidroid.xutils.exception.HttpException;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseResponse;

import org.json.JSONObject;

class TMMy_MyHomeEditActivity_DeleteServiceCallback extends
		BaseCallback<JSONObject> {
	final TMMy_MyHomeEditActivity activity;

	TMMy_MyHomeEditActivity_DeleteServiceCallback(
			TMMy_MyHomeEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse<JSONObject> baseResponse) {
		activity.hideProgress();
		try {
			TMLog.showToast("删除成功");
			// This removes whichever service is at the stored position when the reply arrives. Any
			// exception is printed, and the list is left as it was.
			activity.serviceList.remove(activity.deleteServicePosition);
			activity.serviceAdapter.notifyDataSetChanged();
			activity.changeServiceListUI();
		} catch (Exception e) {
			e.printStackTrace();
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
		TMLog.request("开始请求服务列表");
		super.onStart();
	}
}
