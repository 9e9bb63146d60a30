/*
 * Checks a birthday picked in the date dialog and writes it to birthdayView as year-month-day. A
 * date in the future gets a warning toast instead.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    final HomeUserInfoActivity activity;

    BirthdayDateSetListener(HomeUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {

        // The Calendar starts from the current moment, so only year, month and day are replaced
        // and the time of day carries over into the comparison.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        long currentTime = System.currentTimeMillis();
        long selectedTime = calendar.getTimeInMillis();
        if (currentTime < selectedTime) {
            Toast.makeText(activity, "请填写您的真实出生日期哦～", Toast.LENGTH_SHORT).show();
        } else if (!activity.isDatePickerShowing) {
            // monthOfYear is zero-based, hence the +1. Picking March 5, 1990 gives "1990-3-5",
            // with no zero padding.
            activity.birthdayView
                    .setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        }
    }

}
