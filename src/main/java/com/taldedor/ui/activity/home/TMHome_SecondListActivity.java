/*
 * Shows a two-column staggered grid of user time offers for one service, fetched page by page from
 * the server and filtered by service code, age, gender and price. initData loads the chosen
 * service from the local store using the code in the intent. initTab turns that service into the
 * first servicecode and the tab title, and loadData then asks for page 1. requestBuylList reads
 * the shared filter fields and currentPage. On success it merges results into buyTimeList, which
 * DataAdapter renders from the same list object. Pull-to-refresh, scrolling to the end and the two
 * tab popups all reset or advance currentPage and then call requestBuylList again.
 */
package com.taldedor.ui.activity.home;

import com.taldedor.utils.TMAPI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMDBServices;
import com.taldedor.entity.TMMBuyTime;
import com.taldedor.entity.TMMServiceprice;
import com.taldedor.entity.TMMServices;
import com.taldedor.ui.activity.common.TMNormal_OtherHomeActivity;
import com.taldedor.ui.adapter.TMBuyTime_RecyclAdapter;
import com.taldedor.ui.dig.TMDig_ChooseDoubleList;
import com.taldedor.ui.popupwindow.ScreenPopupWindow;
import com.taldedor.ui.widgets.flowlayout.FlowLayout;
import com.taldedor.ui.widgets.refreshview.EndlessRecyclerOnScrollListener;
import com.taldedor.ui.widgets.refreshview.HeaderAndFooterRecyclerViewAdapter;
import com.taldedor.ui.widgets.refreshview.LoadingFooter;
import com.taldedor.ui.widgets.refreshview.utils.RecyclerViewStateUtils;
import com.taldedor.utils.TMDao;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;
import com.tools.GlideCircleTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 二级服务列表
 */

public class TMHome_SecondListActivity extends TMBaseAactivity {

	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;

	ArrayList<String> items_left = new ArrayList<String>();
	ArrayList<String> items_Right = new ArrayList<String>();

	List<TMDBServices> servicesList_Left = new ArrayList<TMDBServices>();
	List<TMDBServices> servicesList_Right = new ArrayList<TMDBServices>();
	/**
	 * Holds every loaded row. DataAdapter is given this same list object rather than a copy, so
	 * any clear or addAll here changes what the grid shows and must be followed by a
	 * notifyDataSetChanged on the wrapping adapter.
	 */
	List<TMMBuyTime> buyTimeList = new ArrayList<TMMBuyTime>();

	private int page = 1;

	RecyclerView recyclerView;

	TMBuyTime_RecyclAdapter mMeizhiListAdapter;
	DataAdapter mDataAdapter = null;
	/**
	 * Wraps mDataAdapter so the loading footer can sit below the rows. The RecyclerView is bound
	 * to this wrapper, so change notifications go to it and not to mDataAdapter.
	 */
	HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
	SwipeRefreshLayout swipeRefreshLayout;

	private RelativeLayout v_buytime_top01;
	private RelativeLayout v_buytime_top02;

	TextView tv_buytime_top01;

	TMDig_ChooseDoubleList serviceDialog;
	/**
	 * Passed unchanged to every footer-state call in this class.
	 */
	private static final int REQUEST_COUNT = 3;

	/**
	 * Set in initData and read without a null check in initTab, so the service code must exist in
	 * the local store.
	 */
	private TMDBServices selectService;

	@Override
	protected int initContentView() {
		return R.layout.activity_home_secondlistdialog;
	}

	@Override
	protected void initData() {
		super.initData();
		// The "data" extra is expected to hold the service code as a String.
		String serviceCode = (String) getIntent().getSerializableExtra("data");

		// 选中的服务
		selectService = TMDao.getInstance(mContext).loadService(serviceCode);

	}

	@Override
	protected void initViewEvents() {
		// The two tab views are looked up in initTab, so initViews must already have run or these
		// calls would hit null fields.
		iv_back.setOnClickListener(this);
		v_buytime_top01.setOnClickListener(this);
		v_buytime_top02.setOnClickListener(this);
		super.initViewEvents();
	}

