/*
 * Applies a loaded drawable to an ImageView on the loader's handler thread according to the
 * owner's mode, then fades the view in.
 */
package cn.egame.terminal.snsplatform.task;

import android.graphics.drawable.BitmapDrawable;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.egame.terminal.snsplatform.log.BitmapUtil;
import cn.egame.terminal.snsplatform.log.SnsUtils;

final class ImageFadeRunnable implements Runnable
{
	final AvatarLoader owner;
	private final ImageView view;
	private final BitmapDrawable drawable;

	ImageFadeRunnable(AvatarLoader owner, ImageView view,
			BitmapDrawable drawable)
	{
		this.owner = owner;
		this.view = view;
		this.drawable = drawable;
	}

	@Override
	public final void run()
	{
		// Modes 1 to 3 set the background and leave any existing image in place. Modes 2 and 3
		// both round the bitmap, but mode 3 converts it with BitmapUtil.toBitmap and wraps it
		// without the view's resources. Mode 0 and any unlisted value set the image instead.
		switch (owner.mode)
		{
		case 1:
			this.view.setBackgroundDrawable(this.drawable);
			break;

		case 2:
			this.view.setBackgroundDrawable(new BitmapDrawable(
					this.view.getResources(), SnsUtils.toRoundBitmap(this.drawable.getBitmap())));
			break;

		case 3:
			this.view.setBackgroundDrawable(new BitmapDrawable(
					SnsUtils.toRoundBitmap(
							BitmapUtil.toBitmap(this.drawable))));
			break;

		default:
			this.view.setImageDrawable(this.drawable);
			break;
		}
		this.view.startAnimation(AnimationUtils.loadAnimation(
				this.view.getContext(), android.R.anim.fade_in));
	}
}
