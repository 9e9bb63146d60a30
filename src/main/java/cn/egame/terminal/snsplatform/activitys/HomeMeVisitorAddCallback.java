/*
 * Logs whether recording a visit succeeded (code 0) or failed; nothing is shown to the user, and
 * the list and extras are ignored.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class HomeMeVisitorAddCallback implements ResultCallback {
   final HomeMeActivity activity;

   HomeMeVisitorAddCallback(HomeMeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(ArrayList list, int code, Object... extras) {
      if(code == 0) {
         Logger.logInfo("=====Add visitor successfully!=======");
      } else {
         Logger.logInfo("=====Add visitor failed!=======");
      }

   }
}
