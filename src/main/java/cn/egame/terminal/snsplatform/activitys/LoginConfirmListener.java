/*
 * OK handler for the server-address dialog on the about screen. It reads the typed URL and, if
 * ServerUrls accepts it, logs out, marks the server as custom and broadcasts the login action so a
 * new login can start.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.server.account.AccountStore;

final class LoginConfirmListener implements DialogInterface.OnClickListener {
    final SDKGameAboutSoftWareActivity activity;
    private final EditText input;

    LoginConfirmListener(SDKGameAboutSoftWareActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newUrl = input.getText().toString();
        // An empty field leaves the dialog open so the user can type again.
        if (!TextUtils.isEmpty(newUrl)) {
            // A rejected URL still closes the dialog, but the session and the server setting stay
            // as they were.
            if (ServerUrls.setServerUrl(newUrl)) {
                AccountStore.logout();
                SnsApp.setCustomServer(true);
                activity.sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_LOGIN"));
            }
            dialog.dismiss();
        }
    }

}
