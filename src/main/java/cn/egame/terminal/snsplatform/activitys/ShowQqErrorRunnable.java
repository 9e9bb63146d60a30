/*
 * Runs on mainHandler, posted from BindAccountQqListener.onFailure, and shows the QQ Weibo binding
 * error as an alert over the activity with a fixed title.
 */
package cn.egame.terminal.snsplatform.activitys;

import com.baidu.sharesdk.ShareHttpUtil;

final class ShowQqErrorRunnable implements Runnable {

    final BindAccountQqListener parent;

    private final String msg;

    ShowQqErrorRunnable(BindAccountQqListener parent, String msg) {
        this.parent = parent;
        this.msg = msg;
    }

    @Override
    public void run() {
        ShareHttpUtil.showAlertDialog(parent.activity, "错误提示", msg);
    }

}
