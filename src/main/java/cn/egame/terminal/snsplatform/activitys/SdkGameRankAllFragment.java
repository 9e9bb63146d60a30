/*
 * Supplies the rank_type=2 list and user-rank request URLs plus the title for the inherited rank
 * screen, each URL built from the access token and current game id.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;

public class SdkGameRankAllFragment extends BaseSdkGameRankFragment {

	@Override
	protected final String getRankUrl() {
		// The page index is tabType minus one, so a tabType of 1 requests page=0, with 20 entries
		// per page.
		return ApiUrls.getRankListUrl()
				+ SnsApp.getAccessTokenParam()
				+"&score_key=mark&rank_type=2&page=" + (tabType - 1) + "&page_size=20&gid="
				+ SnsApp.getCurrentGameId() + "&log_page_code=500012";
	}

	@Override
	protected final String getFriendRankUrl() {
		// Building this URL also sets rankType to TYPE_ALL, each time it is called.
		rankType = TYPE_ALL;
		return ApiUrls.getUserRankUrl()
				+ SnsApp.getAccessTokenParam()
				+ "&gid=" + SnsApp.getCurrentGameId()
				+ "&score_key=mark&rank_type=2";
	}

	@Override
	protected final int getRankTitleRes() {
		return R.string.tv_all_rank;
	}
}
