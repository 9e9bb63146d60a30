/*
 * Dialog button listener for the add-comment screen that only dismisses the dialog.
 * FinishAfterDismissListener, by contrast, also closes the screen.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener {

    final SDKGameAddCommentActivity activity;

    DismissOnlyListener(SDKGameAddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
