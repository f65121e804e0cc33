/*
 * Shows a paged list of the user's orders, filtered by two selectors: the top radio buttons set
 * orderType to 2 or 1, and the five text tabs set orderState from 0 to 4. Each selection change,
 * refresh, show or start resets pagerNum to 1 and calls requestOrderList, while load-more
 * increments it. Replies either replace or extend orderList, which backs the adapter. An
 * empty-state header is added or removed to match the list, and tapping a row opens the order
 * detail screen with the order and the current filters.
 */
package com.taldedor.ui.fragment;

import com.taldedor.utils.TMAPI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseFragment;
import com.taldedor.entity.TMMOrder;
import com.taldedor.ui.activity.order.TMOrder_OrderDetailActivity;
import com.taldedor.ui.adapter.TMOrderListAdapter;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;
import com.xlist.XListView;
import com.xlist.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class TMOrderFragment extends TMBaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,IXListViewListener{

	@ViewInject(R.id.rb_top_left)
	private RadioButton rb_top_left;
	@ViewInject(R.id.rb_top_right)
	private RadioButton rb_top_right;

	@SuppressWarnings("deprecation")
	@ViewInject(R.id.tv_topType_01)
	private TextView tv_topType_01;
	@ViewInject(R.id.tv_topType_02)
	private TextView tv_topType_02;
	@ViewInject(R.id.tv_topType_03)
	private TextView tv_topType_03;
	@ViewInject(R.id.tv_topType_04)
	private TextView tv_topType_04;
	@ViewInject(R.id.tv_topType_05)
	private TextView tv_topType_05;
	
	// 判断被选中的是谁
	private TextView selectTextView;
	@ViewInject(R.id.lv_order)
	XListView lv_order;
	
	Context mContext;
	View emptyView;
	
	TMOrderListAdapter orderListAdapter;
	/**
	 * The defaults select orderType 2 (the left radio button), orderState 0 and the first page.
	 */
	int orderType = 2, pagerNum = 1,orderState = 0;
	/**
	 * Handed to the adapter in initData and afterwards only cleared or appended to, never
	 * reassigned, with notifyDataSetChanged after each change.
	 */
	List<TMMOrder> orderList = new ArrayList<TMMOrder>();

	@Override
	protected int initContentView() {
		return R.layout.tm_order_v2;
	}

	@Override
	protected void initData() {
		mContext = getActivity().getApplicationContext();
		orderListAdapter = new TMOrderListAdapter(mContext, orderList);
		lv_order.setAdapter(orderListAdapter);
		lv_order.setOnItemClickListener(this);
	}

	@Override
	public void onStart() {
		// Reloads from the first page each time the fragment starts, before the superclass call.
		pagerNum = 1;
		requestOrderList();
		super.onStart();
	}

	@Override
	protected void initViews(View fragmentView) {
		selectTextView = tv_topType_01;
		initXlistView();
		
	}

	private void initXlistView() {
		lv_order.setFooterDividersEnabled(false);
		lv_order.setHeaderDividersEnabled(false);
		lv_order.setXListViewListener(this);
		lv_order.setFootClickEnadle(false);
		lv_order.setHeadClickEnadle(false);
		lv_order.setCacheColorHint(getResources().getColor(R.color.tm_tra));
		lv_order.setSelector(getResources().getDrawable(R.color.tm_tra));
		lv_order.hideFooterLine();
		
	}
	
	@Override
	protected void initViewEvents(View fragmentView) {
		rb_top_left.setOnClickListener(this);
		rb_top_right.setOnClickListener(this);
		tv_topType_01.setOnClickListener(this);
		tv_topType_02.setOnClickListener(this);
		tv_topType_03.setOnClickListener(this);
		tv_topType_04.setOnClickListener(this);
		tv_topType_05.setOnClickListener(this);
	}
	
	@Override
	public void willShow() {
		pagerNum = 1;
		requestOrderList();
	}
	
	private void changeSecondType(int type,TextView tv) {
		pagerNum = 1;
		orderState = type;
		TMLog.action("点击了top type 0"+type);
		// The previous tab goes back to title_text_d and the new one turns white before
		// selectTextView moves to it.
		selectTextView.setTextColor(getResources().getColor(R.color.title_text_d));
		tv.setTextColor(getResources().getColor(R.color.tm_white));
		selectTextView = tv;
		requestOrderList();

	}
	
	

	 
	
	/**
	 * 请求订单列表
	 */
	void requestOrderList() {
		
		showProgress();
		BaseRequest request = new BaseRequest(
				TMAPI.API_MY_ORDER_LIST);
		Map<String, String> map = new HashMap<String, String>();
		
		// All three filters are sent as strings. For the right tab, the third state tab and the
		// second page, the entity is orderType "1", orderState "2", page "2".
		map.put("orderType", orderType+"");
		map.put("orderState", orderState+"");
		map.put("page", pagerNum+"");
		request.setEntity(map);

		HttpManager.post(request, new BaseCallback<JSONObject>() {
			@Override
			public void onSuccess(BaseResponse<JSONObject> response) {
				hideProgress();
				stopRefresh();
				try {

					TMLog.showToast("刷新成功");
					JSONObject json = new JSONObject(response.getDataString());
					JSONArray jsonArray = json.getJSONArray("orderlist");

					Gson gson = new Gson();
					List<TMMOrder> tempData = gson.fromJson(jsonArray.toString(), new TypeToken<List<TMMOrder>>() {}.getType());
					TMLog.request("解析订单列表 : " + tempData.size());
					// Page 1 replaces the list and later pages append to it, so a refresh or
					// filter change drops orders loaded for the previous query.
					if(pagerNum == 1){
						orderList.clear();
					}
					
					orderList.addAll(tempData);
					// Load-more is offered only when at least 20 orders are held and this reply
					// was not empty. For example, a first page of 20 followed by an empty page
					// leaves 20 held but turns load-more off.
					if (orderList.size() >= 20) {
						lv_order.setPullLoadEnable(true);
					}else{
						lv_order.setPullLoadEnable(false);
					}
					if(tempData.size() == 0){
						lv_order.setPullLoadEnable(false);
					}
					orderListAdapter.notifyDataSetChanged();
					
					if(orderList.size() == 0){
						// One header is counted before the empty view is added, so a count of 1
						// means the empty view is absent and 2 means it is showing. This keeps the
						// empty view from being added twice or removed when absent.
						if(lv_order.getHeaderViewsCount()==1){
							emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.tm_message_empty, null);
							lv_order.addHeaderView(emptyView);

						}
					}else{
						//把空显提示隐藏
						if(lv_order.getHeaderViewsCount()==2){
							lv_order.removeHeaderView(emptyView);
						}
						
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
				System.out.println(msg);
				stopRefresh();
				// Undoes the increment from onLoadMore, so the next load-more asks for the same
				// page again; page 1 is never lowered.
				if (pagerNum > 1)
					pagerNum--;
				hideProgress();
			}


			
			@Override
			public void onFailedResult(String result) {
				stopRefresh();
				// A server-side rejection empties the list whatever page was requested; the
				// empty-state header is not touched here.
				orderList.clear();
				orderListAdapter.notifyDataSetChanged();
				hideProgress();
			}
			
			@Override
			public void onStart() {
				TMLog.request("开始订单列表");
				super.onStart();
			}


			@Override
			public void onCancelled() {
				hideProgress();
				super.onCancelled();
			}
		});


		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.rb_top_left:
			orderType = 2;
			pagerNum = 1;
			TMLog.action("点击了top1");
			requestOrderList();
			break;
		case R.id.rb_top_right:
			orderType = 1;
			pagerNum = 1;
			TMLog.action("点击了top2");
			requestOrderList();
			break;
		case R.id.tv_topType_01:
			
			changeSecondType(0, tv_topType_01);
			break;
		case R.id.tv_topType_02:
			
			changeSecondType(1, tv_topType_02);
			break;
		case R.id.tv_topType_03:
			
			changeSecondType(2, tv_topType_03);
			break;
		case R.id.tv_topType_04:
			
			changeSecondType(3, tv_topType_04);
			break;
		case R.id.tv_topType_05:
			
			changeSecondType(4, tv_topType_05);
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		
		case R.id.lv_order:
			// Row positions include the leading header, so position 1 maps to orderList.get(0).
			// With an empty list, only headers exist and nothing opens.
			if(orderList.size()>0){
				TMLog.action("点击了列表"+(position-1));
				Intent order_detail_intent = new Intent(mContext, TMOrder_OrderDetailActivity.class);
				order_detail_intent.putExtra("data", orderList.get(position-1));
				order_detail_intent.putExtra("orderType", orderType+"");
				// The detail screen receives the tapped order under "data" and both filters as
				// strings, with the state under the key "orderStart".
				order_detail_intent.putExtra("orderStart", orderState+"");
				startActivity(order_detail_intent);
			}

			break;

		default:
			break;
		}
		
	}

	@Override
	public void onRefresh() {
		pagerNum = 1;
		requestOrderList();
	}

	@Override
	public void onLoadMore() {
		
		// Advances before requesting; a transport failure steps the page back.
		pagerNum++;	
		requestOrderList();
	}
	
	/**
	 * Ends both the pull-to-refresh and load-more indicators, since the same request path serves
	 * both gestures.
	 */
	public void stopRefresh(){
		lv_order.stopRefresh();
		lv_order.stopLoadMore();
	}
	 

}
