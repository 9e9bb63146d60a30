/*
 * Supplies the base rank fragment with a title, a paged leaderboard URL and the user's own rank
 * URL for the friends-only, rank_type=2 ranking.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.constants.Urls;

/**
 * 排行——好友排行——总计
 * 
 */
public class SdkGameRankFriendAllFragment extends BaseSdkGameRankFragment
{

    @Override
    protected final int getRankTitleRes()
    {
        return R.string.tv_all_friend_rank;
    }

    @Override
    protected final String getRankUrl()
    {
        // The page value is tabType minus one, so tabType 1 requests page=0, with 20 entries per
        // page.
        return Urls.getFriendRankListUrl() + SnsApp.getAccessTokenParam() + "&score_key=mark&rank_type=2&page="
                + (tabType - 1) + "&page_size=20&gid=" + SnsApp.getCurrentGameId()+"&is_friend=1&log_page_code=500014";
    }

    @Override
    protected final String getFriendRankUrl()
    {
        // Sets the inherited rankType as a side effect before building the URL.
        rankType = TYPE_ALL_FRIENDS;
        return Urls.getUserRankUrl() + SnsApp.getAccessTokenParam() + "&gid="
                + SnsApp.getCurrentGameId() + "&score_key=mark&rank_type=2&is_friend=1";
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

}
