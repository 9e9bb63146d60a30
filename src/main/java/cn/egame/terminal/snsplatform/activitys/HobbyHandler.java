/*
 * Refreshes the hobby screen when messages arrive on the thread the handler belongs to.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Handler;
import android.os.Message;

final class HobbyHandler extends Handler {
    final HomeSelectHobbyActivity activity;

    HobbyHandler(HomeSelectHobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages 104 and 105 both close the progress display and redraw. Any other message is
        // ignored.
        switch (msg.what) {
            case 105:
                activity.dismissProgress();
                activity.refreshViews();
                break;
            case 104:
                activity.dismissProgress();
                activity.refreshViews();
                break;
        }
    }
}
