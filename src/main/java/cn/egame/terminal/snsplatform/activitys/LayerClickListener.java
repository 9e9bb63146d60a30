/*
 * Lets a tap on a cell's overlay toggle that cell's selection. Unlike the checkbox path, this
 * listener flips the toggle itself, then updates the shared selection set and the delete button
 * label the same way.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.GameRecord;

final class LayerClickListener implements View.OnClickListener {

	private final GameRecord item;

	private final ScreenshotItemViewHolder holder;

	final ScreenshotItemAdapter adapter;

	LayerClickListener(
			ScreenshotItemAdapter screenshotitemadapter,
			ScreenshotItemViewHolder screenshotitemviewholder, GameRecord gamerecord) {
		item = gamerecord;
		holder = screenshotitemviewholder;
		adapter = screenshotitemadapter;
	}

	public final void onClick(
			View view) {
		// The flip has to come first because the branch below reads the new state, e.g. an
		// unchecked cell becomes checked and its record is added.
		holder.checkBox.setChecked(!holder.checkBox.isChecked());
		if (holder.checkBox.isChecked()) {
			adapter.activity.selected.add(item);
		} else if (adapter.activity.selected.contains(item)) {
			adapter.activity.selected.remove(item);
		}
		if (adapter.activity.selected.isEmpty()) {
			adapter.activity.deleteText.setText(R.string.btn_delete);
		} else {
			adapter.activity.deleteText
					.setText(adapter.activity.getString(R.string.btn_delete_more,
							new Object[] { Integer
									.valueOf(adapter.activity.selected.size()) }));
		}
	}
}
