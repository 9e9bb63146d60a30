/*
 * Shows an indeterminate wait dialog for an ImageUploadTask, stores it in the task so
 * onPostExecute can dismiss it, and links its cancellation to the task.
 */
package cn.egame.terminal.snsplatform.task;

import android.app.ProgressDialog;

import cn.egame.terminal.snsplatform.R;

final class ShowProgressRunnable implements Runnable {
    final ImageUploadTask imageTask;

    ShowProgressRunnable(ImageUploadTask task) {
        this.imageTask = task;
    }

    @Override
    public final void run() {
        // Created non-cancelable, so back presses never reach the cancel listener.
        this.imageTask.dialog = ProgressDialog.show(
                this.imageTask.activity,
                null,
                this.imageTask.activity.getString(R.string.dialog_msg_wait),
                true, false);
        this.imageTask.dialog
                .setOnCancelListener(new ImageDialogCancelListener(this));
    }
}
