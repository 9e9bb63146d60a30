/*
 * Button handler for the privacy page's error dialog. It dismisses the dialog it was given, then
 * finishes the activity held by its PrivacyPolicyWebViewClient.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class PrivacyErrorDialogListener implements DialogInterface.OnClickListener {

    final PrivacyPolicyWebViewClient parent;

    private final AlertDialog dialog;

    PrivacyErrorDialogListener(PrivacyPolicyWebViewClient parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        dialog.dismiss();
        parent.activity.finish();
    }

}
