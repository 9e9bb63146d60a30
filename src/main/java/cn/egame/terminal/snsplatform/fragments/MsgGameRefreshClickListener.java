package cn.egame.terminal.snsplatform.fragments;

import android.view.View;

final class MsgGameRefreshClickListener implements View.OnClickListener {
    final MsgGameFragment fragment;

    MsgGameRefreshClickListener(MsgGameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Retries the current page. page is not advanced here.
     */
    @Override
    public final void onClick(View v) {
        fragment.footer.showLoading();
        fragment.loadMessages();
    }

}
