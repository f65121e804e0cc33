/*
 * Shows the chosen provider and service from the intent's user and services extras, then collects
 * a date, a time, a count and an address before posting the order. The address comes back from the
 * address list screen under REQUEST_ADDRESS, date and time come from picker dialogs, and the count
 * drives the total shown. requestAddOrder checks the three choices in turn and stops at the first
 * one missing; a successful post closes the screen.
 */
package com.taldedor.ui.activity.order;

import com.taldedor.utils.TMAPI;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMAddress;
import com.taldedor.entity.TMMServices;
import com.taldedor.entity.TMMUserInfo;
import com.taldedor.ui.activity.my.TMMy_MyAdressActivity;
import com.taldedor.ui.adapter.TMMy_AddressAdapter;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 预约服务: 选择日期、时间、数量和服务地址后下单, 新订单为待确认
 */
public class TMOrder_AddOrderActivity extends TMBaseAactivity {
	/**
	 * Lets onActivityResult tell the address list's result apart from other results.
	 */
	private static final int REQUEST_ADDRESS = 9;

	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	@ViewInject(R.id.tv_username)
	private TextView tv_username;
	// 服务项目
	@ViewInject(R.id.tv_servicestitle)
	private TextView tv_servicestitle;
	// 单价
	@ViewInject(R.id.tv_addorder_right_02)
	private TextView tv_addorder_right_02;
	// 数量
	@ViewInject(R.id.tv_addorder_right_03)
	private TextView tv_addorder_right_03;
	// 总价
	@ViewInject(R.id.tv_addorder_right_04)
	private TextView tv_addorder_right_04;
	// 日期
	@ViewInject(R.id.v_addorder_06)
	private View v_addorder_06;
	@ViewInject(R.id.tv_addorder_right_06)
	private TextView tv_addorder_right_06;
	// 时间
	@ViewInject(R.id.v_addorder_07)
	private View v_addorder_07;
	@ViewInject(R.id.tv_addorder_right_07)
	private TextView tv_addorder_right_07;
	// 地址
	@ViewInject(R.id.v_addorder_09)
	private View v_addorder_09;
	@ViewInject(R.id.tv_addorder_right_09)
	private TextView tv_addorder_right_09;
	// 联系人
	@ViewInject(R.id.tv_contacts)
	private TextView tv_contacts;
	@ViewInject(R.id.btn_order_sub)
	private Button btn_order_sub;
	@ViewInject(R.id.btn_order_add)
	private Button btn_order_add;
	@ViewInject(R.id.btn_done)
	private Button btn_done;

	// 服务者
	TMMUserInfo user;
	// 预约的服务
	TMMServices services;
	TMMAddress address;
	/**
	 * Empty until a picker sets it; requestAddOrder treats an empty value as not chosen.
	 */
	String servicedate = "";
	String servicetime = "";
	/**
	 * Starts at 1, and the minus button never takes it below 1.
	 */
	int number = 1;

	@Override
	protected int initContentView() {
		return R.layout.tm_activity_buytime_addorder;
	}

	@Override
	protected void initData() {
		super.initData();
		// Both extras must be present, since initViews and requestAddOrder read them without null
		// checks.
		user = (TMMUserInfo) getIntent().getSerializableExtra("user");
		services = (TMMServices) getIntent().getSerializableExtra("services");
	}

	@Override
	protected void initViews() {
		super.initViews();
		tv_username.setText(user.getUsername());
		tv_servicestitle.setText(services.getServiceStr());
		tv_addorder_right_02.setText(services.getPrice() + unitText());
		updateNumber();
	}

