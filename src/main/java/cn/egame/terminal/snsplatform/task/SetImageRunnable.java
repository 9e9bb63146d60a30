/*
 * Applies a loaded drawable to an ImageView according to the owning task's mode, then fades the
 * view in.
 */
package cn.egame.terminal.snsplatform.task;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.egame.terminal.snsplatform.log.BitmapUtil;
import cn.egame.terminal.snsplatform.log.SnsUtils;

final class SetImageRunnable implements Runnable {
	private final ImageView view;
	private final BitmapDrawable drawable;
	final AvatarLoadTask owner;

	SetImageRunnable(AvatarLoadTask ownerObj, ImageView paramImageView,
			BitmapDrawable paramBitmapDrawable) {
		owner = ownerObj;
		view = paramImageView;
		drawable = paramBitmapDrawable;
	}

	@Override
	public final void run() {

		// Mode 1 uses the drawable as the background, 2 rounds it, and 3 transforms it through
		// BitmapUtil. Any other mode, including the default 0, sets it as the image content.
		switch (owner.mode) {
		case 1:
			view.setBackgroundDrawable(drawable);
			break;
		case 2:
			Bitmap roundImage = SnsUtils.toRoundBitmap(drawable.getBitmap());
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(),
					roundImage));
			break;
		case 3:
			view.setBackgroundDrawable(new BitmapDrawable(BitmapUtil
					.transformBitmap(BitmapUtil.toBitmap(drawable))));
			break;
		default:
			view.setImageDrawable(this.drawable);
			break;
		}
		// Runs after every branch, so each applied image fades in.
		view.startAnimation(AnimationUtils.loadAnimation(view.getContext(),
				android.R.anim.fade_in));
	}
}
