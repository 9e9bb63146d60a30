package cn.egame.terminal.snsplatform.activitys;

/**
 * Runs on the UI thread through runOnUiThread, so switchDynamicContent touches views from the UI
 * thread only.
 */
final class ScrollTickTask implements Runnable {
    final DynamicAutoScrollTask owner;

    ScrollTickTask(DynamicAutoScrollTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SdkGameHomeActivity.switchDynamicContent(owner.owner.activity);
    }
}
