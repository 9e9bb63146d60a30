package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.log.ToastUtils;

final class TapCountResetTask implements Runnable {

    final SecretTapListener listener;

    TapCountResetTask(SecretTapListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Three or more taps in the window show the server URL. The server dialog opens only when
        // Logger.debugEnabled is set.
        if (listener.clickCount >= 3) {
            ToastUtils.showToast(ServerUrls.baseUrl);
            if (Logger.debugEnabled) {
                listener.activity.showServerDialog();
            }
        }
        // The count is always reset, so the next tap opens a new window.
        listener.clickCount = 0;
    }

}
