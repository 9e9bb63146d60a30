/*
 * Runs on mainHandler after QQ Weibo authorization completes. It refreshes the bind state first,
 * then binds the "qqweibo" platform.
 */
package cn.egame.terminal.snsplatform.activitys;

final class BindPostQqRunnable implements Runnable {

    final BindAccountQqListener parent;

    BindPostQqRunnable(BindAccountQqListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.refreshBindState();
        parent.activity.bindPlatform("qqweibo");
    }

}
