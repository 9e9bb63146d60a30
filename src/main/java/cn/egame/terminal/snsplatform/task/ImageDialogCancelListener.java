package cn.egame.terminal.snsplatform.task;

import android.content.DialogInterface;

/**
 * Cancelling the waiting dialog cancels the image upload task through cancel(true).
 */
final class ImageDialogCancelListener implements DialogInterface.OnCancelListener {
    final ShowProgressRunnable starter;

    ImageDialogCancelListener(ShowProgressRunnable starter) {
        this.starter = starter;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.starter.imageTask.cancel(true);
    }
}
