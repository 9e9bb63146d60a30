package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Gallery button of the photo dialog. The picked image comes back to the caller as request 102.
 */
final class PickPhotoListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	PickPhotoListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 102);
	}
}
