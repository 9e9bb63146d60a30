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
        // Passes the error text to x.a together with the activity and the title 错误提示.
        com.baidu.sharesdk.x.a(listener.activity, "错误提示", errorInfo);
    }

}