	@Override
	protected void initViews() {
		super.initViews();
		recyclerView = (RecyclerView) findViewById(R.id.rv_buytime);
		mDataAdapter = new DataAdapter(this);

		// Hands over the activity's own list, so the adapter and activity always see the same
		// rows.
		mDataAdapter.setData(buyTimeList);
		mDataAdapter.setOnMeizhiTouchListener(new OnMeizhiTouchListener() {

			@Override
			public void onTouch(View view, View userhead, View card, TMMBuyTime buyTime) {
				if (buyTime != null) {
					TMLog.action("点击了整体" + buyTime.getUserid());

					Intent intent = new Intent(mContext, TMNormal_OtherHomeActivity.class);
					intent.putExtra("data", buyTime.getUserid());
					startActivity(intent);

					if (view == userhead) {
						TMLog.action("点击了头像" + buyTime.getUserid());
					}

				}
			}
		});

		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
		recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

		// 瀑布流
		final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		// Registered after the adapter and layout manager are set. Each call to onLoadNextPage
		// asks for currentPage, which success has already moved past the last filled page.
		recyclerView.setFocusable(false);

		// recyclerView滑动监听
		recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

			@Override
			public void onLoadNextPage(View view) {
				super.onLoadNextPage(view);
				// 正在加载时不重复请求
				LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
				if (state == LoadingFooter.State.Loading) {
					return;
				}

				// 设置底部Footer为正在加载更多状态
				RecyclerViewStateUtils.setFooterViewState(TMHome_SecondListActivity.this, recyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);

				// 开始请求数据
				requestBuylList();
			}
		});

		// initTab must run before the first request in loadData, because it replaces the empty
		// servicecode with the selected service's code.
		initTab();
		initRefresh();
	}

	/**
	 * 初始化Tab的各个标题设置
	 */
	private void initTab() {

		tv_buytime_top01 = (TextView) findViewById(R.id.tv_buytime_top01);

		v_buytime_top01 = (RelativeLayout) findViewById(R.id.v_buytime_top01);
		v_buytime_top02 = (RelativeLayout) findViewById(R.id.v_buytime_top02);


		servicecode = selectService.getSmallpositioncode();
		// The tab title reads "big position-small position", and the request filters on the small
		// position code.
		tv_buytime_top01.setText(selectService.getBigposition() + "-" + selectService.getSmallposition());

	}

	/**
	 * 初始化下拉刷新
	 */
	private void initRefresh() {
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// Emptying the grid before the reply arrives gives instant feedback. Resetting
				// currentPage to 1 makes the success branch replace the list instead of appending
				// to it.
				buyTimeList.clear();
				mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
				currentPage = 1;
				requestBuylList();
			}
		});
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
		super.loadData(savedInstanceState);

		// 请求数据
		requestBuylList();
	}

	/**
	 * These fields are shared request state. currentPage is the next page to ask for, and the four
	 * strings are sent as they are, so the popups replace whole values.
	 */
	int currentPage = 1;
	String servicecode = "";
	String age = "0;100";
	String gender = "";
	String price = "0;10000";

	/**
	 * Builds one POST from the current filter fields and page number. Every callback path stops
	 * the refresh spinner and sets the footer to a final state, either Normal or NetWorkError, so
	 * the loading guard in onLoadNextPage lets the next scroll through.
	 */
	void requestBuylList() {

		BaseRequest request = new BaseRequest(TMAPI.API_BUYTIME_LIST);
		Map<String, String> params = new HashMap<String, String>();
		params.put("servicecode", servicecode);
		params.put("age", age);
		params.put("gender", gender);
		params.put("price", price);
		params.put("page", currentPage + "");
		request.setEntity(params);

		HttpManager.post(request, new BaseCallback<JSONObject>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed request leaves both the list and currentPage untouched, so the next
				// end-of-list scroll asks for the same page again.
				swipeRefreshLayout.setRefreshing(false);
				RecyclerViewStateUtils.setFooterViewState(TMHome_SecondListActivity.this, recyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, null);

			}

			@Override
			public void onFailedResult(String arg0) {
				swipeRefreshLayout.setRefreshing(false);
				RecyclerViewStateUtils.setFooterViewState(TMHome_SecondListActivity.this, recyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, null);

			}

			@Override
			public void onStart() {
				TMLog.request("开始请求" + "卖时间");
				super.onStart();
			}

			@Override
			public void onSuccess(BaseResponse<JSONObject> response) {
				swipeRefreshLayout.setRefreshing(false);
				// 设置底部Footer为普通状态
				RecyclerViewStateUtils.setFooterViewState(TMHome_SecondListActivity.this, recyclerView, REQUEST_COUNT, LoadingFooter.State.Normal, null);

				try {
					JSONObject json = new JSONObject(response.getDataString());

					// If the key is absent, getString throws and the catch below drops the whole
					// response, list included, and shows the error footer.
					String recommend = json.getString("recommend");
					// A recommend value of "1" only raises a toast. The serverlist array is still
					// parsed and shown.
					if (recommend != null && recommend.equals("1")) {
						// 没有找到相关信息，换个条件再试试吧
						Toast.makeText(TMHome_SecondListActivity.this, "没有找到相关信息，换个条件再试试吧", Toast.LENGTH_SHORT).show();
					}

					JSONArray jsonRoot = json.getJSONArray("serverlist");

					Gson gson = new Gson();
					// The TypeToken carries the generic element type, so Gson builds TMMBuyTime
					// objects instead of generic maps.
					List<TMMBuyTime> tempList = gson.fromJson(jsonRoot.toString(), new TypeToken<List<TMMBuyTime>>() {
					}.getType());

					if (tempList != null && tempList.size() > 0) {
						// Only the first page replaces the list, so a refresh or a new filter
						// starts over while later pages append. An empty first page empties it in
						// the else branch below.
						if (currentPage == 1) {
							buyTimeList.clear();
						}

						// For example, page 1 returns 10 rows: the list is cleared, currentPage
						// becomes 2 and the grid shows 10 rows. The next scroll then asks for page
						// 2 and appends to them.
						currentPage = currentPage + 1;
						buyTimeList.addAll(tempList);

						mDataAdapter.setData(buyTimeList);
						mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
					} else {
						// 第一页为空: 清掉之前条件的结果
						if (currentPage == 1) {
							buyTimeList.clear();
							mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
						}

						// This toast also shows for an empty later page. currentPage is not
						// advanced in that case, so scrolling again repeats the same request.
						Toast.makeText(TMHome_SecondListActivity.this, "无数据", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Reached on any parse error. Rows already shown stay in the list.
					RecyclerViewStateUtils.setFooterViewState(TMHome_SecondListActivity.this, recyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, null);
				}
			}

		});
	}

	/**
	 * 设置点击事件
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.v_buytime_top01:

			// getLocationOnScreen fills the top-left corner of the tab. Adding its height moves y
			// to the bottom edge. For example, a tab at y=200 that is 48 tall gives 248, so the
			// popup opens just below the tab bar.
			int[] loction= new int[2];
			v_buytime_top01.getLocationOnScreen(loction);
			loction[1]+=v_buytime_top01.getHeight();

			// With mode "1" only onSelected is acted on. It swaps the service filter and the tab
			// label.
			ScreenPopupWindow.getInstance().show(this, findViewById(R.id.v_buytime_top), loction, "1", new ScreenPopupWindow.OnSelectedListener() {

				@Override
				public void onSelected(String service, String clickText) {
					servicecode = service;
					tv_buytime_top01.setText(clickText);
					// Returning to page 1 makes the next success replace the list, not append to
					// it.
					currentPage = 1;
					reflashData();
				}

				@Override
				public void onCommit(TMDBServices selectRight, String selectSex, String selectAge, String selectPrice) {

				}

			});

			break;

		// 筛选
		case R.id.v_buytime_top02:

			int[] loction2= new int[2];
			v_buytime_top02.getLocationOnScreen(loction2);
			loction2[1]+=v_buytime_top02.getHeight();

			// With mode "2" only onCommit is acted on.
			ScreenPopupWindow.getInstance().show(this, findViewById(R.id.v_buytime_top), loction2, "2", new ScreenPopupWindow.OnSelectedListener() {

				@Override
				public void onSelected(String service, String clickText) {
				}

				@Override
				public void onCommit(TMDBServices selectRight, String selectSex, String selectAge, String selectPrice) {
					// Only sex, age and price come from the commit. servicecode keeps the value
					// last set by the first tab or initTab.
					currentPage = 1;
					age = selectAge;
					gender = selectSex;
					price = selectPrice;

					reflashData();
				}

			});

			break;

		default:
			break;
		}

	}

	/**
	 * Each argument after the first is a fixed view from the card, so a receiver can compare the
	 * clicked view against them.
	 */
	public static interface OnMeizhiTouchListener {
		public void onTouch(View view, View userhead, View card, TMMBuyTime buyTime);
	}

	/**
	 * Renders each TMMBuyTime into an item_cardview_buytime card. Clicks are passed to the
	 * listener set from the activity.
	 */
	public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {
		private Context mContext;
		private com.lidroid.xutils.BitmapUtils bitmapUtils;
		List<TMMBuyTime> buyTimeList;

		public DataAdapter(Context context) {
			this.mContext = context;

			bitmapUtils = new com.lidroid.xutils.BitmapUtils(context);
		}

		/**
		 * Stores the given list object itself. This must be called before the RecyclerView asks
		 * for getItemCount, because that method reads this field directly.
		 */
		final void setData(List<TMMBuyTime> _list) {
			buyTimeList = _list;
		}

		public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

			public View card;
			public ImageView iv_photo;
			public ImageView iv_photo_vip;
			public ImageView iv_userhead;
			public ImageView iv_auth;
			public ImageView iv_star;
			public FlowLayout flowLayout;
			public TextView tv_service;
			public RelativeLayout serviceLayout;

			public TextView tv_price;
			public TextView tv_nuit;
			public TextView tv_usename;
			public TextView tv_age;
			public TextView tv_sex;
			public TextView tv_km;
 

			public TMMBuyTime buyTime;

			public ViewHolder(View itemView) {
				super(itemView);
				// The inflated root is the card itself, and it is one of the three click targets.
				card = itemView;

				iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
				iv_photo_vip = (ImageView) itemView.findViewById(R.id.iv_photo_vip);
				iv_userhead = (ImageView) itemView.findViewById(R.id.iv_userhead);
				iv_auth = (ImageView) itemView.findViewById(R.id.iv_auth);
				iv_star = (ImageView) itemView.findViewById(R.id.iv_star);
				flowLayout = (FlowLayout) itemView.findViewById(R.id.flowLayout);
				tv_service = (TextView) itemView.findViewById(R.id.tv_service);
				serviceLayout = (RelativeLayout) itemView.findViewById(R.id.serviceLayout);

				tv_price = (TextView) itemView.findViewById(R.id.tv_price);
				tv_nuit = (TextView) itemView.findViewById(R.id.tv_nuit);
				tv_usename = (TextView) itemView.findViewById(R.id.tv_usename);
				tv_age = (TextView) itemView.findViewById(R.id.tv_age);
				tv_sex = (TextView) itemView.findViewById(R.id.tv_sex);
				tv_km = (TextView) itemView.findViewById(R.id.tv_km);

				// All three views share this holder's onClick.
				iv_photo.setOnClickListener(this);
				iv_userhead.setOnClickListener(this);
				card.setOnClickListener(this);

			}

			@Override
			public void onClick(View v) {
				// The listener must be set before any click, and buyTime is whatever was bound
				// last.
				mOnMeizhiTouchListener.onTouch(v, iv_userhead, card, buyTime);
			}
		}

		OnMeizhiTouchListener mOnMeizhiTouchListener;

		public void setOnMeizhiTouchListener(OnMeizhiTouchListener onMeizhiTouchListener) {
			this.mOnMeizhiTouchListener = onMeizhiTouchListener;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
			// attachToRoot is false because RecyclerView attaches item views itself.
			View view = layoutInflater.inflate(R.layout.item_cardview_buytime, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {

			TMMBuyTime buyTime = buyTimeList.get(position);
			// Stored on the holder so a later click reports the row currently bound to this
			// recycled view.
			holder.buyTime = buyTime;

			holder.tv_usename.setText(buyTime.getUsername());
			holder.tv_age.setText(buyTime.getAge());
			holder.tv_sex.setText(buyTime.getGender());
			holder.tv_km.setText(buyTime.getDistance());

			// The VIP badge shows only for grade "1". A null or any other grade hides it.
			if (buyTime != null && buyTime.getVipgrade() != null && buyTime.getVipgrade().equals("1")) {
				holder.iv_photo_vip.setVisibility(View.VISIBLE);
			} else {
				holder.iv_photo_vip.setVisibility(View.GONE);
			}

			// 服务价格
			if (buyTime.getServiceprice() != null) {

				TMMServiceprice serviceprice = buyTime.getServiceprice();

				// The label colour follows the first two characters of the service code. Other
				// prefixes get no background.
				if (serviceprice.getServicecode().startsWith("01")) {
					holder.tv_service.setBackgroundResource(R.drawable.label_red);
				} else if (serviceprice.getServicecode().startsWith("02")) {
					holder.tv_service.setBackgroundResource(R.drawable.label_green);
				} else if (serviceprice.getServicecode().startsWith("03")) {
					holder.tv_service.setBackgroundResource(R.drawable.label_blue);
				} else if (serviceprice.getServicecode().startsWith("04")) {
					holder.tv_service.setBackgroundResource(R.drawable.label_yellow);
				} else {
					// Resource id 0 removes any background left over from an earlier row bound to
					// this recycled view.
					holder.tv_service.setBackgroundResource(0);
				}

				holder.tv_service.setTextColor(mContext.getResources().getColor(R.color.app_text_white));
				// TextView.setTextSize(float) reads the value as scaled pixels.
				holder.tv_service.setTextSize(12);

				// Each bind looks the code up again in the local store.
				TMDBServices dbservices = TMDao.getInstance(mContext).loadService(serviceprice.getServicecode());

				// The label is empty when the code is not found in the local store.
				if (dbservices != null) {
					holder.tv_service.setText(dbservices.getSmallposition());
				} else {
					holder.tv_service.setText("");
				}

				TMMServices servicePrice = new TMMServices();
				servicePrice.setNuit(serviceprice.getNuit());
				holder.tv_nuit.setText(servicePrice.getNuit());

				holder.tv_price.setText(serviceprice.getPrice());

				// Both branches set visibility because recycled holders keep the state of their
				// previous row.
				holder.serviceLayout.setVisibility(View.VISIBLE);
			} else {
				holder.serviceLayout.setVisibility(View.GONE);
			}

			// 图片加载
			String imgHeadUrl = buyTime.getHeadimage();
			String imgUrl = buyTime.getShowimage();

			// The head image is cropped to a circle and has a placeholder but no error image. The
			// large photo below uses the default image for both placeholder and error.
			Glide.with(mContext).load(imgHeadUrl).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().transform(
					new GlideCircleTransform(mContext)).placeholder(R.drawable.ic_category_default).into(holder.iv_userhead);

			// 卖时间大图片
			Glide.with(mContext).load(imgUrl).error(R.drawable.ic_category_default).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(
					R.drawable.ic_category_default).into(holder.iv_photo);

		}

		@Override
		public int getItemCount() {
			// Equals the size of the shared buyTimeList.
			return buyTimeList.size();
		}
	}

	/**
	 * 重置页码并重新请求
	 */
	final void reflashData() {
		// The request reads currentPage, not page, so every caller sets currentPage to 1 before
		// calling this.
		page = 1;

		requestBuylList();
	}

}
