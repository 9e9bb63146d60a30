/*
 * Fills the profile area of HomeMeActivity from a fetched user record. The first list element is
 * stored in the activity's profile field. The other steps read that field: the friend and message
 * buttons, the title (only on another user's page), the name, the basic info, the highlighted
 * interest text and the avatar. The activity's static helpers do the button, info and avatar work,
 * so this callback only decides what to call and in what order.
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

/**
 * 主界面的用户信息
 *
 */
final class HomeMeDataCallback implements ResultCallback {
    final HomeMeActivity activity;

    HomeMeDataCallback(HomeMeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onResult(ArrayList arrayList, int extras, Object... args) {
        // Both progress bars are hidden before the empty check, so they go away
        // even when no data comes back.
        this.activity.findViewById(R.id.progressbar_name).setVisibility(View.GONE);
        this.activity.findViewById(R.id.progressbar_info).setVisibility(View.GONE);

        // Null and empty input return here, which leaves profile and all the text views as they
        // were.
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        // Only the first element is used; the activity keeps it in profile.
        this.activity.profile = (UserDetail) arrayList.get(0);

        // The button helpers run before any text is set, and both read the profile that was just
        // stored.
        HomeMeActivity.updateFriendButtons(this.activity, this.activity.profile.isFriend());
        HomeMeActivity.updateMessageButtons(this.activity, this.activity.profile);
        // The title text is set only on another user's page.
        if (!this.activity.isOwnPage()) {
            this.activity.titleView.setText(this.activity.getString(R.string.title_home, this.activity.profile.getDisplayName()));
        }
        this.activity.showNameView.setText(this.activity.profile.getDisplayName());
        this.activity.showNameView.setVisibility(View.VISIBLE);
        this.activity.basicInfoView.setText(HomeMeActivity.buildBasicInfo(this.activity, this.activity.profile));
        this.activity.basicInfoView.setVisibility(View.VISIBLE);
        // An empty or null interest hides the interest view; TextUtils.isEmpty treats both the
        // same.
        if (TextUtils.isEmpty(this.activity.profile.getInterest())) {
            this.activity.interestInfoView.setVisibility(View.GONE);
        } else {
            String info = this.activity.profile.getInterest();
            // 高亮显示两段关键文字之间的内容
            String first = this.activity.getString(R.string.tv_want_to);
            final String together = this.activity.getString(R.string.tv_together);
            String last = this.activity.getString(R.string.tv_game);
            // Both markers must be found, or no span is applied. When either is absent, interestInfoView
            // keeps its current text and visibility.
            int start = info.indexOf(together, first.length());
            // The search for the last marker starts after the together marker, so it can't match
            // text inside or before it.
            int end = start == -1 ? -1 : info.indexOf(last, start + together.length());
            if (start != -1 && end != -1) {
                // The same color is used for both spans.
                int color = -12410881;
                SpannableString spannable = new SpannableString(info);
                // The first span runs from the end of the first marker's length to the together
                // marker. For example, with a first marker 2 long, together found at 5 and 2 long,
                // and last found at 10, the spans cover [2,5) and [7,10). The last marker and the
                // markers themselves stay uncolored.
                spannable.setSpan(new ForegroundColorSpan(color), first.length(), start,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(color),
                        start + together.length(), end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                this.activity.interestInfoView.setText(spannable);
                this.activity.interestInfoView.setVisibility(View.VISIBLE);
            }
        }

        // The avatar is loaded only when the profile has a non-empty URL, so an earlier image
        // stays when it has none.
        if (!TextUtils.isEmpty(this.activity.profile.getAvatarUrl())) {
            HomeMeActivity.showAvatar(this.activity, this.activity.profile.getAvatarUrl());
        }
    }
}
