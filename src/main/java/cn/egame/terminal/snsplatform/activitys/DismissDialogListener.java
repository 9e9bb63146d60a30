/*
 * Dialog button listener for the about screen that closes the dialog and nothing more, so the
 * activity stays open.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final SDKGameAboutSoftWareActivity activity;

    DismissDialogListener(SDKGameAboutSoftWareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
