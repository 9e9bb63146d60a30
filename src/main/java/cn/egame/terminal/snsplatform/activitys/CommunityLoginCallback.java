/*
 * Login result callback for CommunityActivityGroup. It reads the first list entry as an
 * AccessToken, stores its token in SnsApp and loads game data when the token is non-null. It then
 * refreshes the current child activity.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.model.AccessToken;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class CommunityLoginCallback implements ResultCallback {

    final CommunityActivityGroup group;

    CommunityLoginCallback(CommunityActivityGroup group) {
        this.group = group;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onResult(ArrayList list, int code, Object... object) {
        // A null or empty list means no token came back, so only an error toast is shown.
        if (list != null && !list.isEmpty()) {
            String accessToken = ((AccessToken) list.get(0)).getAccessToken();
            // The token is stored even when null. The current activity is refreshed either way, so
            // it must implement Refreshable or the cast fails.
            SnsApp.setAccessToken(accessToken);
            if (accessToken != null) {
                group.loadGameData();
            }
            ((Refreshable) (group.getCurrentActivity())).refresh();
        } else {
            Toast.makeText(group, R.string.toast_response_error, Toast.LENGTH_SHORT).show();
        }
    }

}
