/*
 * Applies the default avatar resource to a view according to the owning task's mode.
 */
package cn.egame.terminal.snsplatform.task;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.egame.terminal.snsplatform.log.BitmapUtil;
import cn.egame.terminal.snsplatform.log.SnsUtils;

final class SetBackgroundRunnable implements Runnable {
    private final View view;
    final AvatarLoadTask owner;

    SetBackgroundRunnable(AvatarLoadTask ownerObj, View paramView) {
        owner = ownerObj;
        view = paramView;
    }

    @Override
    public final void run() {
        // Mode 1 sets the resource as the background. Mode 3 rounds it first, which needs
        // owner.context to be set. Other modes leave the view unchanged.
        switch (owner.mode) {
            case 1:
                view.setBackgroundResource(owner.defaultResId);
                break;
            case 3:
                view.setBackgroundDrawable(new BitmapDrawable(SnsUtils.toRoundBitmap(BitmapUtil.toBitmap(owner.context.getResources().getDrawable(owner.defaultResId)))));
                break;
        }
    }
}
