/*
 * Receives the result of an avatar upload for the profile activity. It holds the uploaded bitmap
 * so it can be shown locally once the status reports success.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class HomeMeAvatarUploadCallback implements ResultCallback {
	final HomeMeActivity activity;
	private final Bitmap avatarBitmap;

	HomeMeAvatarUploadCallback(final HomeMeActivity homemeactivity,
			Bitmap bitmap) {
		activity = homemeactivity;
		avatarBitmap = bitmap;
	}

	public final void onResult(ArrayList arraylist, int i, Object aobj[]) {
		// This broadcast is sent before the status is checked, so listeners receive it on failure
		// too.
		activity.sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_CHANGE_INFO"));
		// Status 0 counts as success. The first extra argument is taken as the stored picture path
		// and is saved both on the activity and as the avatar view's tag, and the local bitmap
		// then becomes the avatar background.
		if (i == 0) {
			activity.picturePaths = aobj[0].toString();
			activity.avatarView.setTag(activity.picturePaths);
			activity.avatarView.setBackgroundDrawable(new BitmapDrawable(activity
					.getResources(), avatarBitmap));
			Toast.makeText(activity, R.string.toast_image_upload_success, Toast.LENGTH_LONG).show();
		} else {
			// Any non-zero status only shows an error toast and leaves the avatar view unchanged.
			Toast.makeText(activity, R.string.toast_post_error, Toast.LENGTH_LONG).show();
		}
	}
}
