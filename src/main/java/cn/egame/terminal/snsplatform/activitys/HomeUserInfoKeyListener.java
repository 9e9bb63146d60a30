package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.egame.terminal.widgets.LoadingDialog;

/**
 * Back closes the loading dialog and consumes the key. The flag it sets stops
 * BirthdayDateSetListener from writing the date.
 */
final class HomeUserInfoKeyListener implements DialogInterface.OnKeyListener {

    final HomeUserInfoActivity activity;

    private final LoadingDialog dialog;

    HomeUserInfoKeyListener(HomeUserInfoActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        dialog = loadingDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.datePickerShowing = true;
            this.dialog.dismiss();
            return true;
        }
        return false;
    }

}
