/*
 * Shows the phone, WeChat and QQ of the other party in an order, read from a TMMSellTime passed in
 * the "data" extra. Tapping the phone row places a call directly. The chat, QQ and WeChat rows
 * only log the tap. initViews reads sellTimeModel, which initData sets, so it relies on initData
 * having run first.
 */
package com.taldedor.ui.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMSellTime;
import com.taldedor.utils.TMLog;

/**
 * 类描述：约会对象联系方式
 */
public class TMOrder_OtherContactsActivity extends TMBaseAactivity {
	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	@ViewInject(R.id.tm_phone)
	private View tm_phone;
	@ViewInject(R.id.tm_qq)
	private View tm_qq;
	@ViewInject(R.id.tm_wechat)
	private View tm_wechat;
	@ViewInject(R.id.btn_chat)
	private Button btn_chat;
	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;
	@ViewInject(R.id.tv_chat)
	private TextView tv_chat;
	@ViewInject(R.id.tv_qq)
	private TextView tv_qq;

	@Override
	protected void initData() {
		super.initData();
		// If there is no "data" extra this is null, and initViews then fails on the first getter.
		sellTimeModel = (TMMSellTime) getIntent().getSerializableExtra("data");
	}

	TMMSellTime sellTimeModel;

	@Override
	protected int initContentView() {
		return R.layout.activity_order_othercontacts;
	}

	@Override
	protected void initViewEvents() {
		iv_back.setOnClickListener(this);
		tm_phone.setOnClickListener(this);
		tm_qq.setOnClickListener(this);
		tm_wechat.setOnClickListener(this);
		btn_chat.setOnClickListener(this);
		super.initViewEvents();
	}

	@Override
	protected void initViews() {
		// The fields are filled before super.initViews, straight from the model, without checking
		// for null or empty values.
		tv_phone.setText(sellTimeModel.getPhone());
		tv_chat.setText(sellTimeModel.getWeixin());
		tv_qq.setText(sellTimeModel.getQq());

		super.initViews();
	}

	/**
	 * 点击事件处理
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// These three cases only write a log entry and do not change the screen.
		case R.id.btn_chat:
			TMLog.action("点击了聊天");
			break;
		case R.id.tm_phone:
			TMLog.action("点击了打电话");
			// 直接拨打电话
			String phone = sellTimeModel.getPhone();// 要打电话的num
			// ACTION_CALL dials immediately without a confirmation step and needs the CALL_PHONE
			// permission. An empty phone still builds a "tel:" URI.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phone));
			startActivity(intent);
			break;
		case R.id.tm_qq:
			TMLog.action("点击了QQ");
			break;
		case R.id.tm_wechat:
			TMLog.action("点击了打微信");
			break;
		}
	}

}
