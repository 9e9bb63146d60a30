package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.util.Log2;
import cn.egame.terminal.snsplatform.util.ToastUtil;

final class TapCountResetTask implements Runnable {

    final SecretTapListener listener;

    TapCountResetTask(SecretTapListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Three or more taps in the window show the server URL. The server dialog opens only when
        // Log2.debug is set.
        if (listener.clickCount >= 3) {
            ToastUtil.show(ServerUrls.baseUrl);
            if (Log2.debug) {
                listener.activity.showServerDialog();
            }
        }
        // The count is always reset, so the next tap opens a new window.
        listener.clickCount = 0;
    }

}
