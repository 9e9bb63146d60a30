/*
 * Fills the HomeMeActivity profile header from the first UserDetail in the result. It stores that
 * as profile, then updates the friend and message buttons, the title (only on someone else's
 * page), the name, basic info, interest line and avatar. Both progress bars are hidden first, so a
 * failed or empty load leaves the other views as they were.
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

final class HomeMeProfileCallback implements ResultCallback {
   final HomeMeActivity activity;

   HomeMeProfileCallback(HomeMeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(ArrayList list, int code, Object... extras) {
      this.activity.findViewById(R.id.progressbar_name).setVisibility(View.GONE);
      this.activity.findViewById(R.id.progressbar_info).setVisibility(View.GONE);
      // Only element 0 is read; any further entries are ignored.
      if(list != null && !list.isEmpty()) {
         this.activity.profile = (UserDetail)list.get(0);
         HomeMeActivity.updateFriendButtons(this.activity, this.activity.profile.isFriend());
         HomeMeActivity.updateMessageButtons(this.activity, this.activity.profile);
         if(!this.activity.isOwnPage()) {
            this.activity.titleView.setText(this.activity.getString(R.string.title_home, new Object[]{this.activity.profile.getDisplayName()}));
         }

         this.activity.showNameView.setText(this.activity.profile.getDisplayName());
         this.activity.showNameView.setVisibility(View.VISIBLE);
         this.activity.basicInfoView.setText(HomeMeActivity.buildBasicInfo(this.activity, this.activity.profile));
         this.activity.basicInfoView.setVisibility(View.VISIBLE);
         if(TextUtils.isEmpty(this.activity.profile.getInterest())) {
            this.activity.interestInfoView.setVisibility(View.GONE);
         } else {
            String interest = this.activity.profile.getInterest();
            String wantTo = this.activity.getString(R.string.tv_want_to);
            String together = this.activity.getString(R.string.tv_together);
            // The "together" phrase is searched from the length of the "want to" phrase, and the
            // "game" phrase after it. With a 2-char prefix, a 2-char "together" found at 6 and
            // "game" at 11, the colored spans cover 2–6 and 8–11.
            int togetherIndex = interest.indexOf(together, wantTo.length());
            int gameIndex = togetherIndex == -1 ? -1 : interest.indexOf(this.activity.getString(R.string.tv_game), togetherIndex + together.length());
            // If either phrase is missing, the interest view keeps its current visibility.
            if(togetherIndex != -1 && gameIndex != -1) {
               // highlight the parts between the fixed phrases
               SpannableString styled = new SpannableString(interest);
               styled.setSpan(new ForegroundColorSpan(-12410881), wantTo.length(), togetherIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               styled.setSpan(new ForegroundColorSpan(-12410881), together.length() + togetherIndex, gameIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               this.activity.interestInfoView.setText(styled);
               this.activity.interestInfoView.setVisibility(View.VISIBLE);
            }
         }

         // The avatar is replaced only when the URL is non-empty; otherwise the current image
         // stays.
         if(!TextUtils.isEmpty(this.activity.profile.getAvatarUrl())) {
            HomeMeActivity home = this.activity;
            String avatarUrl = this.activity.profile.getAvatarUrl();
            HomeMeActivity.showAvatar(home, avatarUrl);
         }
      }

   }
}
