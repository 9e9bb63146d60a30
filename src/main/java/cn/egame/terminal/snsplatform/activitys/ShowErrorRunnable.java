/*
 * Runs on mainHandler, posted from BindAccountShareListener.onFailure, and shows the Sina Weibo
 * binding error as an alert over the activity with a fixed title.
 */
package cn.egame.terminal.snsplatform.activitys;

import com.baidu.sharesdk.ShareHttpUtil;

final class ShowErrorRunnable implements Runnable {

    final BindAccountShareListener parent;

    private final String msg;

    ShowErrorRunnable(BindAccountShareListener parent, String msg) {
        this.parent = parent;
        this.msg = msg;
    }

    @Override
    public void run() {
        ShareHttpUtil.showAlertDialog(parent.activity, "错误提示", msg);
    }

}
