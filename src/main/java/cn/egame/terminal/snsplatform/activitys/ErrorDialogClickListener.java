/*
 * Button handler for the page-load error dialog that PrivacyPolicyWebViewClient builds. It
 * dismisses the stored dialog and then finishes the privacy policy activity, so a page that fails
 * to load closes the screen.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    final PrivacyPolicyWebViewClient client;
    private final AlertDialog dialog;

    ErrorDialogClickListener(PrivacyPolicyWebViewClient client, AlertDialog dialog) {
        this.client = client;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        client.activity.finish();
    }

}
