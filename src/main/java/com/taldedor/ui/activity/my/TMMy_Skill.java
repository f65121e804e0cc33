/*
 * Lists the user's own services and keeps the list in step with the server. Each onResume reloads
 * the whole list with requestServiceList, replaces serviceList, and resizes the ListView to fit.
 * The add button opens the service editor with type "0". A row tap opens the same editor with type
 * "1" and the chosen item, and remembers that item in editServiceModel. The edited copy returned
 * with request code editService then replaces it in place. A delete from the adapter stores the
 * row in deleteServicePosition and posts a delete, which removes the row locally on success.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.utils.TMAPI;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evlavex.tools.KNDensityUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMServices;
import com.taldedor.ui.adapter.TMMyServiceListAdapter;
import com.taldedor.ui.adapter.TMMyServiceListAdapter.TMList_ServiceListListListener;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TMMy_Skill extends TMBaseAactivity implements
		AdapterView.OnItemClickListener, TMList_ServiceListListListener {
	/**
	 * Request code that lets onActivityResult tell an edit result from other results.
	 */
	private static final int editService = 6;
	@ViewInject(R.id.mtv_add)
	private TextView mtv_add;

	@ViewInject(R.id.lv_service)
	private ListView lv_service;

	@ViewInject(R.id.ll_back)
	private ImageButton back;

	@Override
	protected int initContentView() {
		return R.layout.tm_myskill_ui;
	}

	TMMyServiceListAdapter serviceAdapter;
	/**
	 * Shared with the adapter. The list is cleared and refilled, never replaced, so the adapter
	 * keeps seeing the same object, and notifyDataSetChanged shows the changes.
	 */
	List<TMMServices> serviceList = new ArrayList<TMMServices>();

	@Override
	protected void initData() {
		super.initData();
		serviceAdapter = new TMMyServiceListAdapter(mContext, serviceList, 1,
				this);

		lv_service.setAdapter(serviceAdapter);
		lv_service.setOnItemClickListener(this);
	}

	@Override
	protected void initViewEvents() {
		mtv_add.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mtv_add:// 添加
			Intent in = new Intent(mContext,
					TMMy_MyHomeAddServicesActivity.class);
			in.putExtra("type", "0");
			startActivity(in);
			break;
		case R.id.ll_back:// 返回
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv_service:
			TMLog.action("点击了列表" + position);
			Intent intent = new Intent(mContext,
					TMMy_MyHomeAddServicesActivity.class);
			// The tapped item goes to the editor, and its reference is kept so the returned copy
			// can replace the same entry.
			intent.putExtra("data", serviceList.get(position));
			intent.putExtra("type", "1");

			editServiceModel = serviceList.get(position);
			startActivityForResult(intent, editService);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// JPush is told first, then the list is reloaded every time the screen comes back.
		// Services added in the editor appear because of this reload.
		JPushInterface.onResume(getApplicationContext());
		super.onResume();
		requestServiceList();
	}

	/**
	 * Written by onDeleteRow just before requestDeleteService runs. It is read again in the
	 * success callback to remove the same row.
	 */
	int deleteServicePosition;

	void requestDeleteService() {
		showProgress();

		BaseRequest br = new BaseRequest(TMAPI.ServerUrl + "Home/User/editoruserserviceinfo");
		Map<String, String> m = new HashMap<String, String>();
		m.put("serviceid", serviceList.get(deleteServicePosition).getServiceid());// serviceid 服务ID
		// editortype "2" is the value this screen sends for a delete on the shared edit endpoint.
		m.put("editortype", "2");
		br.setEntity(m);

		HttpManager.post(br,
				new BaseCallback<JSONObject>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						error.printStackTrace();
						System.out.println(msg);
						hideProgress();
					}

					@Override
					public void onFailedResult(String msg) {
						hideProgress();
					}

					@Override
					public void onStart() {
						TMLog.request("开始请求服务列表");
						super.onStart();
					}

					@Override
					public void onSuccess(
							BaseResponse<JSONObject> responseInfo) {
						hideProgress();
						try {
							TMLog.showToast("删除成功");
							// The row is removed only after the server confirms, then the ListView
							// height is recomputed for one row fewer.
							serviceList.remove(deleteServicePosition);
							serviceAdapter.notifyDataSetChanged();
							changeServiceListUI();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	void requestServiceList() {
		BaseRequest br = new BaseRequest(
				TMAPI.API_USER_SERVICE);
		Map<String, String> m = new HashMap<String, String>();
		m.put("userid", TMUserDefault.getInstance()
				.getUserid());
		br.setEntity(m);

		HttpManager.post(br,
				new BaseCallback<JSONObject>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						error.printStackTrace();
						System.out.println(msg);
					}

					@Override
					public void onFailedResult(String msg) {
					}

					@Override
					public void onStart() {
						TMLog.request("开始请求服务列表");
						super.onStart();
					}

					@Override
					public void onSuccess(
							BaseResponse<JSONObject> responseInfo) {
						try {

							String data = responseInfo.getDataString();
							Gson gson = new Gson();
							// The data string is expected to be a JSON array of services. If
							// parsing fails or gives null, the catch leaves the current list as it
							// was.
							List<TMMServices> services = gson
									.fromJson(
											data,
											new TypeToken<List<TMMServices>>() {
											}.getType());
							TMLog.request("服务列表请求ok : " + services.size());
							// Replaces the contents in place rather than appending, so repeated
							// reloads in onResume never duplicate rows.
							serviceList.clear();
							serviceList.addAll(services);
							serviceAdapter.notifyDataSetChanged();
							changeServiceListUI();
							TMLog.showToast("刷新成功");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Sizes the ListView to show every row at once: 80dp times the row count, in pixels. For
	 * example, 3 services give dip2px(80) × 3, and an empty list gives height 0.
	 */
	final void changeServiceListUI() {
		ViewGroup.LayoutParams params = lv_service.getLayoutParams();
		params.height = KNDensityUtil.dip2px(mContext, 80) * serviceList.size();
		lv_service.setLayoutParams(params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TMLog.action("返回页面回传arg0 = " + requestCode + "arg1 = " + resultCode);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case editService:
				// Any exception here is swallowed and the list stays as it was. Examples are a
				// null result Intent, or indexOf returning -1 so that remove(-1) throws before any
				// change.
				try {
					TMMServices servicesBack = (TMMServices) data
							.getSerializableExtra("servicesBack");
					if (servicesBack != null) {
						TMLog.action(servicesBack.toString());
						// The remembered item is found by indexOf, and the returned copy is put
						// back at the same index, so the row keeps its position.
						int index = serviceList.indexOf(editServiceModel);
						serviceList.remove(index);
						serviceList.add(index, servicesBack);

						serviceAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
				}

				break;
			}
		}
	}

	TMMServices editServiceModel;

	@Override
	public void onOrderNowRow(int position) {
	}

	@Override
	public void onDeleteRow(int position) {
		// The position is stored in a field because the delete callback runs later and reads it
		// from there.
		deleteServicePosition = position;
		requestDeleteService();
	}
}
