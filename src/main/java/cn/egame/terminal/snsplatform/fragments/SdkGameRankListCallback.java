/*
 * Adds one page of rank entries to the fragment's list after hiding loading and the footer. A
 * failure shows the full error layout only on an empty page 1, and a footer reload otherwise. An
 * empty page shows no-result or removes the footer, then calls markLoaded. A non-empty page is
 * appended to an adapter created on demand, and the PageInfo in extra[0] is checked against the
 * total row count.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.view.View;

import cn.egame.terminal.snsplatform.adapters.GameRankAdapter;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class SdkGameRankListCallback implements ResultCallback {
    final SdkGameRankBaseFragment fragment;

    SdkGameRankListCallback(SdkGameRankBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(ArrayList result, int errCode, Object... extra) {
        fragment.hideLoading();
        fragment.setFooterState(View.GONE);
        
        if (result == null) {
            // The error layout needs both page 1 and no rows yet. A first page that already holds
            // rows falls through to the footer reload.
            if (fragment.page == 1 && (fragment.adapter == null || fragment.adapter.isEmpty())) {
                fragment.networkErrorLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.footer.showReload();
            }
        } else if (result.isEmpty()) {
            if (fragment.adapter == null || fragment.adapter.isEmpty()) {
                fragment.showNoResult();
            } else {
                fragment.listView.removeFooterView(fragment.footer.rootView);
            }
            fragment.markLoaded();
        } else {
            if (fragment.adapter == null) {
                fragment.adapter = new GameRankAdapter(fragment.activity);
            }
            fragment.adapter.addItems(result);
            // isEnd receives the accumulated count across pages, and extra[0] must be a PageInfo
            // here.
            if (((PageInfo)extra[0]).isEnd(fragment.adapter.getCount())) {
                fragment.listView.removeFooterView(fragment.footer.rootView);
                fragment.markLoaded();
            }
        }
    }

}
