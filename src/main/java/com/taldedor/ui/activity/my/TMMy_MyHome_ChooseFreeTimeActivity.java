/*
 * Shows a grid for picking free time across the week plus a separate "不限时间" toggle, and returns
 * the choice to the caller as a string. initData fills chooseList from weekName, the grid adapter
 * reads that same list, and both click handlers change its entries and then refresh the adapter.
 * Tapping any grid cell turns the toggle off. Turning the toggle on clears every cell, so while it
 * is on no cell is selected. The done button turns the current state into one string and returns
 * it under "freeTimeBack".
 */
package com.taldedor.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMChooseText;
import com.taldedor.ui.adapter.TMMy_ChooseGrideAdapter;
import com.taldedor.ui.widgets.custom.NoScrollGridView;
import com.taldedor.utils.TMLog;

import java.util.ArrayList;
import java.util.List;

public class TMMy_MyHome_ChooseFreeTimeActivity extends TMBaseAactivity
		implements OnItemClickListener {
	@ViewInject(R.id.btn_done)
	private Button btn_done;
	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	@ViewInject(R.id.sv_chooseview)
	private NoScrollGridView sv_chooseview;
	@ViewInject(R.id.v_none)
	private View v_none;
	@ViewInject(R.id.iv_noneselect)
	private ImageView iv_noneselect;
	/**
	 * When true, the done button returns "不限时间" and ignores the grid; any grid tap sets it back to
	 * false.
	 */
	Boolean selectNone = false;
	/**
	 * One entry per weekName string, in the same order. The adapter is built over this same list,
	 * so changing an entry and calling notifyDataSetChanged redraws the grid.
	 */
	private List<TMMChooseText> chooseList = new ArrayList<TMMChooseText>();
	private TMMy_ChooseGrideAdapter chooseAdapter;

	@Override
	protected int initContentView() {
		return R.layout.tmmy_myhome_choosefreetime;
	}

	/**
	 * Seven groups of five labels. Index i*5 is day i's header, i*5+1 to i*5+3 are its three
	 * slots, and i*5+4 is its all-day cell; for example, 周三 is at 10 and its 全天 is at 14.
	 */
	String[] weekName = { "周一", "上午", "下午", "晚上", "全天", "周二", "上午", "下午",
			"晚上", "全天", "周三", "上午", "下午", "晚上", "全天", "周四", "上午", "下午",
			"晚上", "全天", "周五", "上午", "下午", "晚上", "全天", "周六", "上午", "下午",
			"晚上", "全天", "周日", "上午", "下午", "晚上", "全天" };

	@Override
	protected void initData() {
		super.initData();
		for (String name : weekName) {
			TMMChooseText chooseItem = new TMMChooseText();
			chooseItem.setText(name);
			chooseItem.setSelect(false);
			chooseList.add(chooseItem);
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		sv_chooseview.setVisibility(View.VISIBLE);
		chooseAdapter = new TMMy_ChooseGrideAdapter(chooseList, mContext);
		sv_chooseview.setAdapter(chooseAdapter);
		sv_chooseview.setOnItemClickListener(this);

		iv_noneselect.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initViewEvents() {
		v_none.setOnClickListener(this);
		btn_done.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		super.initViewEvents();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.v_none:
			TMLog.action("点击了不限时间");
			// Flip first so that changeNoneSelect sees the new value.
			selectNone = !selectNone;
			changeNoneSelect();
			break;
		case R.id.btn_done:
			TMLog.action("点击了提交");
			Intent intent = getIntent();
			String backString = "";
			if (selectNone) {
				backString += "不限时间";
			} else {
				String[] weekNameB = new String[] { "周一", "周二", "周三", "周四", "周五",
						"周六", "周天" };
				for (int i = 0; i < weekNameB.length; i++) {
					// For day i=1, all-day is at index 9 and the slots are at 6, 7 and 8. Each
					// day's entry, all-day or slots, ends with ';'.
					if (chooseList.get(i * 5 + 4).getSelect()) {
						backString += (weekNameB[i] + "全天;");
					} else {
						TMMChooseText textA = chooseList.get(i * 5 + 1);
						TMMChooseText textB = chooseList.get(i * 5 + 2);
						TMMChooseText textC = chooseList.get(i * 5 + 3);
						if (textA.getSelect() || textB.getSelect()
								|| textC.getSelect()) {
							String itemString = weekNameB[i] + " ";
							if (textA.getSelect()) {
								itemString += "上午";
							}
							if (textB.getSelect()) {
								itemString += "下午";
							}
							if (textC.getSelect()) {
								itemString += "晚上";
							}
							backString += (itemString + ";");
						}
					}
				}
			}
			// Empty only when the toggle is off and no slot or all-day cell is selected; the
			// screen then stays open and sets no result.
			if (backString.length() == 0) {
				TMLog.showToast("请先选择空闲时间");
				return;
			}
			// Example: Monday morning and evening plus Tuesday all-day gives "周一 上午晚上;周二全天;".
			intent.putExtra("freeTimeBack", backString);

			// The launching intent is reused as the result intent, so its original extras go back
			// with the new one.
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void changeNoneSelect() {
		// Turning the toggle on clears every cell; turning it off only hides the check icon and
		// leaves the grid as it is.
		if (selectNone) {
			iv_noneselect.setVisibility(View.VISIBLE);
			
			// 重置选择状态
			for (TMMChooseText text : chooseList) {
				text.setSelect(false);
				chooseAdapter.notifyDataSetChanged();
			}
		} else {
			iv_noneselect.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.sv_chooseview:
			TMLog.action("点击了列表" + position);
			TMMChooseText ctextA = chooseList.get(position);
			Boolean currentSelect = ctextA.getSelect();
			// 重置不限时间
			selectNone = false;
			// selectNone is now false, so this call only hides the icon and clears nothing.
			changeNoneSelect();
			// Header cells (position % 5 == 0) toggle nothing, but the toggle reset and the
			// refresh below still run.
			if (position % 5 != 0) {
				// 点击的不是星期标题
				if (position % 5 == 4) {
					ctextA.setSelect(!currentSelect);
					// Integer division gives the group start; for position 13, 13/5*5 = 10, so the
					// slots are 11, 12 and 13 and all-day is 14.
					TMMChooseText textA = chooseList.get(position/5*5+1);
					TMMChooseText textB = chooseList.get(position/5*5+2);
					TMMChooseText textC = chooseList.get(position/5*5+3);
					textA.setSelect(ctextA.getSelect());
					textB.setSelect(ctextA.getSelect());
					textC.setSelect(ctextA.getSelect());
				} else {
					
					
					ctextA.setSelect(!currentSelect);
					// All-day becomes selected when the third slot is selected and is cleared when
					// any slot is cleared, so all-day stays selected exactly when all three slots
					// are.
					if (ctextA.getSelect()) {
						TMMChooseText textA = chooseList.get(position/5*5+1);
						TMMChooseText textB = chooseList.get(position/5*5+2);
						TMMChooseText textC = chooseList.get(position/5*5+3);
						if (textA.getSelect() && textB.getSelect()
								&& textC.getSelect()) {
							TMMChooseText textD = chooseList.get(position/5*5+4);
							textD.setSelect(true);
						}

					} else {
						TMMChooseText textD = chooseList.get(position/5*5+4);
						textD.setSelect(false);
					}
				}

			}
			chooseAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}

}
