/*
 * On each scroll-state change, logs the last visible position and item count. When the last row is
 * visible and the footer is not on screen, it moves FriendsActivity to the next page and reloads.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.AbsListView;

import cn.egame.terminal.snsplatform.log.Logger;

final class FriendsScrollListener implements AbsListView.OnScrollListener {
   final FriendsActivity activity;

   FriendsScrollListener(FriendsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }

   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {
      StringBuilder position = (new StringBuilder(String.valueOf(view.getLastVisiblePosition()))).append("|");
      Logger.logDebug("FriendsActivity", position.append(view.getCount()).toString());
      // Once loadMore is set, no more pages are requested.
      if(this.activity.loadMore) {
         Logger.logDebug("view", "is last page");
      } else if(view.getLastVisiblePosition() == view.getCount() - 1 && !this.activity.loadMoreFooter.rootView.isShown()) {
         Logger.logDebug("view", "page + 1");
         ++this.activity.page;
         FriendsActivity.reload(this.activity);
      }

   }
}
