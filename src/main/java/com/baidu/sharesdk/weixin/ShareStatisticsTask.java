/*
 * Reports one completed share by sending the given parameters as a GET request to the statistics
 * endpoint on a worker thread. The reply is ignored and any exception is only logged.
 */
package com.baidu.sharesdk.weixin;

import android.os.Bundle;
import android.util.Log;

import com.baidu.sharesdk.ShareHttpUtil;

/**
 * 统计分享数量的Runnable
 */
final class ShareStatisticsTask implements Runnable {

    final WeixinShareCallback callback;
    final Bundle params;

    ShareStatisticsTask(WeixinShareCallback callback, Bundle params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public final void run() {
        try {
            ShareHttpUtil.openUrl(ShareHttpUtil.getApiBaseUrl() + "/social/api/2.0/share/statistics", "GET", this.params);
        } catch(Exception e) {
            Log.e("WX_SHARE", e.getMessage());
        }
    }
}
