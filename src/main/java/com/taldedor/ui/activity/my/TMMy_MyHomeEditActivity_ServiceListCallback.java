/*
 * Handles the service-list reply. It parses the data into TMMServices and replaces the contents of
 * the activity's serviceList, then refreshes the adapter and list height.
 */
package com.taldedor.ui.activity.my;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.taldedor.entity.TMMServices;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseResponse;

import java.util.List;

import org.json.JSONObject;

class TMMy_MyHomeEditActivity_ServiceListCallback extends
		BaseCallback<JSONObject> {
	final TMMy_MyHomeEditActivity activity;

	TMMy_MyHomeEditActivity_ServiceListCallback(
			TMMy_MyHomeEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse<JSONObject> baseResponse) {
		try {
			List<TMMServices> newList = new Gson().fromJson(
					baseResponse.getDataString(),
					new TMMy_MyHomeEditActivity_ServiceListTypeToken(this).getType());
			TMLog.request("服务列表请求ok : " + newList.size());
			// The list is cleared and refilled in place, because the adapter holds this same
			// instance.
			activity.serviceList.clear();
			activity.serviceList.addAll(newList);
			activity.serviceAdapter.notifyDataSetChanged();
			activity.changeServiceListUI();
			TMLog.showToast("刷新成功");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A failed result or network failure leaves the previously shown list unchanged.
	 */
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
		TMLog.request("开始请求服务列表");
		super.onStart();
	}
}
