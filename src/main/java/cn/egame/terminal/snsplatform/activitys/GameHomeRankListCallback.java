/*
 * Fills the rank block of SdkGameHomeActivity from a list of RankUser results. An empty result
 * first switches the activity to rank-by-score and calls loadRank again; only a second empty
 * result hides the block and shows the no-rank image. Otherwise the users are copied, sorted and
 * bound to the container's existing child rows. A null result hides the rank block and its more
 * links.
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

final class GameHomeRankListCallback implements ResultCallback {
    final SdkGameHomeActivity activity;

    GameHomeRankListCallback(SdkGameHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList list, int restCode, Object... with) {
        activity.rankProgressView.setVisibility(View.GONE);
        if (list != null) {
            final ViewGroup rankContainer = (ViewGroup) activity.findViewById(R.id.egame_sdk_user_center_rank);
            if (list.isEmpty()) {
                // isRankByScore works as a one-time retry flag: if it is already set, the
                // score-based query also came back empty.
                if (activity.isRankByScore) {
                    activity.findViewById(R.id.tv_find_more).setVisibility(View.GONE);
                    rankContainer.setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.iv_no_rank).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.layout_rank).setVisibility(View.GONE);
                } else {
                    activity.isRankByScore = true;
                    activity.loadRank();
                }
            } else {
                final ArrayList<RankUser> userList = new ArrayList<RankUser>();
                userList.addAll(list);
                // The caller's list is emptied once its items are copied into userList.
                list.clear();
                final int childSize = rankContainer.getChildCount();
                final int dataSize = userList.size();
                // Only as many users as there are rows are shown: with 7 users and 5 rows, users 0
                // to 4 of the sorted list fill the rows and the rest are dropped.
                final int dataRealSize = dataSize <= childSize ? dataSize : childSize;
                if (dataRealSize > 1) {
                    // The whole copied list is sorted by RankUser's natural order before the top
                    // entries are taken.
                    Collections.sort(userList);
                }
                final ImageView[] items = new ImageView[dataRealSize];
                for (int i = 0; i < dataRealSize; i++) {
                    final RankUser user = userList.get(i);
                    // Row children are read by index: 1 is the avatar, 2 holds name and time, 3
                    // holds rank and score, and 4 holds the info with the flower count at its
                    // second child.
                    final ViewGroup itemGroup = (ViewGroup) rankContainer.getChildAt(i);
                    itemGroup.setVisibility(View.VISIBLE);
                    final ImageView item = (ImageView) itemGroup.getChildAt(1);
                    item.setTag(user.getAvatarUrl());
                    items[i] = item;
                    itemGroup.setOnClickListener(new GameHomeRankItemClickListener(this, user));
                    // name and time
                    final ViewGroup nameAndTimeContainer = (ViewGroup) itemGroup.getChildAt(2);
                    ((TextView) nameAndTimeContainer.getChildAt(0)).setText(user.getDisplayName());
                    ((TextView) nameAndTimeContainer.getChildAt(1)).setText(DateUtils.formatRelativeTime(user.getLastTime()));
                    // rank and score
                    final ViewGroup rankAndScoreContainer = (ViewGroup) itemGroup.getChildAt(3);
                    ((TextView) rankAndScoreContainer.getChildAt(0)).setText(String.valueOf(user.getRank()));
                    ((TextView) rankAndScoreContainer.getChildAt(1)).setText(String.valueOf(user.getScore()));
                    // info
                    final ViewGroup infoContainer = (ViewGroup) itemGroup.getChildAt(4);
                    ((TextView) infoContainer.getChildAt(1)).setText(String.valueOf(user.getFlowerCount()));
                    activity.imageLoader.displayImage(user.getAvatarUrl(), items[i], DisplayOptions.roundAvatarSmallOptions);
                }
            }
        } else {
            activity.findViewById(R.id.tv_find_more).setVisibility(View.GONE);
            activity.findViewById(R.id.egame_sdk_user_center_rank_more).setVisibility(View.GONE);
            activity.findViewById(R.id.layout_rank).setVisibility(View.GONE);
        }
    }
}
