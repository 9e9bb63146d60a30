/*
 * Applies one page of the HomeMeActivity list after hiding the progress bar and footer. It appends
 * to an adapter that must already exist. On failure it shows either the network-error view on page
 * 1 or the footer's reload prompt on later pages, never both.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class HomeMeListCallback implements ResultCallback {
   final HomeMeActivity activity;

   HomeMeListCallback(HomeMeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(ArrayList list, int code, Object... extras) {
      this.activity.progressBar.setVisibility(View.GONE);
      this.activity.footerView.setVisibility(View.GONE);
      if(list == null) {
         if(this.activity.page == 1) {
            this.activity.networkErrorView.setVisibility(View.VISIBLE);
         } else {
            this.activity.footerView.showReload();
         }
      } else if(list.isEmpty()) {
         if(this.activity.adapter != null && !this.activity.adapter.isEmpty()) {
            this.activity.listView.removeFooterView(this.activity.footerView.rootView);
         } else {
            this.activity.findViewById(R.id.no_result).setVisibility(View.VISIBLE);
         }

         HomeMeActivity.markAllLoaded(this.activity);
      } else {
         this.activity.adapter.addItems(list);
         // When isEnd, given the adapter's total count, reports the end, the footer is removed and
         // markAllLoaded is called, as for an empty page.
         if(((PageInfo)extras[0]).isEnd(this.activity.adapter.getCount())) {
            this.activity.listView.removeFooterView(this.activity.footerView.rootView);
            HomeMeActivity.markAllLoaded(this.activity);
         }
      }

   }
}
