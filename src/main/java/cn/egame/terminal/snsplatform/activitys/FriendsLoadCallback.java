/*
 * Applies one page result to FriendsActivity after hiding the progress views. A null list means
 * failure and shows the footer's reload prompt, plus the error layout on page 1. An empty list
 * either drops the footer or shows the no-result text, then calls setLoadMore. A non-empty list
 * creates, replaces or extends the adapter, and PageInfo in extras[0] decides when the last page
 * is reached.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.adapters.FriendListAdapter;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

/**
 * Handles one page of the friend list. setVisibility(View.GONE) hides a view and 0 shows it.
 */
final class FriendsLoadCallback implements ResultCallback {
   final FriendsActivity activity;

   FriendsLoadCallback(FriendsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(ArrayList list, int code, Object... extras) {
      this.activity.progressBar.setVisibility(View.GONE);
      this.activity.loadingText.setVisibility(View.GONE);
      this.activity.loadMoreFooter.setVisibility(View.GONE);
      if(list == null) {
         // Only the first page swaps in the full error layout; later pages keep the items already
         // shown.
         if(this.activity.page == 1) {
            this.activity.layoutNetworkError.setVisibility(View.VISIBLE);
         }

         this.activity.loadMoreFooter.showReload();
      } else if(list.isEmpty()) {
         // An empty page after earlier items just ends paging; with no items at all the no-result
         // layout appears.
         if(this.activity.adapter != null && !this.activity.adapter.isEmpty()) {
            this.activity.listView.removeFooterView(this.activity.loadMoreFooter.rootView);
         } else {
            this.activity.findViewById(R.id.layout_no_result).setVisibility(View.VISIBLE);
            this.activity.noResult.setText(this.activity.getResources().getString(R.string.no_result_friend));
         }

         FriendsActivity.setLoadMore(this.activity);
      } else {
         // The first non-empty page creates the adapter. Share mode also passes initialized and shows the
         // share header.
         if(this.activity.adapter == null) {
            if(this.activity.resolveUserId()) {
               this.activity.shareEditLayout.setVisibility(View.VISIBLE);
               this.activity.adapter = new FriendListAdapter(this.activity, list, this.activity.initialized);
            } else {
               this.activity.adapter = new FriendListAdapter(this.activity, list);
            }

            this.activity.listView.setAdapter(this.activity.adapter);
         } else {
            FriendListAdapter adapter;
            // loading is cleared here so only one result replaces the items and later pages
            // append.
            if(this.activity.loading) {
               adapter = this.activity.adapter;
               adapter.setItems(list);
               this.activity.loading = false;
            } else {
               adapter = this.activity.adapter;
               adapter.addItems(list);
            }
         }

         // extras[0] must be a PageInfo whenever the list is non-empty; isEnd gets the adapter's
         // total count, not this page's size.
         if((((PageInfo)extras[0])).isEnd(this.activity.adapter.getCount())) {
            this.activity.listView.removeFooterView(this.activity.loadMoreFooter.rootView);
            FriendsActivity.setLoadMore(this.activity);
         }
      }

      // Code -1 adds a network-error toast on top of whichever case ran above.
      if(code == -1) {
         Toast.makeText(this.activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
      }

   }
}
