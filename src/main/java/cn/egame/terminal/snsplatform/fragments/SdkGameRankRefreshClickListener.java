/*
 * Footer retry button: it puts the footer into its loading state and calls loadList again without
 * changing page.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.view.View;

final class SdkGameRankRefreshClickListener implements View.OnClickListener {
    final SdkGameRankBaseFragment fragment;

    SdkGameRankRefreshClickListener(SdkGameRankBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.footer.showLoading();
        fragment.loadList();
    }

}
