/*
 * Lets the user choose one of four VIP plans and go on to payment. Each of the first four buttons
 * sets the amount and VIPType fields as a pair, and pay() then reads them. pay() creates an order
 * number, starts TMOrder_PayVIPActivity with the amount, order number and type, and finishes this
 * screen, so the payment screen does not return here on back.
 */
package com.taldedor.ui.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.evlavex.tools.KNMd5;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.ui.activity.order.TMOrder_PayVIPActivity;
import com.taldedor.utils.TMLog;

public class TMMy_MyVIPActivity extends TMBaseAactivity {
	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	@ViewInject(R.id.btn_orderdetail_01)
	private Button btn_orderdetail_01;
	@ViewInject(R.id.btn_orderdetail_02)
	private Button btn_orderdetail_02;
	@ViewInject(R.id.btn_orderdetail_03)
	private Button btn_orderdetail_03;
	@ViewInject(R.id.btn_orderdetail_04)
	private Button btn_orderdetail_04;
	@ViewInject(R.id.btn_orderdetail_05)
	private Button btn_orderdetail_05;
	@ViewInject(R.id.btn_orderdetail_06)
	private Button btn_orderdetail_06;
	@ViewInject(R.id.btn_orderdetail_07)
	private Button btn_orderdetail_07;
	@ViewInject(R.id.btn_orderdetail_08)
	private Button btn_orderdetail_08;
	String orderno;
	/**
	 * Set by onClick just before pay() reads them; both stay null until one of the first four
	 * buttons is pressed.
	 */
	String amount,VIPType;

	@Override
	protected int initContentView() {
		return R.layout.tmmy_myvip;
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initViewEvents() {
		iv_back.setOnClickListener(this);
		btn_orderdetail_01.setOnClickListener(this);
		btn_orderdetail_02.setOnClickListener(this);
		btn_orderdetail_03.setOnClickListener(this);
		btn_orderdetail_04.setOnClickListener(this);
		btn_orderdetail_05.setOnClickListener(this);
		btn_orderdetail_06.setOnClickListener(this);
		btn_orderdetail_07.setOnClickListener(this);
		btn_orderdetail_08.setOnClickListener(this);
		super.initViewEvents();
	}

	@Override
	protected void initViews() {
		super.initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_orderdetail_01:
			TMLog.action("点击了  1");
			// Pairs in use: 60 with type 1, 120 with type 2, 180 with type 3, and 300 with type 4,
			// all passed as strings.
			amount="60";
			VIPType="1";
			pay();
			break;
		case R.id.btn_orderdetail_02:
			TMLog.action("点击了  2");
			amount="120";
			VIPType="2";
			pay();
			break;
		case R.id.btn_orderdetail_03:
			TMLog.action("点击了  3");
			amount="180";
			VIPType="3";
			pay();
			break;
		case R.id.btn_orderdetail_04:
			TMLog.action("点击了  4");
			amount="300";
			VIPType="4";
			pay();
			break;
		case R.id.btn_orderdetail_05:
			TMLog.action("点击了  5");
			break;
		case R.id.btn_orderdetail_06:
			TMLog.action("点击了  6");
			break;
		case R.id.btn_orderdetail_07:
			TMLog.action("点击了  7");
			break;
		case R.id.btn_orderdetail_08:
			TMLog.action("点击了  8");
			break;

		default:
			break;
		}
	}
	private void pay(){
		// The order number is the KNMd5.MD5 of the current time in milliseconds written as a
		// decimal string, so it depends only on the moment of the tap.
		orderno=KNMd5.MD5(System.currentTimeMillis()+"");
		Intent intent = new Intent(this,TMOrder_PayVIPActivity.class);
		intent.putExtra("amount", amount);
		intent.putExtra("orderno", orderno);
		intent.putExtra("viptype", VIPType);
		startActivity(intent);
		// Finishing here removes this screen from the back stack once payment starts.
		finish();
	}
}
