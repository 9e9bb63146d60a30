/*
 * For message what 0, sets the activity's loading flag and reloads the friends list. The flag
 * makes FriendsDataCallback replace the rows instead of appending. All other messages are ignored.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Handler;
import android.os.Message;

final class FriendsRefreshHandler extends Handler {
    final FriendsActivity activity;

    FriendsRefreshHandler(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                this.activity.loading = true;
                FriendsActivity.reload(this.activity);
                return;
            default:
                return;
        }
    }
}
