/*
 * Result callback for the score card that ignores the result code. A null or empty list shows a
 * network error toast; otherwise the first item is stored as the activity's UserProfile before
 * showScoreCard is called.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.model.UserProfile;
import cn.egame.terminal.snsplatform.log.ToastUtils;

import java.util.ArrayList;

final class ScoreCardCallback implements ResultCallback
{

    ScoreCardCallback(SDKGameScoreCard activity) {
		this.activity = activity;
    }
    @Override
    public final void onResult(ArrayList objs, int result, Object... obj)
    {
        if (objs == null || objs.isEmpty())
        {
            ToastUtils.showToast(R.string.toast_network_error);
        }
        else
        {
            activity.scoreBean = (UserProfile)objs.get(0);

            SDKGameScoreCard.showScoreCard(activity);
        }

    }
    final SDKGameScoreCard activity;
}
