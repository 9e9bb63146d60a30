/*
 * Handles FriendsActivity messages: what 0 sets loading, so the next page result replaces the list
 * instead of appending, then reloads; other codes do nothing.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Handler;
import android.os.Message;

final class FriendsHandler extends Handler {
   final FriendsActivity activity;

   FriendsHandler(FriendsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch(msg.what) {
      case 0:
         this.activity.loading = true;
         FriendsActivity.reload(this.activity);
      default:
      }
   }
}
