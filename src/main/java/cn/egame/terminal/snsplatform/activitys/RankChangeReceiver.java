/*
 * Broadcast receiver for SdkGameRankActivity that acts only on the ACTION_CHANGE_RANK action. It
 * refreshes the adapters of whichever of the four rank fragments exist, then calls the activity's
 * refresh. A null intent or any other action is ignored.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RankChangeReceiver extends BroadcastReceiver {
    final SdkGameRankActivity activity;

    RankChangeReceiver(SdkGameRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if ("cn.egame.terminal.snsplatform.config.ACTION_CHANGE_RANK".equals(intent.getAction())) {
                // Each fragment is null-checked on its own, so null fragments are skipped while
                // the others are still refreshed.
                if (activity.todayFragment != null) {
                    activity.todayFragment.refreshAdapter();
                }
                if (activity.allFragment != null) {
                    activity.allFragment.refreshAdapter();
                }
                if (activity.friendTodayFragment != null) {
                    activity.friendTodayFragment.refreshAdapter();
                }
                if (activity.friendAllFragment != null) {
                    activity.friendAllFragment.refreshAdapter();
                }
                activity.refresh();
            }
        }
    }
}
