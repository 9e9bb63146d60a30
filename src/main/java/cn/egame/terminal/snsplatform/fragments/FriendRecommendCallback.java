/*
 * Receives the result of a suggested-friends fetch and updates the fragment's list, footer, empty
 * view and total-count text. A null list is a failed load: the full-screen error view appears only
 * on page 1, and the footer always offers reload. An empty list shows the no-result layout or
 * removes the footer. A non-empty list creates, replaces or extends the adapter, then uses the
 * PageInfo in params[0] to decide whether to drop the footer. An errCode of -1 also shows a
 * network-error toast, whatever the list held.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.adapters.FriendListAdapter;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class FriendRecommendCallback implements ResultCallback {
    final FriendYouMayKnowFragment fragment;

    FriendRecommendCallback(FriendYouMayKnowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(ArrayList userList, int errCode,
            Object... params) {
        // The loading text, progress bar and footer are all hidden first, so each branch below
        // starts from a cleared screen.
        fragment.loadingText.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.footer.setVisibility(View.GONE);
        if (userList == null) {
            if (fragment.page == 1) {
                fragment.networkErrorView.setVisibility(View.VISIBLE);
            }
            fragment.footer.showReload();
        } else {
            if (userList.isEmpty()) {
                // The no-result layout appears only when no rows have been shown yet; with rows
                // already listed, only the footer is removed.
                if (fragment.adapter == null || fragment.adapter.isEmpty()) {
                    fragment.rootView.findViewById(R.id.layout_no_result).setVisibility(View.VISIBLE);
                    TextView no_result = (TextView) fragment.rootView.findViewById(R.id.no_result);
                    no_result.setText(fragment.getResources().getString(R.string.my_center_nofriend));
                } else {
                    fragment.listView.removeFooterView(fragment.footer.rootView);
                }
                FriendYouMayKnowFragment.markLoading(fragment);
            } else {
                if (fragment.adapter == null) {
                    fragment.adapter = new FriendListAdapter(fragment.activity, userList, (byte) 0);
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    // When hasMore is set, the new list replaces the adapter's items instead of
                    // being appended, and clearHasMore is then called.
                    if (fragment.hasMore) {
                        fragment.adapter.setItems(userList);
                        FriendYouMayKnowFragment.clearHasMore(fragment);
                    } else {
                        fragment.adapter.addItems(userList);
                    }
                }
                
                
                // Each non-empty result must carry a PageInfo as params[0]; the cast and the index
                // access both assume it.
                PageInfo paging = (PageInfo)params[0];
                fragment.friendsNumText.setText(Html.fromHtml("<font color=#2b9900>共有  </font><font color=#ff642e>" + paging.getTotal() + "</font><font color=#2b9900> 位可能认识人</font>"));
                
                // isEnd receives the adapter's count after this merge, not the size of this page
                // alone.
                if (paging.isEnd(fragment.adapter.getCount())) {
                    fragment.listView.removeFooterView(fragment.footer.rootView);
                    FriendYouMayKnowFragment.markLoading(fragment);
                }
            }
        }
        
        if (errCode == -1) {
            Toast.makeText(fragment.activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
        }
    }

}
