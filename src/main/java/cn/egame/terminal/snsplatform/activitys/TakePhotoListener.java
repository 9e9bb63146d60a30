package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Camera button of the photo dialog. The camera writes the picture to the file that the caller's
 * result handler (request 101) reads: avatar.png for the home page, camera.png for the profile.
 */
final class TakePhotoListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	private final String fileName;

	TakePhotoListener(HomeMeActivity activity) {
		this.activity = activity;
		this.fileName = "/avatar.png";
	}

	TakePhotoListener(HomeUserInfoActivity activity) {
		this.activity = activity;
		this.fileName = "/camera.png";
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory() + fileName)));
		activity.startActivityForResult(intent, 101);
	}
}
