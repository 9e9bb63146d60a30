/*
 * Fills the home page from a user-detail result. Both progress bars are hidden first. The profile
 * is then stored on the activity, friend and message buttons are updated, and the title, name,
 * basic info, interest sentence and avatar are set. The interest sentence is split on three fixed
 * phrases from string resources so the parts between them can be colored. The avatar click
 * listener is attached whatever the result.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.UserDetail;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class HomeMeInfoCallback implements ResultCallback {
    final HomeMeActivity activity;

    HomeMeInfoCallback(HomeMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList items, int code, Object... args) {
        // The bars are hidden before the result check, so the spinners stop even when the request
        // fails or returns nothing.
        this.activity.findViewById(R.id.progressbar_name).setVisibility(View.GONE);
        this.activity.findViewById(R.id.progressbar_info).setVisibility(View.GONE);
        if (items != null && !items.isEmpty()) {
            this.activity.profile = (UserDetail) items.get(0);
            HomeMeActivity.updateFriendButtons(this.activity, this.activity.profile.isFriend());
            HomeMeActivity.updateMessageButtons(this.activity, this.activity.profile);
            // The title is replaced only when viewing another user's page; the own page keeps its
            // existing title.
            if (!this.activity.isOwnPage()) {
                this.activity.titleView.setText(this.activity.getString(R.string.title_home, new Object[]{this.activity.profile.getDisplayName()}));
            }
            this.activity.showNameView.setText(this.activity.profile.getDisplayName());
            this.activity.showNameView.setVisibility(View.VISIBLE);
            this.activity.basicInfoView.setText(HomeMeActivity.buildBasicInfo(this.activity, this.activity.profile));
            this.activity.basicInfoView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(this.activity.profile.getInterest())) {
                this.activity.interestInfoView.setVisibility(View.GONE);
            } else {
                String interest = this.activity.profile.getInterest();
                String wantText = this.activity.getString(R.string.tv_want_to);
                String addText = this.activity.getString(R.string.tv_together);
                // The search for the second phrase starts after the length of the leading phrase,
                // assuming the sentence opens with it. The game phrase is then searched from the
                // end of the second phrase.
                int addIndex = interest.indexOf(addText, wantText.length());
                int gameIndex = addIndex == -1 ? -1 : interest.indexOf(this.activity.getString(R.string.tv_game), addIndex + addText.length());
                // Highlight the parts between the fixed phrases of the interest sentence
                if (!(addIndex == -1 || gameIndex == -1)) {
                    SpannableString span = new SpannableString(interest);
                    // The first span runs from the end of the leading phrase to the second phrase.
                    // For example, a leading phrase of length 2, the second phrase at index 5 with
                    // length 2, and the game phrase at index 9 give spans [2,5) and [7,9).
                    span.setSpan(new ForegroundColorSpan(-12410881), wantText.length(), addIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(-12410881), addIndex + addText.length(), gameIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.activity.interestInfoView.setText(span);
                    this.activity.interestInfoView.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(this.activity.profile.getAvatarUrl())) {
                HomeMeActivity.showAvatar(this.activity, this.activity.profile.getAvatarUrl());
            }
        }
        // This is set outside the result check, so the avatar stays clickable even when no profile
        // was loaded.
        this.activity.avatarView.setOnClickListener(this.activity);
    }
}
