/*
 * Reports a share request: code 0 shows a success toast and closes FriendsActivity, and any other
 * code shows a failure toast and leaves it open.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.Toast;

import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class FriendsShareCallback implements ResultCallback {
   final FriendsActivity activity;

   FriendsShareCallback(FriendsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(ArrayList list, int code, Object... extras) {
      if(code == 0) {
         Toast.makeText(this.activity, "分享成功", Toast.LENGTH_SHORT).show();
         this.activity.finish();
      } else {
         Toast.makeText(this.activity, "分享失败", Toast.LENGTH_SHORT).show();
      }

   }
}
