/*
 * Lets the user add a new priced service entry or edit an existing one, then posts it to the
 * server. initData reads the "type" extra and an optional TMMServices under "data", and looks up
 * that entry's category record through TMDao; initViews then fills the form from both. The
 * category is picked in a two-column dialog whose right column reloads from TMDao for each left
 * choice, and the billing unit is picked from a single list. back checks the fields in order,
 * copies them into editServices, and requestAddService sends it. Only a successful edit hands the
 * object back to the caller as RESULT_OK.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.utils.TMAPI;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMDBServices;
import com.taldedor.entity.TMMServices;
import com.taldedor.ui.dig.TMDig_ChooseDoubleList;
import com.taldedor.ui.dig.TMDig_ChooseList;
import com.taldedor.ui.dig.TMDig_ChooseListAdapter;
import com.taldedor.utils.TMDao;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加、编辑服务项目界面
 *
 */
public class TMMy_MyHomeAddServicesActivity extends TMBaseAactivity {


	/**
	 * Set from getIntent once back's checks pass; the success callback returns it, with the entry
	 * stored under "servicesBack".
	 */
	Intent intent;

	@ViewInject(R.id.btn_top_return)
	private ImageButton iv_back;
	@ViewInject(R.id.btn_top_right)
	private TextView tv_top_rightbtn;

	@ViewInject(R.id.et_my_services_mark)
	private EditText tv_my_addservice_01;

	@ViewInject(R.id.et_my_home_addservice_02)
	private EditText tv_my_home_addservice_02;

	@ViewInject(R.id.tv_my_home_addservice_01)
	TextView tv_my_home_addservice_01;
	@ViewInject(R.id.tv_my_home_addservice_03)
	TextView tv_my_home_addservice_03;

	@ViewInject(R.id.v_my_home_addservice_01)
	private View v_my_home_addservice_01;
	@ViewInject(R.id.v_my_home_addservice_02)
	private View v_my_home_addservice_02;
	@ViewInject(R.id.v_my_home_addservice_03)
	private View v_my_home_addservice_03;

	/**
	 * initData replaces this default with the caller's "type" extra, and the request callbacks
	 * compare it with "0" and "1".
	 */
	String type = "0";//默认0新增，1修改信息

	TMDig_ChooseDoubleList serviceDialog;
	/**
	 * Labels for the billing unit; each index matches itemsCode, so "元/天" at index 1 is sent as
	 * code "2".
	 */
	String[] itemsName = {"元/小时","元/天","元/月","元/次","元/件","元/个","元/公里",};
	String[] itemsCode = {"1","2","3","4","5","6","7",};

	/**
	 * Labels for the left and right columns of the category dialog, kept index-aligned with
	 * servicesList_Left and servicesList_Right, which hold the record behind each label.
	 */
	ArrayList<String> items_left = new ArrayList<String>();
	ArrayList<String> items_Right = new ArrayList<String>();

	/**
	 * The chosen category record, either loaded for the edited entry or set by a right-column
	 * click; back reads its small-position code and its id.
	 */
	TMDBServices selectDBServices;

	/**
	 * The entry being edited, or null when adding until back creates one; this object is
	 * serialized into the request.
	 */
	TMMServices editServices ;

	@Override
	protected int initContentView() {
		return R.layout.tm_activity_my_homeservice_add;
	}

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		type = (String) intent.getSerializableExtra("type") ;
		TMLog.action("type" + type) ;

