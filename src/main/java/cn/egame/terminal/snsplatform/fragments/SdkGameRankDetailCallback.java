/*
 * Shows the user's own rank entry, taken from the first element of the result: name, score or
 * rank, and avatar. A score of 0 shows the no-score state. Rank 1 uses the top-rank display with
 * the fragment's rankType. Any other rank shows the score, a rank/total string and the nickname
 * returned by getPreNickname. A null or empty result leaves the views unchanged.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.widget.ImageView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.RankUser;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class SdkGameRankDetailCallback implements ResultCallback {
    final SdkGameRankBaseFragment fragment;

    SdkGameRankDetailCallback(SdkGameRankBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(ArrayList result, int errCode, Object... params) {
        if (result != null && !result.isEmpty()) {
            RankUser user = (RankUser)result.get(0);
            fragment.showName(user.getDisplayName());
            // The score is checked before the rank, so a zero score shows no-score even when the
            // rank is 1.
            if (user.getScore() == 0) {
                fragment.showNoScore();
            } else {
                if (user.getRank() == 1) {
                    fragment.showTopRank(String.valueOf(user.getScore()), user.getRankUnit(),
                        fragment.rankType);
                } else {
                    fragment.showScore(String.valueOf(user.getScore()), user.getRankUnit());
                    // For example, rank 5 out of 120 users is shown as "5/120".
                    fragment.showRankNum(user.getRank() + "/" + user.getTotalCount());
                    fragment.showPreName(user.getPreNickname());
                }
            }
            
            ImageView headImageView = fragment.getUserHead();
            headImageView.setTag(user.getHeadUrl());
            fragment.imageLoader.displayImage(user.getHeadUrl(), headImageView, DisplayOptions.roundAvatarSmallOptions);
        }
        
        // The toast does not depend on the result, so an errCode of -1 warns even when data was
        // shown.
        if (errCode == -1) {
            Toast.makeText(fragment.activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
        }
    }

}
