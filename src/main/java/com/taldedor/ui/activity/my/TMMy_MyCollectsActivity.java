/*
 * Shows a list of collected users and opens a user's home page when a row or the adapter's row
 * callback is tapped. loadData calls requestCollectList with type "0", and that response replaces
 * the contents of blackList and refreshes the adapter. blackList is shared by the adapter, the
 * item click handler and the response callback. requestCollectList stores its type in a field, and
 * the response handler branches on that field, using selectPosition for the row a type "2"
 * response removes.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.utils.TMAPI;

import android.content.Intent;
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
import com.taldedor.ui.activity.common.TMNormal_OtherHomeActivity;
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

public class TMMy_MyCollectsActivity extends TMBaseAactivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.lv_collects)
	private ListView lv_collects;

	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;

	/**
	 * The activity owns this list and hands it to the adapter, so it is changed in place (clear,
	 * addAll, remove) and followed by notifyDataSetChanged rather than being replaced.
	 */
	List<TMMBlack> blackList = new ArrayList<TMMBlack>();
	TMMy_BlackListAdapter blackListAdapter;

	/**
	 * Stays at zero until the adapter's row callback sets it.
	 */
	int selectPosition;
	/**
	 * Type of the latest request. The response callback reads this field, not its argument, so it
	 * branches on whatever type was set last when the response arrives.
	 */
	String type ="0";

	@Override
	protected int initContentView() {
		return R.layout.tm_my_activity_my_collects_layout;
	}

	@Override
	protected void initData() {

		super.initData();

		// The adapter's row callback opens the other user's home page, passing the row's userid as
		// extra "data". It also records the position in selectPosition, which a type "2" response
		// later removes.
		blackListAdapter = new TMMy_BlackListAdapter(mContext, blackList, new TMMy_BlackListAdapter.TMList_BlackListListListener() {
			@Override
			public void onDeleteRow(final int position) {

				TMLog.action("查看简历" + position);
				selectPosition = position;
				
				TMMBlack aBlack = blackList.get(position);
				Intent intent = new Intent(mContext, TMNormal_OtherHomeActivity.class);

				intent.putExtra("data", aBlack.getUserid());

				startActivity(intent);
				
			}

		});

		lv_collects.setAdapter(blackListAdapter);
		// Row clicks go to onItemClick on this activity, which opens the same home page as the
		// adapter callback.
		lv_collects.setOnItemClickListener(this);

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
		// The initial load asks for type "0" with an empty editoruserid, which fills the list.
		requestCollectList("0","");
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;

		default:
			break;
		}

	}



	/**
	 * 请求收藏列表
	 */
	void requestCollectList(final String theType,String editoruserid) {
		// Set before posting so the callback sees this request's type.
		type = theType;
		
		BaseRequest request = new BaseRequest(TMAPI.API_USER_COLLECT);

		Map<String, String> map = new HashMap<String, String>();
		map.put("editortype", theType);
		map.put("editoruserid", editoruserid);
		request.setEntity(map);
		HttpManager.post(request, new BaseCallback<JSONObject>() {

			@Override
			public void onSuccess(BaseResponse<JSONObject> response) {

				try {

					// Type "0" replaces the list with the parsed data and tags each item
					// "collect". Type "2" removes the item at selectPosition. Any other type only
					// refreshes the adapter.
					if(type.equals("0")){
						

							Gson gson = new Gson();
							// The data string is parsed as a JSON array of TMMBlack through a
							// TypeToken, which keeps the element type that a plain List class
							// would lose. If parsing fails or yields null, the exception goes to
							// the catch below, and the old list and view stay unchanged.
							List<TMMBlack> list = gson.fromJson(response.getDataString(), new TypeToken<List<TMMBlack>>() {
							}.getType());
							TMLog.request("解析黑名单 : " + list.size());
							for (TMMBlack aBlack : list) {
								aBlack.setType("collect");
							}
							// Clearing and refilling the same list object the adapter holds lets
							// the adapter see the new items.
							blackList.clear();
							blackList.addAll(list);
							TMLog.showToast("刷新成功");
						
					}else if(type.equals("2")){
						TMLog.showToast("恢复成功");
						// If selectPosition is past the end, this throws IndexOutOfBoundsException
						// and the catch skips the refresh.
						blackList.remove(selectPosition);
					}
					
					
					blackListAdapter.notifyDataSetChanged();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {
				TMLog.request("开始请求黑名单");
				super.onStart();
			}

			@Override
			public void onFailure(HttpException e, String strMsg) {
				// Failures are only logged; the list keeps its previous contents.
				e.printStackTrace();

				System.out.println(strMsg);
			}

			@Override
			public void onFailedResult(String strMsg) {
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		switch (parent.getId()) {
		case R.id.lv_collects:
			
			TMLog.action("点击了列表" + position);
			// The position indexes blackList directly, since the adapter is built over the same
			// list.
			TMMBlack aBlack = blackList.get(position);
			Intent intent = new Intent(mContext, TMNormal_OtherHomeActivity.class);

			intent.putExtra("data", aBlack.getUserid());

			startActivity(intent);
			break;
			
		default:
			break;
		}

	}
}
