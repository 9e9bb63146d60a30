/*
 * Applies one page of the user's friend list, delivered by a request task, to FriendMineFragment.
 * It first hides the progress bar, loading text and footer, then branches three ways. A null list
 * means the request failed, an empty list means there are no friends or no further ones, and a
 * non-empty list is set into or appended to the adapter. The fragment's firstLoad flag chooses
 * between replacing and appending, and markLoading is called once an empty page or the last page
 * arrives.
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

final class FriendMineResultCallback implements ResultCallback {
    final FriendMineFragment fragment;

    FriendMineResultCallback(FriendMineFragment thiz) {
        fragment = thiz;
    }

    @Override
    public final void onResult(ArrayList list, int status, Object... extraData) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.loadingText.setVisibility(View.GONE);
        fragment.footer.setVisibility(View.GONE);

        // A failed request shows the full network error view only on page 1; later pages keep
        // their rows and only offer the reload footer.
        if (list == null) {
            if (fragment.page == 1) {
                fragment.networkErrorView.setVisibility(View.VISIBLE);
            }
            fragment.footer.showReload();
        } else if (list.isEmpty()) {
            if (fragment.adapter == null || fragment.adapter.isEmpty()) {
                fragment.rootView.findViewById(R.id.layout_no_result).setVisibility(View.VISIBLE);
                ((TextView) fragment.rootView.findViewById(R.id.no_result)).setText(fragment
                        .getResources().getString(R.string.my_center_nofriend));
            } else {
                // With rows already shown, the no-friends view and cleared count appear only when
                // firstLoad is set; otherwise an empty page just means nothing more to fetch, so
                // the footer is removed.
                if (fragment.firstLoad) {
                    fragment.rootView.findViewById(R.id.layout_no_result).setVisibility(View.VISIBLE);
                    ((TextView) fragment.rootView.findViewById(R.id.no_result)).setText(fragment
                            .getResources().getString(R.string.my_center_nofriend));
                    fragment.friendsNumText.setText("");
                    fragment.adapter.setItems(list);
                }
                fragment.listView.removeFooterView(fragment.footer.rootView);
            }
            FriendMineFragment.markLoading(fragment);
        } else {
            if (fragment.adapter == null) {
                fragment.adapter = new FriendListAdapter(fragment.activity, list);
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                if (fragment.firstLoad) {
                    fragment.adapter.setItems(list);
                    fragment.firstLoad = false;
                } else {
                    fragment.adapter.addItems(list);
                }
            }

            // extraData[0] must be a PageInfo whenever the list is non-empty; for example, a total
            // of 12 shows 共有 12 位好友 in green and orange.
            PageInfo pageInfo = (PageInfo) extraData[0];
            fragment.friendsNumText.setText(Html.fromHtml("<font color=#2b9900>共有  </font><font color=#ff642e>"
                    + pageInfo.getTotal()
                    + "</font><font color=#2b9900> 位好友</font>"));

            // isEnd is given the adapter's count after this page is added, so the footer goes away
            // once every friend is in the list.
            if (pageInfo.isEnd(fragment.adapter.getCount())) {
                fragment.listView.removeFooterView(fragment.footer.rootView);
                FriendMineFragment.markLoading(fragment);
            }
        }

        // The toast for status -1 is independent of the branch above and can appear even when a
        // list was rendered.
        if (status == -1) {
            Toast.makeText(fragment.activity, R.string.toast_network_error, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
