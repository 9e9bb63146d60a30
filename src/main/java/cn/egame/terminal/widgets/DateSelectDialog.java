package cn.egame.terminal.widgets;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The birthday picker of the profile screen: a date dialog opened at the given year, month (0-based)
 * and day.
 */
public class DateSelectDialog extends DatePickerDialog {

	public DateSelectDialog(Context context, OnDateSetListener listener, int year, int month, int day) {
		super(context, listener, year, month, day);
	}
}
