/*
 * Confirm handler that logs the account out, turns the custom-server flag off and dismisses the
 * dialog.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.server.account.AccountStore;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final SDKGameAboutSoftWareActivity activity;

    LogoutConfirmListener(SDKGameAboutSoftWareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountStore.logout();
        // Clearing the flag here reverses what LoginConfirmListener sets when it accepts a custom
        // server URL.
        SnsApp.setCustomServer(false);
        dialog.dismiss();
    }

}
