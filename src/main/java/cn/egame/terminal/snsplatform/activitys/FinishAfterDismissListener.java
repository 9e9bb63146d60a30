/*
 * Dialog button listener that dismisses the dialog and then finishes the add-comment activity, so
 * confirming also leaves the screen.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;

final class FinishAfterDismissListener implements DialogInterface.OnClickListener {

    final SDKGameAddCommentActivity activity;

    FinishAfterDismissListener(SDKGameAddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
