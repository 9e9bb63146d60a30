/*
 * Receives account info for the community activity group. It stores the token and account
 * globally, notifies the group when the token is not empty, and tells the current child activity
 * to refresh. A null or empty result only shows an error toast.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.TextUtils;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.model.AccountInfo;
import cn.egame.terminal.snsplatform.server.account.AccountSession;
import cn.egame.terminal.snsplatform.task.RequestCallback;

import java.util.ArrayList;

final class CommunityGroupCallback implements RequestCallback {
    final CommunityActivityGroup group;

    CommunityGroupCallback(CommunityActivityGroup group) {
        this.group = group;
    }

    @Override
    public void onResult(ArrayList objects, int resultCode, Object... params) {
        if (objects != null && !objects.isEmpty()) {
            AccountInfo info = (AccountInfo) objects.get(0);
            String token = info.getToken();
            SnsApp.setAccessToken(token);
            AccountSession.setAccount(info.getAccount());
            if (!TextUtils.isEmpty(token)) {
                group.onLoggedIn();
            }
            ((RefreshListener) group.getCurrentActivity()).refresh();
        } else {
            Toast.makeText(group, R.string.toast_response_error, Toast.LENGTH_SHORT).show();
        }
    }
}
