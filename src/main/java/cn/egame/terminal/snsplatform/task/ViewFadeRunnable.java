/*
 * Posted by AvatarLoader for each entry of its viewList. It sets the loaded drawable as the view's
 * background, rounded through SnsUtils.toRoundBitmap in mode 2 and unchanged in every other mode,
 * then starts the platform fade-in animation on the view.
 */
package cn.egame.terminal.snsplatform.task;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import cn.egame.terminal.snsplatform.log.SnsUtils;

final class ViewFadeRunnable implements Runnable
{
	final AvatarLoader owner;
	private final View view;
	private final BitmapDrawable drawable;

	ViewFadeRunnable(AvatarLoader owner, View view,
			BitmapDrawable drawable)
	{
		this.owner = owner;
		this.view = view;
		this.drawable = drawable;
	}

	@Override
	public final void run()
	{
		if (owner.mode == 2)
			this.view.setBackgroundDrawable(new BitmapDrawable(
					this.view.getResources(), SnsUtils.toRoundBitmap(this.drawable.getBitmap())));
		else
			this.view.setBackgroundDrawable(this.drawable);
		this.view.startAnimation(AnimationUtils.loadAnimation(
				this.view.getContext(), android.R.anim.fade_in));
	}
}
