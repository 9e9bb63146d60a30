/*
 * Drives the screenshot grid over the activity's items list. For each position it reuses or
 * inflates a cell with an image, an overlay and a toggle button, then loads the image. The overlay
 * and toggle appear only in edit mode, where the toggle mirrors the shared selection set. Fresh
 * listeners for toggle, image and overlay taps then reach back through this adapter's activity
 * field to change the selection or open the gallery.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.GameRecord;

final class ScreenshotItemAdapter extends BaseAdapter {
	final SdkGameScreenshotActivity activity;

	private ScreenshotItemAdapter(
			SdkGameScreenshotActivity sdkgamescreenshotactivity) {
		activity = sdkgamescreenshotactivity;
	}

	ScreenshotItemAdapter(
			SdkGameScreenshotActivity sdkgamescreenshotactivity, byte byte0) {
		this(sdkgamescreenshotactivity);
	}

	private GameRecord getScreenshot(int i) {
		return (GameRecord) activity.items.get(i);
	}

	public final int getCount() {
		return activity.items.size();
	}

	public final Object getItem(int i) {
		return getScreenshot(i);
	}

	/**
	 * All ids are 0, so callers must use positions to tell records apart.
	 */
	public final long getItemId(int i) {
		return 0L;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		ScreenshotItemViewHolder screenshotitemviewholder;
		// With no recycled view, the cell is inflated and its three child views are cached in a
		// holder stored as the view tag; a reused cell gets its holder back from the tag.
		if (view == null) {
			screenshotitemviewholder = new ScreenshotItemViewHolder(this,
					(byte) 0);
			view = activity.inflater.inflate(
					R.layout.sdk_game_screenshot_item, null);
			screenshotitemviewholder.imageView = (ImageView) view
					.findViewById(R.id.iv_screenshot);
			screenshotitemviewholder.layerView = (ImageView) view
					.findViewById(R.id.iv_layer);
			screenshotitemviewholder.checkBox = (ToggleButton) view
					.findViewById(R.id.btn_check);
			view.setTag(screenshotitemviewholder);
		} else {
			screenshotitemviewholder = (ScreenshotItemViewHolder) view.getTag();
		}
		GameRecord gamerecord = getScreenshot(i);
		activity.imageLoader.displayImage(gamerecord.imageUrl,
				screenshotitemviewholder.imageView,
				DisplayOptions.pictureScreenshotOptions);
		// In edit mode the overlay copies the image's layout params so it covers the image
		// exactly. The checked state is reset from the selection set because a recycled cell still
		// carries the state of the record it showed before.
		if (activity.editMode) {
			screenshotitemviewholder.layerView
					.setLayoutParams(screenshotitemviewholder.imageView
							.getLayoutParams());
			screenshotitemviewholder.layerView.setVisibility(View.VISIBLE);
			screenshotitemviewholder.checkBox.setVisibility(View.VISIBLE);
			screenshotitemviewholder.layerView
					.setAnimation(AnimationUtils.loadAnimation(activity,
							android.R.anim.fade_in));
			screenshotitemviewholder.checkBox.setChecked(activity.selected
					.contains(gamerecord));
		} else {
			// Outside edit mode both the overlay and the toggle are GONE, so only the image can be
			// tapped.
			screenshotitemviewholder.layerView.setVisibility(View.GONE);
			screenshotitemviewholder.checkBox.setVisibility(View.GONE);
		}
		// New listeners are set on every bind, because a recycled cell may now show a different
		// record and position than when its listeners were last set.
		screenshotitemviewholder.checkBox.setOnClickListener(new CheckBoxClickListener(this, screenshotitemviewholder, gamerecord));
		screenshotitemviewholder.imageView.setOnClickListener(new ImageClickListener(this, i));
		screenshotitemviewholder.layerView.setOnClickListener(new LayerClickListener(this, screenshotitemviewholder, gamerecord));
		return view;
	}
}
