/*
 * Dialog button handler that only dismisses the dialog that was clicked.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

    final HomeUserInfoActivity activity;

    DialogDismissListener(HomeUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
