/*
 * Shows the detail of one order and lets the current user act on it according to the order's
 * status and their role in it. The order is fetched from the server by id whenever the screen
 * starts. The success callback stores the server copy, the dispute history and the role, then
 * calls updateUI. updateUI sets each action button's label, colours and visibility, and onClick
 * picks the action from the label a button shows, so the two must use the same strings. Most
 * actions post the order id to a per-action endpoint through doOrder and close the screen on a
 * "2000" reply; others open the pay, appeal, contact or provider-home screens.
 */
package com.taldedor.ui.activity.order;

import com.taldedor.utils.TMAPI;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dialog.tools.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMOrder;
import com.taldedor.entity.TMMSellTime;
import com.taldedor.entity.TMMServices;
import com.taldedor.entity.TMMStardata;
import com.taldedor.ui.activity.common.TMNormal_OtherHomeActivity;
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
 * All state is filled in the detail callback and read by updateUI and onClick, and every click
 * handler that reads detailOrderModel assumes a detail fetch has already succeeded.
 */
public class TMOrder_OrderDetailActivity extends TMBaseAactivity {

	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;

	@ViewInject(R.id.tv_right_01)
	private TextView tv_right_01;
	@ViewInject(R.id.tv_right_02)
	private TextView tv_right_02;
	@ViewInject(R.id.tv_right_03)
	private TextView tv_right_03;
	@ViewInject(R.id.tv_right_04)
	private TextView tv_right_04;

	@ViewInject(R.id.tv_right_05)
	private TextView tv_right_05;
	@ViewInject(R.id.tv_right_06)
	private TextView tv_right_06;
	@ViewInject(R.id.tv_right_07)
	private TextView tv_right_07;

	@ViewInject(R.id.tv_ordertime)
	private TextView tv_ordertime;

	@ViewInject(R.id.tv_ordernum)
	private TextView tv_ordernum;
	@ViewInject(R.id.tv_userage)
	private TextView tv_userage;

	@ViewInject(R.id.tv_username)
	private TextView tv_username;

	@ViewInject(R.id.btn_orderdetail_cancle)
	private Button btn_orderdetail_cancle;

	@ViewInject(R.id.btn_orderdetail_pay)
	private Button btn_orderdetail_pay;

	@ViewInject(R.id.btn_orderdetail_del)
	private Button btn_orderdetail_del;
	@ViewInject(R.id.tv_userdistance)
	private TextView tv_userdistance;

	@ViewInject(R.id.tv_iv_orderStart)
	private TextView tv_iv_orderStart;

	@ViewInject(R.id.iv_orderType)
	private ImageView iv_orderType;

	@ViewInject(R.id.iv_orderStart)
	private ImageView iv_orderStart;

	@ViewInject(R.id.content_layout)
	private LinearLayout content_layout;

	@ViewInject(R.id.v_contact)
	private View v_contact;

	@ViewInject(R.id.server_layout)
	private LinearLayout server_layout;

	@ViewInject(R.id.end_msg_fee)
	private TextView end_msg_fee;

	@ViewInject(R.id.server_edit)
	private EditText server_edit;

	@ViewInject(R.id.cancel_msg)
	private TextView cancel_msg;

	@ViewInject(R.id.server_msg)
	private TextView server_msg;

	@ViewInject(R.id.v_cancelreason)
	private View v_cancelreason;

	private BitmapUtils bitmapUtils;
	/**
	 * Server copy of the order, assigned only in the detail fetch's success callback; the click
	 * handlers and doOrder read phone numbers, price and id from it.
	 */
	TMMOrder detailOrderModel;
	// "1" 为服务者（卖家），"2" 为雇主（买家）
	String orderType = "1";

	String orderStart = "0";

	@ViewInject(R.id.iv_user_header)
	private ImageView iv_user_header;
	/**
	 * Order passed in the intent extra "data"; it is used only as the source of the order id for
	 * the detail request and may be null, in which case the "orderno" extra is used instead.
	 */
	private TMMOrder orderModel;

	/**
	 * Dispute and cancel history parsed from the "startdata" array of the detail reply; the last
	 * entry drives the dispute buttons and the first entry supplies the cancel reason.
	 */
	List<TMMStardata> stardataModel;

