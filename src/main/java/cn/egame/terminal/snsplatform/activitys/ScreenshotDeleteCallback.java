/*
 * Handles the server reply to a screenshot delete request. Code 0 means success: the selected
 * records leave the item list, the selection clears, the label resets, and the grid redraws, plus
 * the gallery if it is shown. Any other code only shows a failure toast.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.log.ToastUtils;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class ScreenshotDeleteCallback implements ResultCallback {
	final ScreenshotDeleteClickListener deleteOwner;

	ScreenshotDeleteCallback(
			ScreenshotDeleteClickListener sdkgamescreenshotactivity) {
		deleteOwner = sdkgamescreenshotactivity;
	}

	@Override
	public final void onResult(ArrayList arraylist, int i, Object aobj[]) {
		// Outside edit mode the gallery is hidden first, whether the delete succeeded or failed.
		if (!deleteOwner.activity.editMode)
			deleteOwner.activity.hideGallery();
		if (i == 0) {
			ToastUtils.showToast(R.string.toast_delete_success);
			if (!deleteOwner.activity.selected.isEmpty())
				deleteOwner.activity.items.removeAll(deleteOwner.activity.selected);
			deleteOwner.activity.selected.clear();
			deleteOwner.activity.deleteText.setText(R.string.btn_delete);
			deleteOwner.activity.gridAdapter.notifyDataSetChanged();
			if (deleteOwner.activity.gallery.isShown())
				deleteOwner.activity.galleryAdapter.notifyDataSetChanged();
		} else {
			ToastUtils.showToast(R.string.toast_delete_failure);
		}
	}
}
