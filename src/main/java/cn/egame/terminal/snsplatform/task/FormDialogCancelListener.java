/*
 * Cancels the FormUploadTask held by the given ShowUploadProgressRunnable, calling cancel with
 * true, whenever the progress dialog it is attached to is cancelled.
 */
package cn.egame.terminal.snsplatform.task;

import android.content.DialogInterface;

final class FormDialogCancelListener implements DialogInterface.OnCancelListener {
    final ShowUploadProgressRunnable starter;

    FormDialogCancelListener(ShowUploadProgressRunnable starter) {
        this.starter = starter;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.starter.task.cancel(true);
    }
}
