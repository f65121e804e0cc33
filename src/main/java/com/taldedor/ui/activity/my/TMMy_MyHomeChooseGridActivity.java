/*
 * Shows a grid of preset texts from which the user picks an occupation or skills, with a free-text
 * field as an alternative. The "data" extra is parsed as an int. 0 shows the jobName list with
 * single selection, and any other value shows the goodName list with multiple selection and the
 * title "我擅长". Grid taps toggle the select flag on TMMChooseText items in chooseList, which backs
 * the adapter, and typing clears the last-tapped item. For type 0 or 1, the done button builds the
 * result text and returns it as RESULT_OK under "jobBack" or "goodAtBack".
 */
package com.taldedor.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMChooseText;
import com.taldedor.ui.adapter.TMMy_ChooseGrideAdapter;
import com.taldedor.ui.widgets.custom.NoScrollGridView;
import com.taldedor.utils.TMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择擅长、职业类型
 *
 */
public class TMMy_MyHomeChooseGridActivity extends TMBaseAactivity implements TextWatcher ,AdapterView.OnItemClickListener {

	@ViewInject(R.id.sv_chooseview)
	private NoScrollGridView sv_chooseview ;

	@ViewInject(R.id.tv_title)
	private TextView tv_title ;

	@ViewInject(R.id.et_customtext)
	private EditText tv_customtext ;

	@ViewInject(R.id.btn_top_return)
	private ImageButton iv_back ;

	@ViewInject(R.id.btn_done)
	private Button btn_done ;

	/**
	 * Read from the "data" extra. Done acts only for 0 and 1, while initData shows the skill list
	 * for every non-zero value.
	 */
	int chooseType = 0;//0：选择职业界面；1：选择擅长界面

	private TMMy_ChooseGrideAdapter chooseAdapter ;

	/**
	 * The last-tapped grid item, whether that tap selected or deselected it; backJob uses it only
	 * while it is still selected.
	 */
	private TMMChooseText selectChooseText ;

	String[] jobName = {"公司职员", "学生","教师",
			"工人", "农民", "司机", "服务人员",
			"管理人员", "警察", "军人",
			"教练", "工程师", "私营企业主",
			"职业经理", "护士", "医生", "运动员",
			"个体户", "模特", "空乘","导游", "演艺人员",
			"律师", "公务员", "私人侦探","机关工作者",
			"媒体从业者","风险投资人",
			"互联网从业者", "自由职业"};

	String[] goodName = {"驾驶","烹饪美食","k歌","摄影","游泳","聊天","羽毛球","瑜伽",
			"弹钢琴","舞蹈","美甲","化妆","造型设计","健身指导","魔术","英语","日语","韩语",
			"小语种","涂鸦","钓鱼","高尔夫球","心理辅导","户外探险","修电脑","ps图片",
			"越狱刷机","手机贴膜","ios编程","android编程","企业经营","期货","股票投资",};

	@Override
	protected int initContentView() {
		return R.layout.tm_activity_my_homechoose;
	}

	@Override
	protected void initData() {
		super.initData();

		Intent intent = getIntent();

		// A transparent selector hides the default press highlight; selection state lives in each
		// item's flag instead.
		sv_chooseview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		chooseType = Integer.parseInt((String) intent.getSerializableExtra("data")) ;
		if(chooseType == 0){
			showList(jobName) ;
		}else {
			showList(goodName)  ;
			tv_title.setText("我擅长");
		}


	}

	@Override
	protected void initViewEvents() {

		btn_done.setOnClickListener(this) ;
		iv_back.setOnClickListener(this) ;

		super.initViewEvents();
	}

	@Override
	protected void initViews() {
		super.initViews();
		sv_chooseview.setVisibility(View.VISIBLE) ;

		chooseAdapter = new TMMy_ChooseGrideAdapter(chooseList, mContext);
		sv_chooseview.setAdapter(chooseAdapter) ;
		sv_chooseview.setOnItemClickListener(this);

		tv_customtext.addTextChangedListener(this) ;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_done:{
				if (chooseType == 0){
					backJob() ;
				}else if (chooseType == 1){
					backGoodAt() ;
				}
			}
				break;
			case R.id.btn_top_return:{
				this.finish() ;
			}
				break;

			default:
				break;
		}
	}
	private void backJob(){
		Intent intent = getIntent();

		String selectText = "" ;
		// A selected grid item takes priority over typed text; with neither, a toast is shown and
		// the screen stays open.
		if (selectChooseText != null && selectChooseText.getSelect()){
			selectText = selectChooseText.getText() ;
		}else if (tv_customtext.getText().toString() != null && tv_customtext.getText().toString().length() > 0){
			selectText = tv_customtext.getText().toString() ;
		}else {
			TMLog.showToast("请先选择或输入职业") ;
			return ;
		}

		intent.putExtra("jobBack", selectText) ;
		setResult(Activity.RESULT_OK ,intent) ;
		this.finish() ;
	}
	private void backGoodAt(){
		Intent intent = getIntent();

		String selectText = "" ;
		// Typed text comes first, then each selected item is appended with a leading space. For
		// example, typed "跑步" plus selected "游泳" and "瑜伽" gives "跑步 游泳 瑜伽"; with no typed text,
		// the result starts with a space.
		if (tv_customtext.getText().toString() != null && tv_customtext.getText().toString().length() > 0){
			selectText = tv_customtext.getText().toString() ;
		}

		for (TMMChooseText goodat : chooseList) {
			if (goodat.getSelect()){//先获取选中的
				selectText = selectText + " " + goodat.getText() ;
			}
		}

		// This fails only when nothing was typed and nothing is selected.
		if (selectText.length() == 0) {
			TMLog.showToast("请先选择或输入擅长类型") ;
			return ;
		}

		intent.putExtra("goodAtBack", selectText) ;
		setResult(Activity.RESULT_OK ,intent) ;
		this.finish() ;
	}
	private List<TMMChooseText> chooseList = new ArrayList<TMMChooseText>();

	private void showList(String[] array){

		// Every preset starts unselected, and the items are appended to chooseList rather than
		// replacing it.
		for (int i = 0; i < array.length; i++) {
			String mark = array[i] ;
			TMMChooseText chooseText = new TMMChooseText() ;
			chooseText.setText(mark);
			chooseText.setSelect(false);

			chooseList.add(chooseText) ;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long arg3) {
		switch (adapterView.getId()) {
			case R.id.sv_chooseview:{
				TMLog.action("点击了列表" + position);

				/*
				 * 若果是选择职业，则是单选的。
				 */
				if (selectChooseText != null && chooseType == 0){
					// Clearing the previous item before toggling the new one keeps at most one job
					// selected; in skill mode, earlier picks stay selected.
					selectChooseText.setSelect(false);
				}

				TMMChooseText chooseText = chooseList.get(position) ;
				selectChooseText = chooseText ;

				// The flag is flipped, so tapping a selected item again deselects it; the log
				// shows the value from before the flip.
				Boolean select = chooseText.getSelect() ;
				chooseText.setSelect(!select);
				TMLog.action("选中状态 = " + select);

				chooseAdapter.notifyDataSetChanged() ;
			}

				break;

			default:
				break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any edit to the custom text deselects the last-tapped item, so in job mode the typed
		// text is what backJob returns. In skill mode only that one item is cleared.
		if (selectChooseText != null){
			selectChooseText.setSelect(false);
			chooseAdapter.notifyDataSetChanged() ;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}


}
