/*
 * Shows the list of users returned by the TMAPI.API_USER_WHOSEEME request and opens a user's home
 * page when a row is tapped. initData binds the adapter to blackList once. Each loadData posts the
 * request, and a successful reply is parsed with Gson and replaces the contents of that same list,
 * which is what keeps the adapter in step. Tapping a row passes that entry's user id to
 * TMNormal_OtherHomeActivity.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.utils.TMAPI;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMBlack;
import com.taldedor.ui.activity.common.TMNormal_OtherHomeActivity;
import com.taldedor.ui.adapter.TMMy_LookedMeListAdapter;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TMMy_MyLookedActivity extends TMBaseAactivity implements
		OnItemClickListener {
	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	@ViewInject(R.id.lv_list)
	private ListView lv_list;
	/**
	 * Shared with the adapter, so it is refilled in place and never reassigned.
	 */
	List<TMMBlack> blackList = new ArrayList<TMMBlack>();
	TMMy_LookedMeListAdapter lookedMeListAdapter;

	@Override
	protected int initContentView() {
		return R.layout.tmmy_myhome_looked;
	}

	@Override
	protected void initData() {
		super.initData();
		lookedMeListAdapter = new TMMy_LookedMeListAdapter(mContext, blackList);
		lv_list.setAdapter(lookedMeListAdapter);
		lv_list.setOnItemClickListener(this);
		
	}

	@Override
	protected void initViewEvents() {

		iv_back.setOnClickListener(this);
		super.initViewEvents();
	}

	@Override
	protected void initViews() {
		super.initViews();
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
		super.loadData(savedInstanceState);

		// Runs on every loadData, so each call fetches the full list again.
		requestLookedMeList();
	}

	void requestLookedMeList() {
		BaseRequest request = new BaseRequest(TMAPI.API_USER_WHOSEEME);
		// The request is posted with an empty parameter map.
		HashMap<String, String> entity = new HashMap<String, String>();
		request.setEntity(entity);
		HttpManager.post(request, new BaseCallback<JSONObject>() {
			@Override
			public void onSuccess(BaseResponse<JSONObject> data) {
				try {
					Gson gson = new Gson();
					// The reply's data string must be a JSON array of TMMBlack objects. If Gson
					// returns null, list.size() below throws and the catch leaves the old rows in
					// place.
					List<TMMBlack> list = gson.fromJson(data.getDataString(),
							new TypeToken<List<TMMBlack>>() {
							}.getType());
					TMLog.request("解析开始请求谁看过我 : " + list.size());
					// Clear then add keeps the adapter's list reference valid, and duplicates from
					// the server are kept as they come.
					blackList.clear();
					blackList.addAll(list);
					lookedMeListAdapter.notifyDataSetChanged();
					// The toast appears only once the list is parsed and shown.
					TMLog.showToast("刷新成功");
				} catch (Exception e) {
					// Any parse or update error is only printed; the list and the screen stay as
					// they were and no toast is shown.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String message) {
				// A network failure is only printed, and the current rows stay unchanged.
				e.printStackTrace();
				System.out.println(message);
			}

			@Override
			public void onFailedResult(String message) {
			}

			@Override
			public void onStart() {
				TMLog.request("开始请求谁看过我");
				super.onStart();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TMLog.action("点击了列表" + position);
		// The row position is used directly as the index into blackList, and only the user id is
		// passed on.
		TMMBlack mmBlack = blackList.get(position);
		Intent intent = new Intent(mContext, TMNormal_OtherHomeActivity.class);
		intent.putExtra("data", mmBlack.getUserid());
		startActivity(intent);
	}
}
