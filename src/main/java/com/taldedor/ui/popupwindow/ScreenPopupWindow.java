/*
 * A filter popup. Its left list shows top-level services, and the right list shows the
 * sub-services of the highlighted left entry, both read from TMDao. show() stores the context,
 * mode flag and listener and resets the picks. It reuses one PopupWindow but inflates new content,
 * then initView binds the widgets and sets visibility by mode. In mode "1", tapping a sub-service
 * reports its code and name through onSelected and closes the popup. Other modes keep the picked
 * service and show a panel with sex, six age buttons and a money range, which the commit button
 * sends to onCommit.
 */
package com.taldedor.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldedor.R;
import com.taldedor.entity.TMDBServices;
import com.taldedor.ui.widgets.commonadapter.CommonAdapter;
import com.taldedor.ui.widgets.commonadapter.ViewHolder;
import com.taldedor.utils.TMDao;

import java.util.HashMap;
import java.util.List;

/**
 * There is one shared instance. Each show() re-inflates the content and rebinds all views,
 * listeners and callbacks, while pos carries over from earlier shows.
 */
public class ScreenPopupWindow implements OnClickListener {
	/**
	 * Created on the first getInstance call and kept in a static field, so it also holds the last
	 * Context passed to show.
	 */
	private static ScreenPopupWindow screenPopupWindow = null;
	public static ScreenPopupWindow getInstance() {
		if (screenPopupWindow == null) {
			screenPopupWindow = new ScreenPopupWindow();
		}
		return screenPopupWindow;
	}
	PopupWindow popupWindow;
	/**
	 * The mode. "1" shows only the service lists, "2" hides the service toggle row, and any other
	 * value keeps the layout's default visibility.
	 */
	String falg;
	OnSelectedListener listener;
	/**
	 * location holds {x, y} and is passed to showAtLocation with NO_GRAVITY against parent.
	 */
	public void show(Context context, View parent, final int[] location, String falg, OnSelectedListener listener) {
		this.context = context;
		this.falg = falg;
		this.listener = listener;
		this.parent = parent;
		// 每次打开都重新选择服务、性别和年龄, 与新打开的界面一致
		bean = null;
		sexStr = null;
		// 6 is the getAge key for "1;100", the age range sent when no age button is pressed. The
		// freshly inflated buttons carry no highlight.
		ageSelected = 6;
		if (popupWindow == null) {
			popupWindow = new PopupWindow(context);
		}
		contentView = LayoutInflater.from(context).inflate(R.layout.tm_screen_layout, null);
		popupWindow.setContentView(contentView);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// 设置PopupWindow的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		// Lets the soft keyboard come up for the two money EditTexts while the popup has focus.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.showAtLocation(this.parent, Gravity.NO_GRAVITY, location[0], location[1]);
		initView();
	}
	private View contentView;
	LinearLayout messageLayout;
	private void initView() {
		serviceClickLayout = (RelativeLayout) contentView.findViewById(R.id.serviceClickLayout);
		serviceClickLayout.setOnClickListener(this);
		messageLayout = (LinearLayout) contentView.findViewById(R.id.messageLayout);
		serviceLayout = (LinearLayout) contentView.findViewById(R.id.serviceLayout);
		service_txt = (TextView) contentView.findViewById(R.id.serviceText);
		radioGroup = (RadioGroup) contentView.findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.boy_rbtn:
						// The checked button decides sexStr for onCommit, and the third button
						// gives an empty string. With no button checked, sexStr stays null.
						sexStr = "男";
						break;
					case R.id.gril_rbtn:
						sexStr = "女";
						break;
					case R.id.other_rbtn:
						sexStr = "";
						break;
					default:
						break;
				}
			}
		});
		boy_rbtn = (RadioButton) contentView.findViewById(R.id.boy_rbtn);
		gril_rbtn = (RadioButton) contentView.findViewById(R.id.gril_rbtn);
		other_rbtn = (RadioButton) contentView.findViewById(R.id.other_rbtn);
		age1 = (Button) contentView.findViewById(R.id.age1_btn);
		age1.setOnClickListener(this);
		age2 = (Button) contentView.findViewById(R.id.age2_btn);
		age2.setOnClickListener(this);
		age3 = (Button) contentView.findViewById(R.id.age3_btn);
		age3.setOnClickListener(this);
		age4 = (Button) contentView.findViewById(R.id.age4_btn);
		age4.setOnClickListener(this);
		age5 = (Button) contentView.findViewById(R.id.age5_btn);
		age5.setOnClickListener(this);
		age6 = (Button) contentView.findViewById(R.id.age6_btn);
		age6.setOnClickListener(this);
		start_money_edt = (EditText) contentView.findViewById(R.id.start_money_edt);
		end_money_edt = (EditText) contentView.findViewById(R.id.end_money_edt);
		commit_btn = (Button) contentView.findViewById(R.id.commit_btn);
		commit_btn.setOnClickListener(this);
		initListView();
		// Mode "1" opens straight on the service lists. Mode "2" keeps the layout's default panels
		// but removes the row that toggles between them.
		if ("1".equals(falg)) {
			serviceClickLayout.setVisibility(View.GONE);
			messageLayout.setVisibility(View.GONE);
			serviceLayout.setVisibility(View.VISIBLE);
		} else if ("2".equals(falg)) {
			serviceClickLayout.setVisibility(View.GONE);
		}
	}
	List<TMDBServices> tepServicesList_left;
	List<TMDBServices> tepServicesList_right;
	/**
	 * The index of the highlighted left entry. It colours the left rows and picks which right list
	 * loads when the popup opens.
	 */
	int pos;
	private void initListView() {
		leftListVew = (ListView) contentView.findViewById(R.id.left_listView);
		leftListVew.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// pos is set before notifyDataSetInvalidated, so the redraw moves the highlight
				// from the old row to the tapped one.
				pos = position;
				TMDBServices tm = tepServicesList_left.get(position);
				// The right list is reloaded from TMDao with the tapped entry's code and handed to
				// the right adapter.
				tepServicesList_right = TMDao.getInstance(context).loadRightServices(tm.getBigpositioncode());
				rightAdapter.setData(tepServicesList_right);
				leftAdapter.notifyDataSetInvalidated();
			}
		});
		tepServicesList_left = TMDao.getInstance(context).loadAllServices();
		leftAdapter = new CommonAdapter<TMDBServices>(context, tepServicesList_left, R.layout.tm_screen_item) {
			@Override
			public void convert(ViewHolder helper, TMDBServices item, int position) {
				helper.setText(R.id.item_text, item.getBigposition());
				// Only the row at pos gets the price_ff840a colour; every other row gets
				// product_name.
				if (pos == position) {
					helper.setTextColor(R.id.item_text, context.getResources().getColor(R.color.price_ff840a));
				} else {
					helper.setTextColor(R.id.item_text, context.getResources().getColor(R.color.product_name));
				}
			}
		};
		leftListVew.setAdapter(leftAdapter);
		rightListVew = (ListView) contentView.findViewById(R.id.right_listView);
		rightListVew.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For example, a sub-service with big position "A" and small position "B" reports
				// its small-position code and the name "A-B".
				if ("1".equals(falg)) {
					listener.onSelected(tepServicesList_right.get(position).getSmallpositioncode(), tepServicesList_right.get(position).getBigposition() + "-" + tepServicesList_right.get(position).getSmallposition());
					popupWindow.dismiss();
				} else {
					// bean is kept for onCommit, and the view switches back to the filter panel
					// with the chosen "big-small" name shown.
					bean = tepServicesList_right.get(position);
					messageLayout.setVisibility(View.VISIBLE);
					serviceLayout.setVisibility(View.GONE);
					service_txt.setText(bean.getBigposition() + "-" + bean.getSmallposition());
				}
			}
		});
		// The first right list comes from the left entry at pos, so the left list must hold at
		// least pos + 1 entries or get throws.
		TMDBServices tm = tepServicesList_left.get(pos);
		tepServicesList_right = TMDao.getInstance(context).loadRightServices(tm.getBigpositioncode());
		rightAdapter = new CommonAdapter<TMDBServices>(context, tepServicesList_right, R.layout.tm_screen_item) {
			@Override
			public void convert(ViewHolder helper, TMDBServices item, int position) {
				helper.setText(R.id.item_text, item.getSmallposition());
				// Right rows hide their divider view.
				helper.setVisible(R.id.line, false);
			}
		};
		rightListVew.setAdapter(rightAdapter);
	}
	private Button age1, age2, age3, age4, age5, age6, commit_btn;
	private EditText start_money_edt, end_money_edt;
	private RadioGroup radioGroup;
	private RadioButton boy_rbtn, gril_rbtn, other_rbtn;
	/**
	 * A key into getAge(), from 1 to 6.
	 */
	private int ageSelected = 6;
	private RelativeLayout serviceClickLayout;
	LinearLayout serviceLayout;
	private ListView leftListVew;
	private ListView rightListVew;
	CommonAdapter<TMDBServices> leftAdapter;
	CommonAdapter<TMDBServices> rightAdapter;
	/**
	 * Stays null until a right-list item is tapped in a mode other than "1". onCommit then
	 * receives that null.
	 */
	TMDBServices bean;
	private View parent;
	TextView service_txt;
	Context context;
	String sexStr;
	public interface OnSelectedListener {
		public void onSelected(String code, String name);
		
		public void onCommit(TMDBServices bean, String sexStr, String age, String moneyArea);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.serviceClickLayout:
				// Toggles between the service lists and the filter panel, so exactly one of the
				// two is visible after each tap.
				if (serviceLayout.getVisibility() == View.VISIBLE) {
					serviceLayout.setVisibility(View.GONE);
					messageLayout.setVisibility(View.VISIBLE);
				} else {
					serviceLayout.setVisibility(View.VISIBLE);
					messageLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.age1_btn:
			case R.id.age2_btn:
			case R.id.age3_btn:
			case R.id.age4_btn:
			case R.id.age5_btn:
			case R.id.age6_btn:
				changeBtnColor(v.getId());
				break;
			case R.id.commit_btn:
				popupWindow.dismiss();
				// The popup is dismissed before the callback runs. For example, age button 3 with
				// start "100" and an empty end gives age "26;30" and moneyArea "100;". With both
				// fields empty, moneyArea is ";".
				listener.onCommit(bean, sexStr,getAge().get(ageSelected),start_money_edt.getText().toString().trim()+";"+end_money_edt.getText().toString().trim());
				break;
			default:
				break;
		}
	}
	/**
	 * Builds a new map on each call. Keys 1 to 6 match ageSelected, and each value is a "min;max"
	 * string.
	 */
	public HashMap<Integer, String> getAge() {
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		map.put(1, "0;18");
		map.put(2, "18;25");
		map.put(3, "26;30");
		map.put(4, "31;40");
		map.put(5, "41;100");
		map.put(6, "1;100");
		return map;
	}
	/**
	 * Records the pressed button's key in ageSelected, colours that button price_ff840a and sets
	 * the other five to product_name, so one age button stays highlighted.
	 */
	private void changeBtnColor(int id) {
		switch (id) {
			case R.id.age1_btn:
				ageSelected = 1;
				age1.setTextColor(context.getResources().getColor(R.color.price_ff840a));
				age2.setTextColor(context.getResources().getColor(R.color.product_name));
				age3.setTextColor(context.getResources().getColor(R.color.product_name));
				age4.setTextColor(context.getResources().getColor(R.color.product_name));
				age5.setTextColor(context.getResources().getColor(R.color.product_name));
				age6.setTextColor(context.getResources().getColor(R.color.product_name));
				break;
			case R.id.age2_btn:
				ageSelected = 2;
				age1.setTextColor(context.getResources().getColor(R.color.product_name));
				age2.setTextColor(context.getResources().getColor(R.color.price_ff840a));
				age3.setTextColor(context.getResources().getColor(R.color.product_name));
				age4.setTextColor(context.getResources().getColor(R.color.product_name));
				age5.setTextColor(context.getResources().getColor(R.color.product_name));
				age6.setTextColor(context.getResources().getColor(R.color.product_name));
				break;
			case R.id.age3_btn:
				ageSelected = 3;
				age1.setTextColor(context.getResources().getColor(R.color.product_name));
				age2.setTextColor(context.getResources().getColor(R.color.product_name));
				age3.setTextColor(context.getResources().getColor(R.color.price_ff840a));
				age4.setTextColor(context.getResources().getColor(R.color.product_name));
				age5.setTextColor(context.getResources().getColor(R.color.product_name));
				age6.setTextColor(context.getResources().getColor(R.color.product_name));
				break;
			case R.id.age4_btn:
				ageSelected = 4;
				age1.setTextColor(context.getResources().getColor(R.color.product_name));
				age2.setTextColor(context.getResources().getColor(R.color.product_name));
				age3.setTextColor(context.getResources().getColor(R.color.product_name));
				age4.setTextColor(context.getResources().getColor(R.color.price_ff840a));
				age5.setTextColor(context.getResources().getColor(R.color.product_name));
				age6.setTextColor(context.getResources().getColor(R.color.product_name));
				break;
			case R.id.age5_btn:
				ageSelected = 5;
				age1.setTextColor(context.getResources().getColor(R.color.product_name));
				age2.setTextColor(context.getResources().getColor(R.color.product_name));
				age3.setTextColor(context.getResources().getColor(R.color.product_name));
				age4.setTextColor(context.getResources().getColor(R.color.product_name));
				age5.setTextColor(context.getResources().getColor(R.color.price_ff840a));
				age6.setTextColor(context.getResources().getColor(R.color.product_name));
				break;
			case R.id.age6_btn:
				ageSelected = 6;
				age1.setTextColor(context.getResources().getColor(R.color.product_name));
				age2.setTextColor(context.getResources().getColor(R.color.product_name));
				age3.setTextColor(context.getResources().getColor(R.color.product_name));
				age4.setTextColor(context.getResources().getColor(R.color.product_name));
				age5.setTextColor(context.getResources().getColor(R.color.product_name));
				age6.setTextColor(context.getResources().getColor(R.color.price_ff840a));
				break;
			default:
				break;
		}
		
	}
}
