/*
 * Refreshes a group of dynamic-message views on SdkGameHomeActivity when its animation ends. Each
 * end advances the activity's shared pendingCount by two and hides the group. It then refills the
 * group's first viewCount children with the next messages from activity.items, wrapping round the
 * list, and links each avatar to its poster's friend page.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.log.DateUtils;
import cn.egame.terminal.snsplatform.model.MessageItem;

final class DynamicPageAnimationListener implements Animation.AnimationListener {
    final SdkGameHomeActivity activity;
    private final ViewGroup group;
    private final int viewCount;

    DynamicPageAnimationListener(SdkGameHomeActivity activity, ViewGroup viewGroup, int count) {
        this.activity = activity;
        group = viewGroup;
        viewCount = count;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The offset is advanced before indexing, so child i shows message (old pendingCount + 2 +
        // i) modulo the list size.
        activity.pendingCount = activity.pendingCount + 2;
        group.setVisibility(View.GONE);
        final ImageView[] avatars = new ImageView[viewCount];
        for (int i = 0; i < viewCount; i++) {
            View child = group.getChildAt(i);
            // Indexes wrap around the message list. For example, with 5 messages, pendingCount 4 and
            // two views, messages 4 and 0 are shown. An empty list would throw
            // ArithmeticException.
            MessageItem messageItem = activity.items.get((activity.pendingCount + i) % activity.items.size());
            // Each child must contain iv_avatar, tv_content and tv_time views; if one is missing,
            // the setText or setOnClickListener call on it throws NullPointerException.
            avatars[i] = (ImageView) child.findViewById(R.id.iv_avatar);
            ((TextView) child.findViewById(R.id.tv_content)).setText(Html.fromHtml(messageItem.getDisplayContent()));
            ((TextView) child.findViewById(R.id.tv_time)).setText(DateUtils.formatRelativeTime(messageItem.getSubmitTime()));
            activity.imageLoader.displayImage(messageItem.getAvatarUrl(), avatars[i], DisplayOptions.roundAvatarSmallOptions);
            // Each avatar gets a new listener holding its own message, so a click opens the user
            // shown since this swap.
            avatars[i].setOnClickListener(new DynamicPageClickListener(this, messageItem));
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