	@Override
	protected int initContentView() {
		return R.layout.tm_orderdetailactivity;
	}

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		// These extras are only initial values: the detail callback overwrites orderType from the
		// user ids, and updateUI reads the status from the fetched model, not from this field.
		orderStart = intent.getStringExtra("orderStart");
		orderType = intent.getStringExtra("orderType");
		orderModel = (TMMOrder) intent.getSerializableExtra("data");
		bitmapUtils = new BitmapUtils(mContext);
	}

	@Override
	protected void initViewEvents() {
		// All six views share this activity as listener, so every click ends up in onClick and is
		// told apart by view id.
		iv_back.setOnClickListener(this);
		v_contact.setOnClickListener(this);
		v_cancelreason.setOnClickListener(this);
		btn_orderdetail_cancle.setOnClickListener(this);
		btn_orderdetail_del.setOnClickListener(this);
		btn_orderdetail_pay.setOnClickListener(this);
		super.initViewEvents();
	}

	@Override
	protected void initViews() {
		super.initViews();
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
		// This fetch and the one in onStart each post a detail request; every reply re-renders the
		// screen through updateUI.
		requestOrderDetail();
	}

	/**
	 * Renders a fetched order; orderType must already hold the role, and for status 3
	 * stardataModel must already hold the history, as the detail callback arranges before calling
	 * this.
	 */
	final void updateUI(TMMOrder orderModel) {
		// Everything optional is hidden first, because this method runs again on every fetch and a
		// status change must not leave the previous status's buttons or panels showing.
		server_layout.setVisibility(View.GONE);
		server_msg.setVisibility(View.GONE);
		end_msg_fee.setVisibility(View.GONE);
		v_cancelreason.setVisibility(View.GONE);
		// 隐藏所有按钮
		btn_orderdetail_cancle.setVisibility(View.GONE);
		btn_orderdetail_pay.setVisibility(View.GONE);
		btn_orderdetail_del.setVisibility(View.GONE);

		// Only the employer view changes the type icon; the provider view keeps the layout's
		// default image.
		if (orderType.equals("2")) {
			iv_orderType.setImageResource(R.drawable.tm_orderdetailsell);
		}
		// 订单状态：0待确认 1待支付 2待服务 3纠纷中 4已完成 5已取消 6已过期
		if (!TextUtils.isEmpty(orderModel.getOrderstart() + ""))
			switch (Integer.parseInt(orderModel.getOrderstart() + "")) {
			// Pending confirmation: the employer sees a pay button at 0.4 alpha, and the provider
			// sees reject and accept.
			case 0:
				// 待确认订单情况下
				tv_iv_orderStart.setText("此订单为待确认订单");
				iv_orderStart.setImageResource(R.drawable.tm_orderdetailpay);
				// 隐藏取消原因
				v_cancelreason.setVisibility(View.GONE);
				if (orderType.equals("2")) { // 买家
					btn_orderdetail_cancle.setTextColor(Color.BLACK);
					btn_orderdetail_pay.setTextColor(Color.WHITE);
					btn_orderdetail_cancle.setText("取消订单");
					btn_orderdetail_pay.setText("支付订单");
					btn_orderdetail_pay.setBackgroundResource(R.drawable.shape_buttonbg_alpha);
					btn_orderdetail_cancle.setBackgroundResource(R.drawable.shape_buttonbg_gary);
					btn_orderdetail_cancle.setVisibility(View.VISIBLE);
					btn_orderdetail_pay.setVisibility(View.VISIBLE);
					// The 0.4 alpha is more than a look: onClick compares the alpha to tell this
					// not-yet-payable "支付订单" apart from the payable one of status 1, so both
					// values must change together.
					btn_orderdetail_pay.setAlpha(0.4f);
				} else { // 卖家
					btn_orderdetail_cancle.setText("拒绝订单");
					btn_orderdetail_pay.setText("确认接单");
					btn_orderdetail_pay.setTextColor(Color.WHITE);
					btn_orderdetail_cancle.setTextColor(Color.WHITE);
					btn_orderdetail_cancle.setBackgroundResource(R.drawable.tm_buttonbground_highlight);
					btn_orderdetail_pay.setBackgroundResource(R.drawable.shape_buttonbg_alpha_1);
					btn_orderdetail_pay.setVisibility(View.VISIBLE);
					btn_orderdetail_cancle.setVisibility(View.VISIBLE);
				}
				break;
			// Awaiting payment: the employer's pay button is set back to full alpha so onClick
			// routes it to the pay screen; the provider can only cancel.
			case 1:
				tv_iv_orderStart.setText("此订单为待支付订单");
				iv_orderStart.setImageResource(R.drawable.tm_orderdetailpay);
				// 隐藏取消原因
				v_cancelreason.setVisibility(View.GONE);
				if (orderType.equals("2")) { // 买家
					btn_orderdetail_cancle.setText("取消订单");
					btn_orderdetail_pay.setText("支付订单");
					btn_orderdetail_cancle.setTextColor(Color.BLACK);
					btn_orderdetail_pay.setTextColor(Color.WHITE);
					btn_orderdetail_pay.setAlpha(1f);
					btn_orderdetail_pay.setBackgroundResource(R.drawable.shape_buttonbg_alpha);
					btn_orderdetail_cancle.setBackgroundResource(R.drawable.shape_buttonbg_gary);
					btn_orderdetail_cancle.setVisibility(View.VISIBLE);
					btn_orderdetail_pay.setVisibility(View.VISIBLE);
				} else {
					btn_orderdetail_cancle.setText("取消订单");
					btn_orderdetail_cancle.setBackgroundResource(R.drawable.shape_buttonbg_gary);
					btn_orderdetail_cancle.setVisibility(View.VISIBLE);
				}
				break;
			// Awaiting service: the employer can appeal or confirm payment, and the provider can
			// only mark the service done.
			case 2:
				tv_iv_orderStart.setText("此订单为待服务订单");
				iv_orderStart.setImageResource(R.drawable.tm_orderdetailpay);
				// 隐藏取消原因
				v_cancelreason.setVisibility(View.GONE);
				if (orderType.equals("2")) { // 买家
					btn_orderdetail_cancle.setText("发起申诉");
					btn_orderdetail_pay.setText("完成付款");
					btn_orderdetail_cancle.setTextColor(Color.WHITE);
					btn_orderdetail_pay.setAlpha(1f);
					btn_orderdetail_pay.setBackgroundResource(R.drawable.shape_buttonbg_alpha_1);
					btn_orderdetail_cancle.setBackgroundResource(R.drawable.shape_buttonbg_alpha);
					btn_orderdetail_cancle.setVisibility(View.VISIBLE);
					btn_orderdetail_pay.setVisibility(View.VISIBLE);

				} else { // 卖家

					btn_orderdetail_pay.setText("服务完成");
					btn_orderdetail_pay.setBackgroundResource(R.drawable.shape_buttonbg_alpha_1);
					btn_orderdetail_pay.setVisibility(View.VISIBLE);
				}
				break;
			// Disputed order: the history list is rebuilt from scratch on each render, one
			// inflated row per stardata entry, in list order.
			case 3:
				// 纠纷订单情况下
				content_layout.removeAllViews();
				// 申诉案列历史
				for (int i = 0; i < stardataModel.size(); i++) {
					// Inflated without a parent, so the row only joins the screen when it is added
					// to content_layout below.
					ViewGroup startLayout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.tm_appealview, null);
					TextView tv_appeal_des = (TextView) startLayout.findViewById(R.id.tv_appeal_des);
					TextView tv_imgtitle = (TextView) startLayout.findViewById(R.id.tv_appeal_imgtitle);
					TextView tv_appeal_pay = (TextView) startLayout.findViewById(R.id.tv_appeal_pay);
					// 奇偶行交替显示
					View firstView = startLayout.findViewById(R.id.v_appeal_first_pay);
					View secondView = startLayout.findViewById(R.id.v_appeal_second_pay);

					// Rows alternate markers by index: entries 0 and 2 show the first view and
					// entry 1 shows the second.
					if (i % 2 == 0) {
						secondView.setVisibility(View.GONE);
						firstView.setVisibility(View.VISIBLE);
					} else {
						secondView.setVisibility(View.VISIBLE);
						firstView.setVisibility(View.GONE);
					}
					// 显示服务者赔偿
					tv_appeal_pay.setText("服务者赔偿款" + stardataModel.get(i).getClaims() + "元");
					tv_appeal_des.setText(stardataModel.get(i).getInfo());

					HorizontalListView list = (HorizontalListView) startLayout.findViewById(R.id.HorizontalListView_tm_hlist);
					String img = stardataModel.get(i).getImg();
					if (!TextUtils.isEmpty(img)) {
						list.setVisibility(View.VISIBLE);
						// Image names are separated by semicolons, so "a.jpg;b.jpg" gives a
						// two-item horizontal list; an empty string hides both the list and its
						// title.
						String[] imgs = img.split(";");
						TMOrder_adapter adapter = new TMOrder_adapter(mContext, imgs);
						list.setAdapter(adapter);
					} else {
						tv_imgtitle.setVisibility(View.GONE);
						list.setVisibility(View.GONE);
					}

					content_layout.addView(startLayout);

				}

				// Employer side of a dispute: accept the offered compensation and finish, or
				// reject it and appeal again.
				if (orderType.equals("2")) { // 买家

					tv_iv_orderStart.setText("此订单为争议中订单");
					iv_orderStart.setImageResource(R.drawable.tm_orderdetailcancle);
					// 隐藏取消原因
					v_cancelreason.setVisibility(View.GONE);
					btn_orderdetail_pay.setText("同意上述赔偿金，确认服务完成");
					btn_orderdetail_cancle.setText("不同意上述赔偿金，继续申诉");
					btn_orderdetail_pay.setTextColor(Color.WHITE);
					btn_orderdetail_cancle.setTextColor(Color.WHITE);
					btn_orderdetail_pay.setBackgroundResource(R.drawable.shape_buttonbg_alpha_1);
					btn_orderdetail_cancle.setBackgroundResource(R.drawable.tm_buttonbground_highlight);
					btn_orderdetail_cancle.setVisibility(View.VISIBLE);
					btn_orderdetail_pay.setVisibility(View.VISIBLE);
					// 如果是买家
					String claim = stardataModel.get(stardataModel.size() - 1).getClaims();
					// The message appears only when the last history entry has a claim, but the
					// amount shown is the one on the order model.
					if (!TextUtils.isEmpty(claim))
					{
						end_msg_fee.setVisibility(View.VISIBLE);
						// 服务者向您表示歉意，并赔偿
						SpannableStringBuilder builder = new SpannableStringBuilder("卖家向您表示歉意并赔偿" + orderModel.getClaims() + "元");

						// ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
						// The fixed prefix "卖家向您表示歉意并赔偿" is 11 characters, so both spans run from
						// index 11 to just before the trailing "元". With a claim of "50" the text
						// has 14 characters and the red, larger style covers indices 11 to 13,
						// which is the "50".
						AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.height_30px));

						// 金额部分改为红色并放大字体
						builder.setSpan(colorSpan, 11, builder.length() - 1, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
						builder.setSpan(sizeSpan, 11, builder.length() - 1, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
						end_msg_fee.setVisibility(View.VISIBLE);
						end_msg_fee.setText(builder);
					}
				} else { // 卖家
					// Provider side: when the last history entry's state is "1" the provider may
					// only phone the employer; otherwise the compensation input and its note are
					// shown along with the submit button.
					if (stardataModel.get(stardataModel.size() - 1).getState().equals("1")) {
						btn_orderdetail_pay.setText("联系买家沟通");
						btn_orderdetail_pay.setBackgroundResource(R.drawable.shape_buttonbg_alpha_1);
						btn_orderdetail_pay.setVisibility(View.VISIBLE);
					} else {
						btn_orderdetail_pay.setText("提交赔偿");
						btn_orderdetail_pay.setBackgroundResource(R.drawable.shape_buttonbg_alpha);
						btn_orderdetail_pay.setVisibility(View.VISIBLE);
						server_layout.setVisibility(View.VISIBLE);
						server_msg.setVisibility(View.VISIBLE);
					}
				} 

				break;
			// Completed order: the employer gets invite-again and delete, and the review button
			// gets a label but stays hidden; the provider can only delete.
			case 4:
				if (orderType.equals("2")) { // 买家
					btn_orderdetail_pay.setText("发表评论");
					btn_orderdetail_cancle.setText("再次邀请");
					btn_orderdetail_del.setText("删除订单");
					btn_orderdetail_pay.setVisibility(View.GONE);
					btn_orderdetail_cancle.setVisibility(View.VISIBLE);
					btn_orderdetail_del.setVisibility(View.VISIBLE);
					btn_orderdetail_cancle.setTextColor(Color.WHITE);
					btn_orderdetail_pay.setTextColor(Color.WHITE);
					btn_orderdetail_del.setTextColor(Color.WHITE);
					btn_orderdetail_pay.setBackgroundResource(R.drawable.tm_buttonbground_highlight);
					btn_orderdetail_cancle.setBackgroundResource(R.drawable.tm_buttonbground_highlight_del);
					btn_orderdetail_del.setBackgroundResource(R.drawable.shape_buttonbg_alpha_1);
				} else {
					btn_orderdetail_del.setText("删除订单");
					btn_orderdetail_del.setTextColor(Color.WHITE);
					btn_orderdetail_del.setVisibility(View.VISIBLE);
					btn_orderdetail_del.setBackgroundResource(R.drawable.shape_buttonbg_alpha_1);
				}
				tv_iv_orderStart.setText("此订单为已完成订单");
				iv_orderStart.setImageResource(R.drawable.tm_orderdetailsuccess);
				break;
			// Cancelled order: same employer buttons as the completed case, while the provider is
			// offered a phone call plus delete.
			case 5:
				if (orderType.equals("2")) { // 买家
					btn_orderdetail_cancle.setText("再次邀请");
					btn_orderdetail_del.setText("删除订单");
					btn_orderdetail_pay.setVisibility(View.GONE);
					btn_orderdetail_cancle.setVisibility(View.VISIBLE);
					btn_orderdetail_del.setVisibility(View.VISIBLE);
					btn_orderdetail_cancle.setTextColor(Color.WHITE);
					btn_orderdetail_pay.setTextColor(Color.WHITE);
					btn_orderdetail_del.setTextColor(Color.WHITE);
					btn_orderdetail_pay.setBackgroundResource(R.drawable.tm_buttonbground_highlight);
					btn_orderdetail_cancle.setBackgroundResource(R.drawable.tm_buttonbground_highlight_del);
					btn_orderdetail_del.setBackgroundResource(R.drawable.shape_buttonbg_alpha_1);
				} else {
					btn_orderdetail_cancle.setTextColor(Color.WHITE);
					btn_orderdetail_del.setTextColor(Color.WHITE);
					btn_orderdetail_cancle.setText("电话沟通");
					btn_orderdetail_cancle.setVisibility(View.VISIBLE);
					btn_orderdetail_cancle.setBackgroundResource(R.drawable.tm_buttonbground_highlight);
					btn_orderdetail_del.setText("删除订单");
					btn_orderdetail_del.setVisibility(View.VISIBLE);
					btn_orderdetail_del.setBackgroundResource(R.drawable.shape_buttonbg_alpha_1);
				}
				tv_iv_orderStart.setText("此订单为已取消订单");
				iv_orderStart.setImageResource(R.drawable.tm_orderdetailcancle);
				break;
			// Expired order: only the status text and icon change, so every button stays hidden by
			// the reset at the top.
			case 6:
				tv_iv_orderStart.setText("此订单为已过期订单");
				iv_orderStart.setImageResource(R.drawable.tm_orderdetailcancle);
				break;
			default:
				break;
			}
		// 基本数据填充
		tv_ordernum.setText(orderModel.getOrderid());
		// These fields are filled for every status, including statuses the switch does not match.
		tv_ordertime.setText(orderModel.getGeneradetime());
		tv_username.setText(orderModel.getUsername());
		tv_userage.setText(orderModel.getUserage());
		tv_userdistance.setText(orderModel.getDistance());

		tv_right_01.setText(orderModel.getServiceStr());
		tv_right_02.setText(orderModel.getServicedate());// 日期
		tv_right_03.setText(orderModel.getServicetime()); // 时间
		// 数据处理
		TMMServices services = new TMMServices();
		// The unit goes into TMMServices and is read back before being appended to the unit price.
		services.setNuit(orderModel.getUnit());
		tv_right_04.setText(orderModel.getUnitprice() + services.getNuit());
		// 服务数量
		tv_right_05.setText(orderModel.getNumber());
		// 服务费用
		tv_right_06.setText(orderModel.getTotalprice() + "元");
		// 服务地址
		tv_right_07.setText(orderModel.getServiceaddress());
		// A cancelled order shows the first history entry's text as the reason; an empty or
		// missing list throws into the catch, which hides the row instead of failing the render.
		try {
			if (orderModel.getOrderstart().equals("5")) {
				v_cancelreason.setVisibility(View.VISIBLE);
				cancel_msg.setText(stardataModel.get(0).getInfo());
			} else
				v_cancelreason.setVisibility(View.GONE);
		} catch (Exception e) {
			v_cancelreason.setVisibility(View.GONE);
		}

		// The avatar is loaded only for a non-empty URL, cropped to a circle and fully
		// disk-cached, with a placeholder shown while it loads.
		String headurl = orderModel.getHeadimage();
		if (headurl != null && headurl.length() > 0) {
			Glide.with(this).load(headurl).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().transform(new GlideCircleTransform(TMOrder_OrderDetailActivity.this)).placeholder(R.drawable.tm_travel_pic).into(iv_user_header);

		}
	}

	/**
	 * Fetches the full order, then stores the model, the history and the role before rendering; on
	 * failure only the progress indicator is hidden and the screen keeps its previous content.
	 */
	void requestOrderDetail() {
		BaseRequest request = new BaseRequest(TMAPI.API_MY_ORDER_DETAIL);
		Map<String, String> map = new HashMap<String, String>();
		// The id comes from the passed order when it has one, otherwise from the "orderno" extra,
		// which is how callers that only know the number open this screen.
		if (orderModel != null && !TextUtils.isEmpty(orderModel.getOrderid())) {
			map.put("orderid", orderModel.getOrderid());
		} else {
			String orderno = getIntent().getStringExtra("orderno");
			map.put("orderid", orderno);
		}
		request.setEntity(map);
		HttpManager.post(request, new BaseCallback<JSONObject>() {
			@Override
			public void onFailedResult(String errorMsg) {
				hideProgress();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
				hideProgress();
				System.out.println(msg);
			}

			@Override
			public void onStart() {
				TMLog.request("开始订单详情");
				showProgress();
				super.onStart();
			}

			@Override
			public void onSuccess(BaseResponse<JSONObject> result) {
				try {
					hideProgress();
					// The same data string is parsed twice: Gson maps the order fields, and
					// org.json pulls out the "startdata" array for the history list. A missing
					// array throws, so nothing is stored or rendered for that reply.
					TMMOrder model = new Gson().fromJson(result.getDataString(), new TypeToken<TMMOrder>() {
					}.getType());
					TMLog.request("订单详情 ok: " + model.getOrderid());

					JSONObject data = new JSONObject(result.getDataString());
					JSONArray historyArray = data.getJSONArray("startdata");
					List<TMMStardata> startdata = new Gson().fromJson(historyArray.toString(), new TypeToken<List<TMMStardata>>() {
					}.getType());
					stardataModel = startdata;
					detailOrderModel = model;

					// The role comes from the server data, not the intent: the provider is the
					// user whose id matches the order's service user id, and any other viewer is
					// treated as the employer.
					if (TMUserDefault.getInstance().getUserid().equals(detailOrderModel.getServiceuserid())) {
						orderType = "1";
					} else
						orderType = "2";
					// updateUI runs only after both models and the role are set, which its
					// status-3 and cancel-reason code rely on.
					updateUI(model);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Cancels the fetched order, with the reason chosen by index from itemsName; the index must be
	 * a valid position in that array.
	 */
	void requestCancelOrder(int i) {
		BaseRequest request = new BaseRequest(TMAPI.API_MY_ORDER_CANCEL);
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", detailOrderModel.getOrderid());
		// The reason is sent as its text, not as its index.
		map.put("cancelinfo", itemsName[i]);
		request.setEntity(map);
		HttpManager.post(request, new BaseCallback<JSONObject>() {
			@Override
			public void onFailedResult(String errorMsg) {

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
				System.out.println(msg);
			}

			@Override
			public void onStart() {
				TMLog.request("开始取消订单");
				super.onStart();
			}

			@Override
			public void onSuccess(BaseResponse<JSONObject> result) {
				try {
					TMLog.showToast("取消成功");
					// On any reply that reaches onSuccess the screen closes, without checking the
					// response code.
					TMOrder_OrderDetailActivity.this.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Cancel reasons, both shown in the dialog and sent to the server; the dialog's list is built
	 * from this array in the same order, so an index from the dialog maps back here.
	 */
	String[] itemsName = { "不好意思 暂没时间", "对不起 我今天有事", "今天有事 下次再约" };

	/**
	 * Shows the reasons as a list; confirming an entry sends the cancel request for its index
	 * right away.
	 */
	private void showChooseCancelListDialog() {
		List<String> mlist = new ArrayList<String>();
		for (int i = 0; i < itemsName.length; i++) {
			mlist.add(itemsName[i]);
		}

		DialogUtils.showListDialog(TMOrder_OrderDetailActivity.this, "请选择取消原因", "确定", "取消", mlist, new DialogUtils.ICancelLabel() {
			@Override
			public void selectCancelLabel(int index, View dialog) {
				requestCancelOrder(index);
			}

			@Override
			public void cancelOwnerOrder(int index) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Template for DialogUtils.showMyDialog: each case overwrites "msg" and "phone" before
		// showing a dialog, and the button texts stay the same.
		Map<String, String> map = new HashMap<String, String>();
		map.put("sure", "确定");
		map.put("cancal", "取消");
		map.put("msg", "");
		map.put("phone", "");
		switch (v.getId()) {
		case R.id.iv_back:
			TMOrder_OrderDetailActivity.this.finish();
			break;
		case R.id.v_contact:// 订单联系人
			TMLog.action("点击了查看联系方式");
			// Employer phone, WeChat and QQ from the fetched order are copied into a TMMSellTime,
			// which is what the contacts screen receives as "data".
			TMMSellTime sellTime = new TMMSellTime();
			sellTime.setPhone(detailOrderModel.getUserphone());
			sellTime.setWeixin(detailOrderModel.getUserweixin());
			sellTime.setQq(detailOrderModel.getUserqq());
			Intent intent = new Intent(mContext, TMOrder_OtherContactsActivity.class);
			intent.putExtra("data", sellTime);
			startActivity(intent);
			break;
		case R.id.tv_callhome:// 电话沟通
			TMLog.action("点击了 电话沟通");
			String phone = detailOrderModel.getUserphone();
			// ACTION_CALL places the call directly instead of opening the dialer, which on Android
			// needs the CALL_PHONE permission.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));

			break;
		case R.id.btn_orderdetail_cancle:
			// Actions are chosen by the button's current label, so every label set in updateUI
			// must match one of these strings exactly. Appeal and continue-appeal both go to
			// doOrder(7), and refusing an order goes to doOrder(5).
			if ("取消订单".equals(btn_orderdetail_cancle.getText())) {
				showChooseCancelListDialog();
			} else if ("再次邀请".equals(btn_orderdetail_cancle.getText())) {
				Intent inviteIntent = new Intent(this, TMNormal_OtherHomeActivity.class);
				inviteIntent.putExtra("data", detailOrderModel.getServiceuserid());
				startActivity(inviteIntent);
				finish();
			} else if ("发起申诉".equals(btn_orderdetail_cancle.getText())) {
				doOrder(7);
			} else if ("电话沟通".equals(btn_orderdetail_cancle.getText())) {
				String pay_phone = detailOrderModel.getUserphone();
				if (!TextUtils.isEmpty(pay_phone)) {
					map.put("phone", detailOrderModel.getUserphone());
					map.put("msg", "确定要联系雇主吗？");
					DialogUtils.showMyDialog(mContext, map, 1, null);
				}
			} else if ("拒绝订单".equals(btn_orderdetail_cancle.getText())) {
				doOrder(5);
			} else if ("不同意上述赔偿金，继续申诉".equals(btn_orderdetail_cancle.getText())) {
				doOrder(7);
			}
			break;
		case R.id.btn_orderdetail_pay:
			// Both "支付订单" branches compare the alpha exactly: 0.4 from status 0 only shows a
			// waiting message, while 1.0 from status 1 opens the pay screen with the total price
			// and order id and closes this one.
			if ("支付订单".equals(btn_orderdetail_pay.getText()) && btn_orderdetail_pay.getAlpha() == 0.4f) { // 等待服务者确认
				map.put("msg", "等待服务者确认支付订单");
				map.put("phone", "");
				DialogUtils.showMyDialog(mContext, map, 0, null);
			} else if ("支付订单".equals(btn_orderdetail_pay.getText()) && btn_orderdetail_pay.getAlpha() == 1.0f) { // 去支付界面
				Intent payIntent = new Intent(TMOrder_OrderDetailActivity.this, TMOrder_PayOrderActivity.class);
				payIntent.putExtra("amount", detailOrderModel.getTotalprice());
				payIntent.putExtra("orderno", detailOrderModel.getOrderid());
				startActivity(payIntent);
				finish();
			} else if ("完成付款".equals(btn_orderdetail_pay.getText())) {
				TMLog.action("完成付款");
				doOrder(1);
			} else if ("联系卖家沟通".equals(btn_orderdetail_pay.getText())) {
				String pay_phone = detailOrderModel.getPhone();
				if (!TextUtils.isEmpty(pay_phone)) {
					map.put("msg", "确定要联系服务者吗？");
					map.put("phone", detailOrderModel.getPhone());
					DialogUtils.showMyDialog(mContext, map, 1, null);
				}
			} else if ("联系买家沟通".equals(btn_orderdetail_pay.getText())) {
				String pay_phone = detailOrderModel.getUserphone();
				if (!TextUtils.isEmpty(pay_phone)) {
					map.put("msg", "确定要联系雇主吗？");
					map.put("phone", detailOrderModel.getUserphone());
					DialogUtils.showMyDialog(mContext, map, 1, null);
				}
			} else if ("发表评论".equals(btn_orderdetail_pay.getText())) {
				// 发表评论暂无操作
			} else if ("服务完成".equals(btn_orderdetail_pay.getText())) {
				doOrder(3);
			} else if ("确认接单".equals(btn_orderdetail_pay.getText())) {
				doOrder(4);
			} else if ("同意上述赔偿金，确认服务完成".equals(btn_orderdetail_pay.getText())) {
				doOrder(6);
			} else if ("提交赔偿".equals(btn_orderdetail_pay.getText())) {

				// An empty compensation field shows the invalid-amount dialog and sends nothing.
				if (TextUtils.isEmpty(server_edit.getText() + "")) {
					map.put("msg", "请输入有效的赔偿金");
					map.put("phone", "");
					DialogUtils.showMyDialog(mContext, map, 0, null);
				} else {
					// Only a whole number is a claim; anything else gets the same message as an
					// empty one. The total price may carry decimals. The claim may equal the total
					// but not exceed it: with a total of 100, 100 is accepted and 120 is rejected.
					int money;
					try {
						money = Integer.parseInt(server_edit.getText() + "");
					} catch (NumberFormatException e) {
						map.put("msg", "请输入有效的赔偿金");
						DialogUtils.showMyDialog(mContext, map, 0, null);
						return;
					}
					if (Double.parseDouble(detailOrderModel.getTotalprice() + "") < money) {
						map.put("msg", "赔偿金必须小于等于服务费");
						map.put("phone", "");
						DialogUtils.showMyDialog(mContext, map, 0, null);
						return;
					}
					// doOrder reads the edit text again and sends it as typed, so an input of
					// "050" passes the checks as 50 but goes to the server as "050".
					doOrder(8);
				}
			}
			break;
		case R.id.btn_orderdetail_del:
			// The delete button acts only when its label is "删除订单", which updateUI sets for
			// completed and cancelled orders.
			if ("删除订单".equals("" + btn_orderdetail_del.getText()))
				doOrder(2);
			break;

		default:
			break;
		}
	}

	/**
	 * Maps an action code to an endpoint and posts the order id. Code 1 is confirm payment, 2
	 * delete, 3 service done, 4 accept, 5 refuse, 6 accept compensation and 8 submit compensation;
	 * code 7 opens the appeal screen and sends no request.
	 */
	private void doOrder(final int mark) {
		String jsonUrl = "";
		Map<String, String> map = new HashMap<String, String>();
		switch (mark) {
		case 1:
			jsonUrl = TMAPI.API_MY_ORDER_OREDER_AGREE;
			break;
		case 2:
			jsonUrl = TMAPI.API_MY_ORDER_OREDER_DELEDT;
			break;
		case 3:
			jsonUrl = TMAPI.API_MY_ORDER_OREDER_FINISH;
			break;
		case 4:
			jsonUrl = TMAPI.API_MY_ORDER_OREDER_CONFIR;
			break;
		case 5:
			jsonUrl = TMAPI.API_MY_ORDER_OREDER_REFUSE;
			break;
		case 6:// 同意赔偿金
			jsonUrl = TMAPI.API_MY_ORDER_OREDER_AGREE_CLA;
			break;
		case 7:// 继续申诉
			// Continuing an appeal is handled locally: the appeal screen gets the order number,
			// and this screen closes before any request is built.
			Intent intent = new Intent(this, TMOrder_AppealActivtiy.class);
			intent.putExtra("orderno", detailOrderModel.getOrderid());
			startActivity(intent);
			finish();
			return;
		case 8:// 提交赔偿金
			jsonUrl = TMAPI.API_MY_ORDER_OREDER_CLAIMS;
			// Only submitting compensation sends an extra field, the raw text of the compensation
			// input.
			map.put("claims", "" + server_edit.getText());
			break;
		default:
			break;
		}

		BaseRequest request = new BaseRequest(jsonUrl);
		// The same id rule as the detail request: the fetched order's id, else the "orderno"
		// extra.
		if (detailOrderModel != null && !TextUtils.isEmpty(detailOrderModel.getOrderid())) {
			map.put("orderid", detailOrderModel.getOrderid());
		} else {
			String orderno = getIntent().getStringExtra("orderno");
			map.put("orderid", orderno);
		}
		request.setEntity(map);
		HttpManager.post(request, new BaseCallback<JSONObject>() {
			@Override
			public void onFailedResult(String errorMsg) {
				hideProgress();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
				hideProgress();
				System.out.println(msg);
			}

			@Override
			public void onStart() {
				showProgress();
				super.onStart();
			}

			@Override
			public void onSuccess(BaseResponse<JSONObject> result) {
				try {
					hideProgress();
					// Only a "2000" code closes the screen; any other code leaves it open with
					// just the progress indicator hidden.
					if ("2000".equals(result.getCode())) {
						if (mark == 7) {
							Intent intent = new Intent(TMOrder_OrderDetailActivity.this, TMOrder_AppealActivtiy.class);
							intent.putExtra("orderno", detailOrderModel.getOrderid());
							startActivity(intent);
							finish();
						} else
							finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	protected void onStart() {
		requestOrderDetail();
		super.onStart();
	}
}
