/*
 * Fills the rank section of SDKGameDetailsActivity from a list of RankUser entries. A null list
 * hides the rank area and its more links. An empty list sets rankByScore and calls loadRank again;
 * if that result is also empty, the no-rank image is shown. Otherwise the users are sorted and
 * bound, in that order, into the rank layout's existing child rows.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.log.DateUtils;
import cn.egame.terminal.snsplatform.model.RankUser;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 加载排行榜数据回调
 * 
 */
final class RankListCallback implements ResultCallback {
	final SDKGameDetailsActivity activity;

	RankListCallback(SDKGameDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(ArrayList datas, int errorCode, Object... args) {
		activity.rankProgressBar.setVisibility(View.GONE);
		// 对数据判空处理,当有错误时,处理此种情况
		if (datas != null) {
			ViewGroup rankLayout = (ViewGroup) activity.findViewById(R.id.egame_sdk_user_center_rank);
			if (datas.isEmpty()) {
				if (activity.rankByScore) {
					activity.findMoreText.setVisibility(View.GONE);
					rankLayout.setVisibility(View.INVISIBLE);
					activity.findViewById(R.id.iv_no_rank).setVisibility(View.VISIBLE);
					activity.findViewById(R.id.layout_rank).setVisibility(View.GONE);
				} else {
					activity.rankByScore = true;
					activity.loadRank();
				}
			} else {
				ArrayList<RankUser> users = new ArrayList<RankUser>();
				users.addAll(datas);
				// datas is cleared after copying, so the caller's list is emptied by this
				// callback.
				datas.clear();
				ImageView[] faceViews = null;
				int rankLen = rankLayout.getChildCount();
				int useSize = users.size();
				// Only as many users as there are prepared rows are bound: 8 users with 5 rows
				// bind 5, and rows past the user count keep their earlier visibility.
				if (useSize > rankLen) {
					useSize = rankLen;
				}
				// The whole list is sorted by RankUser's natural order before the cap applies, so
				// the first useSize entries in that order are bound.
				if (useSize > 1) {
					Collections.sort(users);
				}
				faceViews = new ImageView[useSize];
				for (int i = 0; i < useSize; i++) {
					RankUser data = users.get(i);
					ViewGroup rankView = (ViewGroup) rankLayout.getChildAt(i);
					rankView.setVisibility(View.VISIBLE);
					// Child indices are fixed. Child 1 is the avatar, 2 the name and 3 the time.
					// Child 4 is the score group (value, unit), and child 5 is a group whose child
					// 1 shows the flower count. Reordering the row layout breaks these casts.
					faceViews[i] = (ImageView) rankView.getChildAt(1);
					rankView.setOnClickListener(new RankItemClickListener(this, data));

					TextView rankName = (TextView) rankView.getChildAt(2);
					rankName.setText(data.getDisplayName());
					TextView rankTime = (TextView) rankView.getChildAt(3);
					rankTime.setText(DateUtils.formatRelativeTime(data.getLastTime()));

					ViewGroup scoreLayout = (ViewGroup) rankView.getChildAt(4);
					TextView rankScore = (TextView) scoreLayout.getChildAt(0);
					rankScore.setText(String.valueOf(data.getScore()));
					TextView scoreUnit = (TextView) scoreLayout.getChildAt(1);
					scoreUnit.setText(data.getRankUnit());

					ViewGroup topLayout = (ViewGroup) rankView.getChildAt(5);
					TextView topScore = (TextView) topLayout.getChildAt(1);
					topScore.setText(String.valueOf(data.getFlowerCount()));

					activity.imageLoader.displayImage(data.getHeadUrl(), faceViews[i], DisplayOptions.roundAvatarSmallOptions);
				}
			}
		} else {
			activity.findMoreText.setVisibility(View.GONE);
			activity.findViewById(R.id.egame_sdk_user_center_rank_more).setVisibility(View.GONE);
			activity.findViewById(R.id.layout_rank).setVisibility(View.GONE);
		}
	}
}
