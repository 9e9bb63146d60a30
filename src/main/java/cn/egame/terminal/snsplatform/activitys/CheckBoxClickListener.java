/*
 * Keeps the screenshot activity's shared selection set in step with one grid cell's toggle button,
 * then relabels the delete button. The toggle has already flipped its own checked state by the
 * time onClick runs, so this listener only reads that state.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.GameRecord;

final class CheckBoxClickListener implements View.OnClickListener {

	private final GameRecord item;

	private final ScreenshotItemViewHolder holder;

	final ScreenshotItemAdapter adapter;

	CheckBoxClickListener(
			ScreenshotItemAdapter screenshotitemadapter,
			ScreenshotItemViewHolder screenshotitemviewholder, GameRecord gamerecord) {
		item = gamerecord;
		holder = screenshotitemviewholder;
		adapter = screenshotitemadapter;
	}

	public final void onClick(View view) {
		if (holder.checkBox.isChecked()) {
			adapter.activity.selected.add(item);
		} else if (adapter.activity.selected.contains(item)) {
			adapter.activity.selected.remove(item);
		}
		// An empty selection restores the plain label; otherwise the count fills the
		// btn_delete_more format, e.g. three selected records pass the value 3.
		if (adapter.activity.selected.isEmpty()) {
			adapter.activity.deleteText.setText(R.string.btn_delete);
		} else {
			adapter.activity.deleteText
					.setText(adapter.activity.getString(R.string.btn_delete_more,
							new Object[] { Integer.valueOf(adapter.activity.selected
									.size()) }));
		}
	}
}
