/*
 * Shows the user's blacklist and lets each entry be restored. Loading and restoring both go
 * through requestBlackList, which posts an editortype code ("0" to fetch, "2" to restore) and a
 * user id to the blacklist endpoint. The success callback then either replaces the whole backing
 * list or removes one entry. blackList is shared by reference with the adapter, so every change is
 * made in place and followed by notifyDataSetChanged.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.utils.TMAPI;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMBlack;
import com.taldedor.ui.adapter.TMMy_BlackListAdapter;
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

public class TMSetting_BlackListActivity extends TMBaseAactivity implements
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;

	@ViewInject(R.id.lv_blacklist)
	private ListView lv_blacklist;

	TMMy_BlackListAdapter blackListAdapter;
	
	/**
	 * Backing list handed to the adapter; it is only changed in place (clear, addAll, remove) and
	 * never reassigned.
	 */
	List<TMMBlack> blackList = new ArrayList<TMMBlack>();
	
	int selectPosition;

	/**
	 * Holds the editortype of the most recent request.
	 */
	String type = "0";

	@Override
	protected int initContentView() {
		return R.layout.layout_setting_blacklist;
	}

	@Override
	protected void initData() {
		super.initData();
		// The adapter reports a restore tap by row position; it is turned into a user id here
		// because the later removal matches rows by id, not by index.
		blackListAdapter = new TMMy_BlackListAdapter(mContext, blackList,new TMMy_BlackListAdapter.TMList_BlackListListListener() {
			
			@Override
			public void onDeleteRow(int position) {
				TMLog.action("恢复"+position);
				selectPosition = position;
				TMMBlack black = blackList.get(position);
				requestBlackList("2",black.getUserid());
			}
		});
		lv_blacklist.setAdapter(blackListAdapter);
		lv_blacklist.setOnItemClickListener(this);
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
		// Initial fetch: editortype "0" with an empty user id asks for the full list.
		requestBlackList("0","");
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

	// 请求黑名单
	void requestBlackList(String type,String userId) {
		this.type = type;
		BaseRequest request = new BaseRequest(TMAPI.API_USER_BLACKLIST);
		Map<String, String> params = new HashMap<String, String>();
		params.put("editortype", type);
		params.put("editoruserid", userId);
		request.setEntity(params);
		HttpManager.post(request, new BaseCallback<JSONObject>() {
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
	        	TMLog.request("开始请求黑名单");
	            super.onStart();
	        }

	        @Override
	        public void onSuccess(BaseResponse<JSONObject> result) {
	        	try {
	        		// 用本次请求的type和userId: 几个请求同时进行时字段可能已被后一个请求改掉
	        		if (type.equals("0")) {
	    				// If parsing throws or yields null, the exception comes before clear, so
	    				// the rows already shown stay unchanged.
	    				List<TMMBlack> blacks = new Gson().fromJson(result.getDataString(), new TypeToken<List<TMMBlack>>() {}.getType());
	    				TMLog.request("解析黑名单 : " + blacks.size());
	    				blackList.clear();
	    				blackList.addAll(blacks);
	        			TMLog.showToast("刷新成功");
	        		}else if (type.equals("2")) {
	        			TMLog.showToast("恢复成功");
	        			// Removes only the first row whose user id matches, e.g. rows A, B, C with
	        			// B restored become A, C; if nothing matches, the list is unchanged but
	        			// the adapter is still refreshed.
	        			for (int i = 0; i < blackList.size(); i++)
	        				if (userId.equals(blackList.get(i).getUserid())) {
	        					blackList.remove(i);
	        					break;
	        				}
	        		}
	    			blackListAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	    });
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv_blacklist:
			TMLog.action("点击了列表"+position);
			break;

		default:
			break;
		}
	}
}
