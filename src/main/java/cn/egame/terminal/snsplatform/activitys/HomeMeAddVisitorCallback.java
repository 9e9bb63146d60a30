/*
 * Logs whether an add-visitor request succeeded. A result code of zero is logged as success and
 * any other code as failure. The list, the extra data and the held activity are not read here.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.log.Logger;

import java.util.ArrayList;

/**
 * 增加访客的回调
 *
 */
final class HomeMeAddVisitorCallback implements ResultCallback {
    final HomeMeActivity activity;

    HomeMeAddVisitorCallback(HomeMeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onResult(ArrayList result1, int result2, Object... datas) {
        if (result2 == 0) {
            Logger.logInfo("=====Add visitor successfully!=======");
        } else {
            Logger.logInfo("=====Add visitor failed!=======");
        }
    }
}
