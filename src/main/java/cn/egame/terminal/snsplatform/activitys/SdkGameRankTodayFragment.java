/*
 * Supplies the base rank fragment with a title, a paged leaderboard URL and the user's own rank
 * URL for the all-players rank_type=1 ranking, without the is_friend filter.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.constants.Urls;

/**
 * 排行——全部排行——今日
 * 
 */
public class SdkGameRankTodayFragment extends BaseSdkGameRankFragment
{

    @Override
    protected final int getRankTitleRes()
    {
        return R.string.tv_today_rank;
    }

    @Override
    protected final String getRankUrl()
    {
        // The page value is tabType minus one, with 20 entries per page.
        return Urls.getRankListUrl() + SnsApp.getAccessTokenParam() + "&score_key=mark&rank_type=1&page="
                + (tabType - 1) + "&page_size=20&gid=" + SnsApp.getCurrentGameId()+"&log_page_code=500011";
    }

    @Override
    protected final String getFriendRankUrl()
    {
        // Sets the inherited rankType before returning the URL.
        rankType = TYPE_TODAY;
        return Urls.getUserRankUrl() + SnsApp.getAccessTokenParam() + "&gid="
                + SnsApp.getCurrentGameId() + "&score_key=mark&rank_type=1&log_page_code=500015";
    }

}
