/*
 * Today's ranking tab over all players: the list and header requests both use rank_type=1 without
 * is_friend. getHeaderUrl sets rankType to todayRankType (1). Page 1 sends page=0; for example,
 * page 3 requests page=2 with 20 entries per page.
 */
package cn.egame.terminal.snsplatform.fragments;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;

public class SdkGameRankTodayFragment extends SdkGameRankBaseFragment {
    @Override
    protected final int getTitleResId() {
        return R.string.tv_today_rank;
    }

    @Override
    protected final String getListUrl() {
        return ApiUrls.gameRankUrl() + SnsApp.getAccessTokenParam() + "&score_key=mark&rank_type=1"
                + "&page=" + (page - 1) + "&page_size=20&gid=" + getGameId()
                + "&log_page_code=500011";
    }

    @Override
    protected final String getHeaderUrl() {
        rankType = todayRankType;
        return ApiUrls.gameMarkInfoUrl() + SnsApp.getAccessTokenParam() + "&gid=" + getGameId()
                + "&score_key=mark&rank_type=1&log_page_code=500015";
    }
}
