/*
 * Shows the loader's default background in place of an avatar that failed to load; it runs on the
 * loader's handler thread.
 */
package cn.egame.terminal.snsplatform.task;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.egame.terminal.snsplatform.log.BitmapUtil;
import cn.egame.terminal.snsplatform.log.SnsUtils;

final class PlaceholderSetter implements Runnable
{
	final AvatarLoader owner;
	private final View view;

	PlaceholderSetter(AvatarLoader owner, View view)
	{
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void run()
	{
		// Only modes 1 and 3 draw a placeholder, and modes 0 and 2 leave the view as it was. Mode
		// 3 rounds the default drawable and needs owner.context.
		switch (owner.mode)
		{
		default:
			return;

		case 1:
			this.view.setBackgroundResource(this.owner.defaultBackground);
			break;
			
		case 3:
			this.view.setBackgroundDrawable(new BitmapDrawable(
					SnsUtils.toRoundBitmap(
							BitmapUtil.toBitmap(this.owner.context.getResources()
									.getDrawable(this.owner.defaultBackground))
					)));
		}

	}
}
