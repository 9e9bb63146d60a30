/*
 * Adapts the screenshot activity's item list to a grid, recycling cell views through a
 * ScreenshotItemHolder stored as each view's tag. Each bind loads the image. In edit mode it also
 * shows a fading overlay and a toggle that is checked when the item is in the activity's
 * selectedItems; outside edit mode both are hidden. Click listeners for the toggle, image and
 * overlay are attached on every bind.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.ImageOptions;
import cn.egame.terminal.snsplatform.model.ScreenshotItem;

final class ScreenshotGridAdapter extends BaseAdapter {
	final SdkGameScreenshotActivity activity;

	ScreenshotGridAdapter(SdkGameScreenshotActivity activity) {
		this.activity = activity;
	}

	private ScreenshotItem getItemAt(int position) {
		return (ScreenshotItem) activity.items.get(position);
	}

	@Override
	public final int getCount() {
		return activity.items.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		return getItemAt(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup paramViewGroup) {
		ScreenshotItemHolder holder;
		// Inflation and view lookups run only for new views; recycled views reuse the holder kept
		// in their tag.
		if (convertView == null) {
			holder = new ScreenshotItemHolder(this);
			convertView = activity.inflater.inflate(
					R.layout.sdk_game_screenshot_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_screenshot);
			holder.layerView = (ImageView) convertView
					.findViewById(R.id.iv_layer);
			holder.checkBox = (ToggleButton) convertView
					.findViewById(R.id.btn_check);
			convertView.setTag(holder);
		} else {
			holder = (ScreenshotItemHolder) convertView.getTag();
		}

		ScreenshotItem item = this.getItemAt(position);
		activity.imageLoader.load(item.getImageUrl(), holder.imageView,
				ImageOptions.screenshot);
		if (activity.editMode) {
			// The overlay copies the image's layout params so that it covers the same area.
			holder.layerView
					.setLayoutParams(holder.imageView.getLayoutParams());
			holder.layerView.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.VISIBLE);

			holder.layerView.setAnimation(AnimationUtils.loadAnimation(
					activity, android.R.anim.fade_in));

			holder.checkBox.setChecked(activity.selectedItems.contains(item));
		} else {
			holder.layerView.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.GONE);
		}

		// Listeners are rebound on every call because a recycled view may now show a different
		// item and position.
		holder.checkBox.setOnClickListener(new CheckBoxClickListener(this,
				holder, item));
		holder.imageView
				.setOnClickListener(new ImageClickListener(this, position));
		holder.layerView.setOnClickListener(new LayerClickListener(this, holder,
				item));
		return convertView;
	}
}
