/*
 * When the avatar group's animation ends, hides the group, moves the activity's shared rotation
 * index forward by two and refills each child frame with the next chat messages from the
 * activity's dynamics list, wrapping around at its end. Each avatar gets a click listener that
 * opens the poster's friend page.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.ImageOptions;
import cn.egame.terminal.snsplatform.log.DateUtils;
import cn.egame.terminal.snsplatform.model.ChatMessage;

final class AvatarSwitchListener implements Animation.AnimationListener {
	final SdkGameHomeActivity activity;
	private final ViewGroup group;
	private final int count;

	AvatarSwitchListener(SdkGameHomeActivity activity, ViewGroup group, int count) {
		this.activity = activity;
		this.group = group;
		this.count = count;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		// The index is advanced before the loop, so every frame reads from the new starting point.
		activity.count += 2;
		group.setVisibility(View.GONE);
		ImageView[] avatars = new ImageView[count];

		for (int i = 0; i < count; ++i) {
			View frame = group.getChildAt(i);
			// The modulo wraps the index. With 5 dynamics, activity.count 4 and i 1, message 0 is
			// shown. An empty dynamics list makes this throw ArithmeticException.
			ChatMessage message = (ChatMessage) activity.dynamics.get((activity.count + i)
					% activity.dynamics.size());
			avatars[i] = (ImageView) frame.findViewById(R.id.iv_avatar);
			((TextView) frame.findViewById(R.id.tv_content)).setText(Html.fromHtml(message
					.getDisplayContent()));
			((TextView) frame.findViewById(R.id.tv_time))
					.setText(DateUtils.formatRelativeTime(message.getUpdateStamp()));

			activity.imageLoader.load(message.getAvatarUrl(), avatars[i], ImageOptions.avatar);

			// Each listener captures its own message, so a tap opens the user shown in that frame.
			avatars[i].setOnClickListener(new FriendClickListener2(this, message));
		}

	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
	}
}
