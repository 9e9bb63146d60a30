/*
 * Runs when the delete confirmation dialog is accepted. It joins the ids of every selected
 * screenshot into a comma list and sends it, with the access token, to the drop-photo URL through
 * a FormUploadTask. The reply goes to ScreenshotDeleteCallback.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.model.GameRecord;
import cn.egame.terminal.snsplatform.task.FormUploadTask;

import java.util.Iterator;

final class ScreenshotDeleteClickListener implements
		android.content.DialogInterface.OnClickListener {

	final SdkGameScreenshotActivity activity;

	ScreenshotDeleteClickListener(
			SdkGameScreenshotActivity sdkgamescreenshotactivity) {
		activity = sdkgamescreenshotactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		StringBuilder stringbuilder = new StringBuilder();
		// Joins the ids of the selected screenshots, separated by commas
		for (Iterator iterator = activity.selected.iterator(); iterator.hasNext(); stringbuilder
				.append(((GameRecord) iterator.next()).id).append(","))
			;
		// Drops the trailing comma the loop leaves, e.g. "12,34," becomes "12,34". This step needs
		// at least one selected record, because an empty builder has no character to delete.
		stringbuilder.deleteCharAt(-1 + stringbuilder.length());
		(new FormUploadTask(activity, new ScreenshotDeleteCallback(this),
				null, true, false, (new StringBuilder())
						.append(ApiUrls.dropGamePhotoUrl())
						.append(SnsApp.getAccessTokenParam())
						.append("&ids=")
						.append(stringbuilder.toString()).toString()))
				.execute(new String[] { activity
						.getString(R.string.dialog_title_update_delete) });
	}
}
