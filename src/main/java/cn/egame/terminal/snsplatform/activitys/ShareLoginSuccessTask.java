/*
 * Runs on the activity's handler after Sina Weibo authorization succeeds: it refreshes the bind
 * state, then binds the sinaweibo account.
 */
package cn.egame.terminal.snsplatform.activitys;

final class ShareLoginSuccessTask implements Runnable {

    final ShareAuthListener listener;

    ShareLoginSuccessTask(ShareAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshBindState();
        listener.activity.bindAccount("sinaweibo");
    }
}