	@Override
	protected void initViewEvents() {
		iv_back.setOnClickListener(this);
		v_addorder_06.setOnClickListener(this);
		v_addorder_07.setOnClickListener(this);
		v_addorder_09.setOnClickListener(this);
		btn_order_sub.setOnClickListener(this);
		btn_order_add.setOnClickListener(this);
		btn_done.setOnClickListener(this);
		super.initViewEvents();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.v_addorder_06:// 日期
			chooseDate();
			break;
		case R.id.v_addorder_07:// 时间
			chooseTime();
			break;
		case R.id.v_addorder_09:// 地址, 从我的服务地址里选
			startActivityForResult(new Intent(mContext, TMMy_MyAdressActivity.class), REQUEST_ADDRESS);
			break;
		case R.id.btn_order_sub:
			if (number > 1) {
				number--;
				updateNumber();
			}
			break;
		case R.id.btn_order_add:
			number++;
			updateNumber();
			break;
		case R.id.btn_done:
			requestAddOrder();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling, returning no data, or a null extra all keep the earlier address.
		if (requestCode == REQUEST_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
			address = (TMMAddress) data.getSerializableExtra("choise_address");
			if (address != null) {
				// The same address text shown here is what requestAddOrder sends as
				// serviceaddress.
				tv_addorder_right_09.setText(TMMy_AddressAdapter.addressText(address));
				tv_contacts.setText(address.getUsername() + "  " + address.getPhone());
			}
		}
	}

	void chooseDate() {
		Calendar c = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				// The picker's month is 0-based, hence +1; zero padding gives a fixed yyyy-MM-dd
				// form, and Locale.US keeps the digits ASCII whatever the device language.
				servicedate = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
				tv_addorder_right_06.setText(servicedate);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	void chooseTime() {
		Calendar c = Calendar.getInstance();
		TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// For example, hour 9 and minute 5 give "09:05".
				servicetime = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
				tv_addorder_right_07.setText(servicetime);
			}
		}, c.get(Calendar.HOUR_OF_DAY), 0, true);
		dialog.show();
	}

	void updateNumber() {
		tv_addorder_right_03.setText("" + number);
		// Count and total are redrawn together, so the total always matches the count shown.
		tv_addorder_right_04.setText(totalPrice() + "元");
	}

	String unitText() {
		return services.getNuits() == null ? "" : services.getNuit();
	}

	/**
	 * 单价乘数量, 如 "50" x 3 = "150"
	 */
	String totalPrice() {
		try {
			// stripTrailingZeros drops the scale, so "12.50" x 2 = 25.00 becomes "25", and
			// toPlainString keeps "50" x 2 from printing as 1E+2.
			return new BigDecimal(services.getPrice()).multiply(BigDecimal.valueOf(number))
					.stripTrailingZeros().toPlainString();
		} catch (Exception e) {
			// A null or non-numeric price lands here and shows as 0.
			return "0";
		}
	}

	/**
	 * 下单
	 */
	void requestAddOrder() {
		// Checked in the order date, time, address; only the first missing choice is reported.
		if (servicedate.length() == 0) {
			TMLog.showToast("请选择服务日期");
			return;
		}
		if (servicetime.length() == 0) {
			TMLog.showToast("请选择服务时间");
			return;
		}
		if (address == null) {
			TMLog.showToast("请选择服务地址");
			return;
		}

		BaseRequest request = new BaseRequest(TMAPI.API_ADDORDER);
		Map<String, String> map = new HashMap<String, String>();
		map.put("serviceuserid", user.getUserid());
		map.put("serviceid", services.getServiceid());
		map.put("servicecode", services.getServicecode());
		map.put("servicedate", servicedate);
		map.put("servicetime", servicetime);
		// 单价、单位和总价由服务端按服务计算
		map.put("number", "" + number);
		map.put("serviceaddress", TMMy_AddressAdapter.addressText(address));
		// Contact name and phone come from the chosen address, not from the provider.
		map.put("contact", address.getUsername());
		map.put("contactphone", address.getPhone());
		request.setEntity(map);

		HttpManager.post(request, new BaseCallback<JSONObject>() {

			@Override
			public void onStart() {
				TMLog.request("开始预约");
				// Progress shows on start, and each of the three ending callbacks hides it.
				showProgress();
				super.onStart();
			}

			@Override
			public void onSuccess(BaseResponse<JSONObject> response) {
				hideProgress();
				TMLog.request("预约成功 " + response.getDataString());
				TMLog.showToast("预约成功，等待对方确认");
				// The screen closes only on success; after either failure it stays open with all
				// choices kept, so the user can submit again.
				finish();
			}

			@Override
			public void onFailedResult(String info) {
				hideProgress();
				TMLog.showToast(info);
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				hideProgress();
				TMLog.request("网络请求出错 -------" + msg);
				TMLog.showToast("网络请求出错");
			}
		});
	}
}
