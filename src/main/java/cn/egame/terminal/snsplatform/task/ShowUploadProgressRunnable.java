/*
 * Run by FormUploadTask through runOnUiThread, it shows the upload progress dialog, stores it in
 * the task for dismissal after the request, and routes its cancellation to the task.
 */
package cn.egame.terminal.snsplatform.task;

import android.app.ProgressDialog;

import cn.egame.terminal.snsplatform.R;

final class ShowUploadProgressRunnable implements Runnable {
    final FormUploadTask task;
    private final String[] params;

    ShowUploadProgressRunnable(FormUploadTask task, String[] params) {
        this.task = task;
        this.params = params;
    }

    @Override
    public final void run() {
        // The first execute argument, if there is one, becomes the title, otherwise the upload
        // title string is used; whether the user can cancel follows the task's cancelable flag.
        this.task.dialog = ProgressDialog.show(
                this.task.activity,
                this.params.length == 0 ? this.task.activity
                        .getString(R.string.dialog_title_upload) : this.params[0],
                this.task.activity.getString(R.string.dialog_msg_wait),
                true, this.task.cancelable);
        this.task.dialog
                .setOnCancelListener(new FormDialogCancelListener(this));
    }
}
