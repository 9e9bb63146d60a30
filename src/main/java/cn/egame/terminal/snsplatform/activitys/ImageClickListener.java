/*
 * Opens the full-size gallery at the tapped grid position, but only outside edit mode; in edit
 * mode the tap is ignored.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.view.animation.AnimationUtils;

import cn.egame.terminal.snsplatform.R;

final class ImageClickListener implements View.OnClickListener {

	private final int position;

	final ScreenshotItemAdapter adapter;

	ImageClickListener(
			ScreenshotItemAdapter screenshotitemadapter, int i) {
		position = i;
		adapter = screenshotitemadapter;
	}

	public final void onClick(
			View view) {
		if (!adapter.activity.editMode) {
			// The back button and share bar follow panelHidden inversely: they are shown when the
			// panels are not hidden and set to GONE when they are.
			if (!adapter.activity.panelHidden) {
				adapter.activity.galleryBackButton.setVisibility(View.VISIBLE);
				adapter.activity.shareLayout.setVisibility(View.VISIBLE);
			} else {
				adapter.activity.galleryBackButton.setVisibility(View.GONE);
				adapter.activity.shareLayout.setVisibility(View.GONE);
			}
			adapter.activity.deleteText.setText(R.string.btn_delete);
			adapter.activity.btnLayout.setVisibility(View.VISIBLE);
			adapter.activity.gallery.setVisibility(View.VISIBLE);
			View view1 = (View) adapter.activity.gallery.getParent();
			adapter.activity.btnLayout.setAnimation(AnimationUtils.loadAnimation(adapter.activity,
					R.anim.scale_alpha_in));
			view1.setVisibility(View.VISIBLE);
			// The gallery adapter is refreshed before setSelection, so the jump uses the current
			// item count, e.g. after items were removed.
			adapter.activity.galleryAdapter.notifyDataSetChanged();
			adapter.activity.gallery.setSelection(position);
		}
	}
}
