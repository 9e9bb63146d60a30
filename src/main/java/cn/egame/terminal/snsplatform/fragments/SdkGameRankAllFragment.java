/*
 * Supplies the all-players ranking for SdkGameRankBaseFragment: its title, paged list URL and
 * header URL, each with score_key=mark and rank_type=2 for the game from getGameId.
 */
package cn.egame.terminal.snsplatform.fragments;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;

public class SdkGameRankAllFragment extends SdkGameRankBaseFragment {

    @Override
    protected final int getTitleResId() {
        return R.string.tv_all_rank;
    }

    @Override
    protected final String getListUrl() {
        // page is inherited and one-based; page 1 sends &page=0, with 20 rows per page.
        return ApiUrls.gameRankUrl()
                + SnsApp.getAccessTokenParam()
                + "&score_key=mark"
                + "&rank_type=2"
                + "&page=" + (page - 1)
                + "&page_size=20"
                + "&gid=" + getGameId()
                + "&log_page_code=500012";
    }

    @Override
    protected final String getHeaderUrl() {
        // Building the header URL also sets the inherited rankType to allRankType, so each call
        // changes base-class state.
        rankType = allRankType;
        return ApiUrls.gameMarkInfoUrl()
                + SnsApp.getAccessTokenParam()
                + "&gid=" + getGameId()
                + "&score_key=mark&rank_type=2";
    }
}