		editServices = (TMMServices) intent.getSerializableExtra("data");
		if (editServices != null){
			// The category record is found by the entry's service code so that initViews can show
			// its big-small position pair.
			selectDBServices = TMDao.getInstance(mContext).loadService(editServices.getServicecode());
		}
	}

	@Override
	protected void initViewEvents() {
		tv_top_rightbtn.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		v_my_home_addservice_01.setOnClickListener(this);
		v_my_home_addservice_02.setOnClickListener(this);
		v_my_home_addservice_03.setOnClickListener(this);

		super.initViewEvents();
	}

	@Override
	protected void initViews() {
		super.initViews();
		if (editServices != null){
			tv_my_home_addservice_02.setText(editServices.getPrice());
			tv_my_home_addservice_03.setText(editServices.getNuit());
			tv_my_addservice_01.setText(editServices.getDescribe());
			// The category label is shown only when both position names are non-empty, in the form
			// "big-small".
			if (!TextUtils.isEmpty(selectDBServices.getBigposition()) && !TextUtils.isEmpty(selectDBServices.getSmallposition())){
				tv_my_home_addservice_01.setText( selectDBServices.getBigposition()+"-"+selectDBServices.getSmallposition() );
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_top_right:
			TMLog.action("点击了右键" );
			back();
			break;
		case R.id.btn_top_return:
			this.finish();
			break;
		case R.id.v_my_home_addservice_01:
			TMLog.action("点击了 01" );
			showChooseDoubleListDialog();
			break;
		case R.id.v_my_home_addservice_02:
			TMLog.action("点击了 02" );
			// A tap on the price row makes the price field focusable and moves focus to it.
			tv_my_home_addservice_02.setFocusable(true);
			tv_my_home_addservice_02.setFocusableInTouchMode(true);
			tv_my_home_addservice_02.requestFocus();
			break;
		case R.id.v_my_home_addservice_03:
			TMLog.action("点击了 03" );
			showChooseListDialog();
			break;
		default:
			break;
		}
	}

	private void back(){
		// Checks run in a fixed order: category, price, then unit. Only the first failing check
		// shows a toast, and nothing is sent.
		if(TextUtils.isEmpty(tv_my_home_addservice_01.getText().toString()) ){
			TMLog.showToast("请选择服务项目");
		}else if(TextUtils.isEmpty(tv_my_home_addservice_02.getText().toString()) ){
			TMLog.showToast("请填写价钱");
		}else {
			int price = Integer.parseInt( tv_my_home_addservice_02.getText().toString() );
			// A price of 0 or below stops here with a toast.
			if (price <= 0){
				TMLog.showToast("请填写正确的价钱");
			}else {
				if(TextUtils.isEmpty(tv_my_home_addservice_03.getText().toString())){
					TMLog.showToast("请选择计费单位");
				}else {
					intent = getIntent();

					// When adding, a fresh entry is created here; the failure callbacks set it
					// back to null, so a retry starts from a new object.
					if (editServices == null){
						editServices = new TMMServices();
					}

					// The stored service code is the category's small-position code and the
					// service id is its database id, both taken from selectDBServices.
					editServices.setServicecode(selectDBServices.getSmallpositioncode());
					editServices.setServiceid(selectDBServices.getId()+"");//服务
					editServices.setPrice(price+"");//价格

					String nuit = tv_my_home_addservice_03.getText().toString();
					// Maps the shown unit label back to its code by index; for example "元/次" at
					// index 3 gives "4". An unmatched label leaves the earlier unit value in
					// place.
					for (int i = 0; i < itemsName.length; i++) {
						if (nuit.equals(itemsName[i])){
							editServices.setNuit(itemsCode[i]);
							break;
						}
					}

					editServices.setDescribe(tv_my_addservice_01.getText().toString());//描述

					// The extra is added before the request is sent, but the intent is handed back
					// only when an edit succeeds.
					intent.putExtra("servicesBack",editServices);
					requestAddService() ;
				}
			}

		}
	}

	void requestAddService(){
		String url = TMAPI.ServerUrl + "Home/User/editoruserserviceinfo"  ;
		BaseRequest request = new BaseRequest(url);
		// editServices is turned into JSON and parsed back into a Map, so its fields travel flat
		// next to the extra keys put below.
		String json = new Gson().toJson(editServices) ;

		Map<String, Object> map = new HashMap<String, Object>();
		map = new Gson().fromJson(json, map.getClass());
		// editortype carries the add/edit flag; servicetype and fillingservice are always sent as
		// "1".
		map.put("editortype", type);
		map.put("servicetype", "1") ;
		map.put("fillingservice", "1") ;

		request.setEntity(map) ;

		showProgress();

		HttpManager.post(request, new BaseCallback<JSONObject>(){

			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
				System.out.println(msg);

				// Only an add discards the entry on failure, so an edit keeps the loaded object
				// for another try.
				if (type.equals("0")){
					editServices = null;
				}

				hideProgress();
			}

			@Override
			public void onStart() {
				TMLog.request("开始请求服务列表");
				super.onStart();
			}

			@Override
			public void onSuccess(BaseResponse<JSONObject> response) {
				hideProgress();

				try {
					// An edit returns RESULT_OK with the intent, while an add just finishes, so
					// the caller gets no data for an add.
					if(type.equals("1")){
						TMLog.showToast("修改成功");
						setResult(Activity.RESULT_OK ,intent) ;
					}else {
						TMLog.showToast("添加成功");
					}
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailedResult(String mess) {

				// A rejected result is handled like a network failure: an add discards the entry,
				// and the progress indicator is hidden.
				if (type.equals("0")){
					editServices = null;
				}

				hideProgress();
			};


		});

	}


	/*
	 * 选择计费单位
	 */
	private void showChooseListDialog() {
		// The dialog reports a position into this copy, which matches itemsName index for index.
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < itemsName.length; i++) {
			items.add(itemsName[i]);
		}

		TMDig_ChooseList dialog = new TMDig_ChooseList(mContext, "计费单位", items,
				new TMDig_ChooseList.TMDig_ChooseListListener() {

			@Override
			public void onChooseListClick(int position) {
				TMLog.action("点击了列表" + position);
				tv_my_home_addservice_03.setText(itemsName[position]);
			}

		});
		dialog.show();
	}

	private void showChooseDoubleListDialog() {

		// The lists are built only on the first open, and later opens reuse them, so the right
		// column shows whichever left choice was loaded last.
		if (items_left.size() == 0){
			List<TMDBServices> list = TMDao.getInstance(mContext).loadAllServices();
			for (TMDBServices services : list) {
				items_left.add(services.getBigposition());
			}
			servicesList_Left.clear();
			servicesList_Left.addAll(list);

			// The right column starts with the categories under the first left entry; if the table
			// is empty, both columns stay empty.
			if (list.size() > 0){
				TMDBServices dbServices = list.get(0);
				List<TMDBServices> listRight = TMDao.getInstance(mContext).loadRightServices(dbServices.getBigpositioncode());
				for (TMDBServices tmdbServices : listRight) {
					items_Right.add(tmdbServices.getBigposition()+"-"+tmdbServices.getSmallposition());
				}
				servicesList_Right.clear();
				servicesList_Right.addAll(listRight);
			}
		}

		serviceDialog = new TMDig_ChooseDoubleList(mContext, "服务项目", items_left,items_Right,
				new TMDig_ChooseDoubleList.TMDig_ChooseDoubleListListener() {

			@Override
			public void onChooseRightListClick(int position) {
				// The position indexes servicesList_Right, which every left click refills in step
				// with items_Right.
				selectDBServices = servicesList_Right.get(position);
				tv_my_home_addservice_01.setText( selectDBServices.getBigposition()+"-"+selectDBServices.getSmallposition() );
			}

			@Override
			public void onChooseLeftListClick(int position,final TMDig_ChooseListAdapter rightAdapter) {
				// Both right lists are cleared and refilled together from TMDao for the tapped
				// left entry, and rightAdapter is then notified.
				items_Right.clear();
				servicesList_Right.clear() ;

				TMDBServices dbServices = servicesList_Left.get(position);
				List<TMDBServices> listRight = TMDao.getInstance(mContext).loadRightServices(dbServices.getBigpositioncode());
				for (TMDBServices tmdbServices : listRight) {
					items_Right.add(tmdbServices.getBigposition()+"-"+tmdbServices.getSmallposition());
				}
				servicesList_Right.addAll(listRight);

				rightAdapter.notifyDataSetChanged();
			}

		});
		serviceDialog.show();
	}

	/**
	 * The records behind the left and right column labels; they are declared below their use but
	 * set up when the object is built, before any method runs.
	 */
	private List<TMDBServices> servicesList_Left = new ArrayList<TMDBServices>();
	private List<TMDBServices> servicesList_Right = new ArrayList<TMDBServices>();

}
