/*
 * Today's friends ranking tab: both the paged list request and the header request send rank_type=1
 * with is_friend=1. The list asks for 20 entries per page and sends page - 1, so page 2 requests
 * page=1. getHeaderUrl also sets rankType to friendTodayRankType (3), so the base fragment's empty
 * and no-score texts use the today variants.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.os.Bundle;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;

public class SdkGameRankFriendTodayFragment extends SdkGameRankBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final int getTitleResId() {
        return R.string.tv_today_friend_rank;
    }

    @Override
    protected final String getListUrl() {
        return ApiUrls.friendGameRankUrl() + SnsApp.getAccessTokenParam() + "&score_key=mark&rank_type=1"
                + "&page=" + (page - 1) + "&page_size=20&gid=" + getGameId()
                + "&is_friend=1&log_page_code=500013";
    }

    @Override
    protected final String getHeaderUrl() {
        rankType = friendTodayRankType;
        return ApiUrls.gameMarkInfoUrl() + SnsApp.getAccessTokenParam() + "&gid=" + getGameId()
                + "&score_key=mark&rank_type=1&is_friend=1";
    }
}
