/*
 * Collects a bank card number, cardholder name and phone number for binding, prefilled from the
 * launching Intent's extras. initData copies the extras into the three string fields, and
 * initViews puts the non-null ones into the inputs. Tapping the finish view runs commit, which
 * rereads the inputs, validates them and posts them. A successful post sets a result and closes
 * the screen; the failure callbacks only dismiss the progress indicator and leave the form open.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.utils.TMAPI;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.utils.JudgmentUtils;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TMMy_MyBindingCard extends TMBaseAactivity {

	/**
	 * These hold the Intent extras until initViews, then the edited input values during commit;
	 * each is null when its extra was absent.
	 */
	private String	accountname	= "";
	private String	accountphone	= "";
	private String	bandcard	= "";
	@ViewInject(R.id.iv_back)
	private ImageView back ;
	@ViewInject(R.id.et_card_number)
	private EditText et_card_number;
	@ViewInject(R.id.et_card_user)
	private EditText et_card_user;
	@ViewInject(R.id.et_card_phone)
	private EditText et_card_phone;
	@ViewInject(R.id.tv_finish)
	private TextView tv_finish;
	
	@Override
	protected int initContentView() {
		return R.layout.tm_my_binding_card_number;
	}

	@Override
	protected void initData() {
		// getStringExtra returns null for a missing key, which replaces the empty-string defaults;
		// initViews checks for that.
		accountname =getIntent().getStringExtra("accountname");
		accountphone =getIntent().getStringExtra("accountphone");
		bandcard =getIntent().getStringExtra("bandcard");
		super.initData();
	}

	@Override
	protected void initViewEvents() {
		super.initViewEvents();
		back.setOnClickListener(this);
		tv_finish.setOnClickListener(this);
		
	}

	@Override
	protected void initViews() {
		
		super.initViews();
		// Depends on initData having filled the fields before this runs; a null field leaves its
		// input empty.
		if(accountname != null){
			et_card_user.setText(accountname);
		}
		if(accountphone != null){
			et_card_phone.setText(accountphone);
		}
		if(bandcard != null){
			et_card_number.setText(bandcard);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_finish:
			commit();
			break;
		default:
			break;
		}
	}

	private void commit() {
		// The inputs are read fresh so the edited values, not the Intent values, are validated and
		// sent.
		bandcard =et_card_number.getText().toString();
		accountphone =et_card_phone.getText().toString();
		accountname =et_card_user.getText().toString();
		
		// Checks run in the order card, name, phone, and only the first failure shows a toast: an
		// empty name together with a bad phone reports only the name. The name only has to be
		// non-empty.
		if(!TextUtils.isEmpty(bandcard) && JudgmentUtils.isCardNumber(bandcard)){
			if(!TextUtils.isEmpty(accountname)){
				if(!TextUtils.isEmpty(accountphone) && JudgmentUtils.isPhone(accountphone)){
					
					// The indicator is dismissed in onSuccess, onFailure and onFailedResult, so
					// each callback path closes it.
					showProgress();
					
					BaseRequest request = new BaseRequest(
							TMAPI.API_TOOLS_BINDINGCAR);
					
					Map<String, String> map = new HashMap<String, String>();
					// The userid is read from the shared TMUserDefault instance at the time of the
					// call.
					map.put("userid", TMUserDefault.getInstance().getUserid());
					map.put("accounttype","6");
					map.put("accountname",accountname);
					map.put("accountphone",accountphone);
					map.put("bandcard",bandcard);
					request.setEntity(map);
					
					HttpManager.post(request, new BaseCallback<JSONObject>() {

						@Override
						public void onSuccess(BaseResponse<JSONObject> response) {
							hideProgress();

							try {

								response.getDataString();
								
								// Finishing only here keeps the form on screen after a failed
								// request, so the user can try again.
								setResult(RESULT_CANCELED, null);
								finish();

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onStart() {
							TMLog.request("开始请求时间币");
							super.onStart();
						}

						@Override
						public void onFailure(HttpException e, String strMsg) {
							e.printStackTrace();
							hideProgress();

							System.out.println(strMsg);
						}

						@Override
						public void onFailedResult(String strMsg) {
							hideProgress();
						}
					});
				}else{
					Toast.makeText(this, "请正确填写手机号", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "请正确填写持卡人姓名", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, "请正确填写您的银联卡号", Toast.LENGTH_SHORT).show();
		}
		
		
	}

}
