package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.util.Log2;

import java.util.ArrayList;

/**
 * 增加访客的回调
 *
 */
final class HomeMeAddVisitorCallback implements ResultCallback {
    /**
     * Activity this visitor call was made for.
     */
    final HomeMeActivity activity;

    HomeMeAddVisitorCallback(HomeMeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onResult(ArrayList result1, int result2, Object... datas) {
        // A result of 0 means success; either way the outcome is only logged.
        if (result2 == 0) {
            Log2.log("=====Add visitor successfully!=======");
        } else {
            Log2.log("=====Add visitor failed!=======");
        }
    }
}
