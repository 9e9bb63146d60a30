/*
 * Handles the result of an avatar image upload on HomeMeActivity. It broadcasts a change-info
 * action, then on a zero result code stores the image from datas and shows it as the avatar with a
 * success toast. Any other code shows an error toast.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

/**
 * 上传图片的回调
 *
 */
final class HomeMeImageUploadCallback implements ResultCallback {
    final HomeMeActivity activity;

    HomeMeImageUploadCallback(HomeMeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onResult(ArrayList result1, int result2, Object... datas) {
        // 发送广播
        Intent intent2 = new Intent("cn.egame.terminal.snsplatform.config.ACTION_CHANGE_INFO");
        this.activity.sendBroadcast(intent2);

        // Zero means success. Only this branch reads datas, so a failing call may pass no data.
        if (result2 == 0) {
            // datas[0] holds the uploaded image; it is stored before showAvatar runs.
            this.activity.picturePaths = datas[0].toString();
            HomeMeActivity.showAvatar(this.activity, this.activity.picturePaths);

            Toast.makeText(this.activity,
                    R.string.toast_image_upload_success, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(this.activity, R.string.toast_post_error,
                    Toast.LENGTH_LONG).show();
        }
    }
}
