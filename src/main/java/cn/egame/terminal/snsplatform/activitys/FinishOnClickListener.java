/*
 * Dialog button handler that dismisses the dialog and then finishes the community activity group.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    final CommunityActivityGroup activity;

    FinishOnClickListener(CommunityActivityGroup activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
