package cn.egame.terminal.snsplatform.activitys;

final class QqErrorTask implements Runnable {

    final QqShareAuthListener listener;
    private final String errorInfo;

    QqErrorTask(QqShareAuthListener listener, String errorInfo) {
        this.listener = listener;
        this.errorInfo = errorInfo;
    }

    @Override
    public void run() {
        // Shows the error text in a dialog titled 错误提示 over the activity.
        com.baidu.sharesdk.ShareHttpUtil.showAlertDialog(listener.activity, "错误提示", errorInfo);
    }

}
