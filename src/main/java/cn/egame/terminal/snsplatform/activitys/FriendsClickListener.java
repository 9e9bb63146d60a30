/*
 * Clicking the load-more footer switches it to its loading look and asks FriendsActivity to reload
 * the current page.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class FriendsClickListener implements View.OnClickListener {
   final FriendsActivity activity;

   FriendsClickListener(FriendsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.loadMoreFooter.showLoading();
      FriendsActivity.reload(this.activity);
   }
}
