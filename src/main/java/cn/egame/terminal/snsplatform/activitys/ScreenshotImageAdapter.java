/*
 * Feeds the full-screen gallery from the same items list the grid uses, so a given position means
 * the same record in both. getView inflates an image cell once, keeps its ImageView in a tag
 * holder, and asks the activity's image loader to show the record's imageUrl.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.GameRecord;

final class ScreenshotImageAdapter extends BaseAdapter {
	final SdkGameScreenshotActivity activity;

	private ScreenshotImageAdapter(
			SdkGameScreenshotActivity sdkgamescreenshotactivity) {
		activity = sdkgamescreenshotactivity;
	}

	/**
	 * The byte parameter is ignored; this constructor only delegates to the private one.
	 */
	ScreenshotImageAdapter(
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
	 * Every item reports id 0, so records are identified by position, not by id.
	 */
	public final long getItemId(int i) {
		return 0L;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		ImageViewHolder imageviewholder;
		// A null view means there is no recycled cell, so one is inflated and tagged with a new
		// holder; otherwise the holder is read back from the tag.
		if (view == null) {
			imageviewholder = new ImageViewHolder(this, (byte) 0);
			view = activity.inflater.inflate(
					R.layout.sdk_game_screenshot_image_item, null);
			imageviewholder.imageView = (ImageView) view
					.findViewById(R.id.iv_screenshot);
			view.setTag(imageviewholder);
		} else {
			imageviewholder = (ImageViewHolder) view.getTag();
		}
		activity.imageLoader.displayImage(getScreenshot(i).imageUrl,
				imageviewholder.imageView,
				DisplayOptions.pictureScreenshotOptions);
		return view;
	}
}
