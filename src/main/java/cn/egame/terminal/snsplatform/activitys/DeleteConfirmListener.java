/*
 * When the delete dialog is confirmed, joins the ids of the screenshot activity's selected records
 * into a comma-separated list. It then builds the drop-photo URL with the access-token parameter
 * and runs a FormUploadTask whose result goes to DeleteResultCallback.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.model.GameRecord;
import cn.egame.terminal.snsplatform.task.FormUploadTask;

import java.util.Set;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final SdkGameScreenshotActivity activity;

	DeleteConfirmListener(SdkGameScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		StringBuilder strBuilder = new StringBuilder();
		for (Object item : (Set) this.activity.selected) {
			strBuilder.append(((GameRecord) item).id).append(",");
		}

		// Removes the trailing comma, so ids 7 and 9 give "7,9". With nothing selected the builder
		// is empty and this call throws.
		strBuilder.deleteCharAt(strBuilder.length() - 1);

		String deleteScreenshotUrl = new StringBuilder(
				String.valueOf(ApiUrls.dropGamePhotoUrl()))
				.append(SnsApp.getAccessTokenParam()).append("&ids=")
				.append(strBuilder.toString()).toString();

		FormUploadTask task = new FormUploadTask(this.activity, new DeleteResultCallback(
				this), null, true, false, deleteScreenshotUrl);
		task.execute(new String[] { this.activity
				.getString(R.string.dialog_title_update_delete) });
	}
}
