/*
 * Receives the date picked in chooseBirthday, formats it as yyyy-MM-dd and shows it in the
 * birthday view; for example year 2000, month 0, day 5 becomes 2000-01-05, since the picker's
 * months count from 0.
 */
package com.taldedor.ui.activity.my;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class TMMy_MyHomeEditActivity_BirthdayListener implements
		DatePickerDialog.OnDateSetListener {
	final TMMy_MyHomeEditActivity activity;

	TMMy_MyHomeEditActivity_BirthdayListener(
			TMMy_MyHomeEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month,
			int day) {
		  Calendar calendar = Calendar.getInstance();
		  calendar.set(year, month, day);
		  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		  activity.tv_my_home_edit_03.setText(format.format(calendar.getTime()));
		  // The formatted date is also stored through setAge, while the birthdate field itself is
		  // filled from the view when the user saves.
		  activity.userInfo.setAge(format.format(calendar.getTime()));
	}
}
