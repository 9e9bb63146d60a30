/*
 * Reports an image upload: it broadcasts the change-info action first. Then code 0 stores
 * extras[0] as text in picturePaths with a success toast, and any other code shows an error toast.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class HomeMeUploadCallback implements ResultCallback {
   final HomeMeActivity activity;

   HomeMeUploadCallback(HomeMeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(ArrayList list, int code, Object... extras) {
      // The broadcast goes out on failure too, so receivers cannot take it as proof of success.
      this.activity.sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_CHANGE_INFO"));
      if(code == 0) {
         HomeMeActivity home = this.activity;
         // On success, extras[0] holds the picture paths and is stored as its toString.
         String paths = extras[0].toString();
         home.picturePaths = paths;
         Toast.makeText(this.activity, R.string.toast_image_upload_success, Toast.LENGTH_LONG).show();
      } else {
         Toast.makeText(this.activity, R.string.toast_post_error, Toast.LENGTH_LONG).show();
      }

   }
}
