package cn.egame.terminal.snsplatform.activitys;

import android.os.Handler;
import android.os.Message;

final class HomeMeHandler extends Handler {
   final HomeMeActivity activity;

   HomeMeHandler(HomeMeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Message 0 resets the friend box and reloads the friends. Message 1 reloads the profile,
      // but only on the user's own page.
      switch(msg.what) {
      case 0:
         HomeMeActivity.resetBoxImages(this.activity, this.activity.friendBox);
         this.activity.loadGameStats();
         break;
      case 1:
         if(this.activity.isOwnPage()) {
            this.activity.loadPlayedGames();
         }
      }

   }
}
