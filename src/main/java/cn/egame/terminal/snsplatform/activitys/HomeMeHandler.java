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
      // Message 0 fills the friend box and loads game stats. Message 1 loads played games, but
      // only on the user's own page.
      switch(msg.what) {
      case 0:
         HomeMeActivity.access$1000(this.activity, this.activity.friendBox);
         this.activity.loadGameStats();
         break;
      case 1:
         if(this.activity.isOwnPage()) {
            this.activity.loadPlayedGames();
         }
      }

   }
}
