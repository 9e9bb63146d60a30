/*
 * Runs on the activity's handler after QQ Weibo authorization succeeds: it refreshes the bind
 * state, then binds the qqweibo account.
 */
package cn.egame.terminal.snsplatform.activitys;

final class QqLoginSuccessTask implements Runnable {

    final QqShareAuthListener listener;

    QqLoginSuccessTask(QqShareAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshBindState();
        listener.activity.bindAccount("qqweibo");
    }

}
