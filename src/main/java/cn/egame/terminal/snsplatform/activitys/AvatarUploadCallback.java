/*
 * Handles the result of an avatar upload for HomeUserInfoActivity. On status 0 it stores the
 * returned path, shows the bitmap it was built with and toasts success; any other status only
 * toasts an error.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class AvatarUploadCallback implements ResultCallback {

    final HomeUserInfoActivity activity;

    private final Bitmap avatar;

    AvatarUploadCallback(HomeUserInfoActivity activity, Bitmap mAvatar) {
        this.activity = activity;
        this.avatar = mAvatar;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onResult(ArrayList list, int statusCode, Object... extras) {
        if (statusCode == 0) {
            // extras[0] holds the uploaded photo path. The bitmap is shown only when that path is
            // non-empty, but the success toast appears either way.
            activity.photoPath = extras[0].toString();
            if (!TextUtils.isEmpty(activity.photoPath)) {
                activity.avatarView.setImageBitmap(avatar);
            }
            Toast.makeText(activity, R.string.toast_image_upload_success, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.toast_post_error, Toast.LENGTH_LONG).show();
        }
    }

}
