/*
 * Handles the result of a login request for SDKLoginActivity. A non-empty access token as the
 * first list element counts as success. The token is then stored, the account and password are
 * saved, the outcome is reported, and the activity finishes. A null or empty list, or an empty
 * token, instead shows the error panel with a fade-in.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.model.AccessToken;
import cn.egame.terminal.snsplatform.server.account.AccountStore;
import cn.egame.terminal.snsplatform.server.handler.SnsLoginSender;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class LoginResultCallback implements ResultCallback {
    final SDKLoginActivity activity;

    LoginResultCallback(SDKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(ArrayList data, int resultCode, Object... objs) {
        boolean b = true;
        if (data == null || data.isEmpty()) {
            b = true;
        } else {
            // SnsApp.setEnabled(false) runs for any non-empty list, including one whose token
            // later turns out to be empty.
            SnsApp.getInstance();
            SnsApp.setEnabled(false);
            // The cast expects the first element to be an AccessToken; any other type throws
            // ClassCastException.
            AccessToken token = (AccessToken) data.get(0);
            String tokenStr = token.getAccessToken();
            if (tokenStr == null || "".equals(tokenStr)) {
                b = true;
            } else {
                b = false;
                SnsApp.setAccessToken(token.getAccessToken());
                // The account and password are stored only after a non-empty token has arrived, so
                // a failed attempt leaves the stored values as they were.
                AccountStore.setAccount(this.activity.username);
                AccountStore.setToken(this.activity.password);
                Intent intent = this.activity.getIntent();
                // If the launching intent carries an "activity" extra, the result goes back to the
                // caller as result code 2 with the intent retargeted at SDKRegisterActivity.
                // Otherwise two login broadcasts are sent.
                if (intent.getStringExtra("activity") != null) {
                    intent.setClass(this.activity, SDKRegisterActivity.class);
                    this.activity.setResult(2, intent);
                } else {
                    this.activity.sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_LOGIN"));
                    SnsLoginSender.broadcastLogin(this.activity, token.getAccessToken());
                }
                this.activity.finish();
            }
        }
        if (b) {
            this.activity.errorLayout.setVisibility(View.VISIBLE);
            this.activity.errorLayout.startAnimation(AnimationUtils.loadAnimation(this.activity, android.R.anim.fade_in));
        }
    }
}
