/*
 * Runs on mainHandler after Sina Weibo authorization completes. It refreshes the bind state first,
 * then binds the "sinaweibo" platform.
 */
package cn.egame.terminal.snsplatform.activitys;

final class BindPostSinaRunnable implements Runnable {

    final BindAccountShareListener parent;

    BindPostSinaRunnable(BindAccountShareListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.refreshBindState();
        parent.activity.bindPlatform("sinaweibo");
    }

}
