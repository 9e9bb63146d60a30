package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.egame.terminal.widgets.DateSelectDialog;

/**
 * Back closes the date dialog and consumes the key. The flag it sets stops
 * BirthdayDateSetListener from writing the date.
 */
final class HomeUserInfoKeyListener implements DialogInterface.OnKeyListener {

    final HomeUserInfoActivity activity;

    private final DateSelectDialog dialog;

    HomeUserInfoKeyListener(HomeUserInfoActivity activity, DateSelectDialog loadingDialog) {
        this.activity = activity;
        dialog = loadingDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.isDatePickerShowing = true;
            this.dialog.dismiss();
            return true;
        }
        return false;
    }

}
