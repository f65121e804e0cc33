/*
 * Handles responses for the home buy-time list by writing into TMHomeFragment's fields. On success
 * it parses serverlist into items and clears the fragment's list when on page 1. It then appends
 * the items, advances currentPage if the page was not empty, and refreshes the adapter. An HTTP
 * failure, a server-reported failure, or a parse error each stop the refresh spinner and set the
 * list footer to its network-error state.
 */
package com.taldedor.ui.fragment;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.taldedor.entity.TMMBuyTime;
import com.taldedor.ui.widgets.refreshview.LoadingFooter;
import com.taldedor.ui.widgets.refreshview.utils.RecyclerViewStateUtils;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页buytime列表的请求回调: 第一页替换列表, 之后的页追加, 有数据时页码加一
 */
class BuyListCallback extends BaseCallback<JSONObject> {
	// 与TMHomeFragment的REQUEST_COUNT相同
	private static final int REQUEST_COUNT = 3;
	/**
	 * Shared state: currentPage, buyTimeList, swipeRefreshLayout, recyclerView and mDataAdapter
	 * are read and written here directly.
	 */
	private final TMHomeFragment fragment;

	BuyListCallback(TMHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		TMLog.request("开始请求首页列表 第" + fragment.currentPage + "页");
		super.onStart();
	}

	@Override
	public void onSuccess(BaseResponse<JSONObject> response) {
		// Stopped first, so the spinner ends even when parsing throws below.
		fragment.swipeRefreshLayout.setRefreshing(false);
		try {
			JSONObject json = new JSONObject(response.getDataString());
			JSONArray serverlist = json.optJSONArray("serverlist");
			List<TMMBuyTime> tempList = new ArrayList<TMMBuyTime>();
			// A missing serverlist is treated as an empty page, not as an error.
			if (serverlist != null) {
				tempList = new Gson().fromJson(serverlist.toString(), new TypeToken<List<TMMBuyTime>>() {
				}.getType());
			}
			TMLog.request("首页列表 : " + tempList.size());
			if ("1".equals(json.optString("recommend"))) {
				// 没有找到相关信息, 列表是推荐的
				Toast.makeText(fragment.getActivity(), "没有找到相关信息，换个条件再试试吧", Toast.LENGTH_SHORT).show();
			}

			// Page 1 means a fresh load, so the old items are dropped; any later page appends.
			if (fragment.currentPage == 1) {
				fragment.buyTimeList.clear();
			}
			fragment.buyTimeList.addAll(tempList);
			// 空页说明没有更多了, 页码不变
			if (tempList.size() > 0) {
				// For example, page 2 with 5 items moves on to page 3, while page 3 with 0 items
				// stays at 3, so the next load asks for page 3 again.
				fragment.currentPage = fragment.currentPage + 1;
			}
			setFooterState(LoadingFooter.State.Normal);

			fragment.mDataAdapter.setData(fragment.buyTimeList);
			// 通知RecyclerView上的HeaderAndFooter适配器
			fragment.recyclerView.getAdapter().notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			TMLog.request("解析 首页列表出错: ------ " + e);
			// Any exception in parsing or updating shows the error footer; items already added
			// before the throw stay in the list.
			setFooterState(LoadingFooter.State.NetWorkError);
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		TMLog.request("网络请求出错 -------" + msg);
		fragment.swipeRefreshLayout.setRefreshing(false);
		setFooterState(LoadingFooter.State.NetWorkError);
	}

	@Override
	public void onFailedResult(String info) {
		TMLog.request("首页列表 : " + info);
		fragment.swipeRefreshLayout.setRefreshing(false);
		setFooterState(LoadingFooter.State.NetWorkError);
	}

	private void setFooterState(LoadingFooter.State state) {
		// Passes REQUEST_COUNT and no click listener to the footer helper along with the new
		// state.
		RecyclerViewStateUtils.setFooterViewState(fragment.getActivity(), fragment.recyclerView, REQUEST_COUNT, state, null);
	}
}
