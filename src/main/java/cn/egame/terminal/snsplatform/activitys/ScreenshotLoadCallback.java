/*
 * Handles one page of screenshot records. It first hides the progress bar, loading text and
 * footer, then takes one of four paths. A null list is a failure, new records are appended to the
 * grid, an empty page with existing rows marks the end, and an empty page with no rows shows the
 * no-result view. Code -1 also shows a network toast.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.GameRecord;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class ScreenshotLoadCallback implements ResultCallback {
	final SdkGameScreenshotActivity activity;

	ScreenshotLoadCallback(SdkGameScreenshotActivity sdkgamescreenshotactivity) {
		activity = sdkgamescreenshotactivity;
	}

	@Override
	public final void onResult(ArrayList arraylist, int i, Object aobj[]) {
		activity.progressBar.setVisibility(View.GONE);
		activity.loadingText.setVisibility(View.GONE);
		activity.footer.setVisibility(View.GONE);
		// A null list means the load failed. The error layout appears only for page 1, because
		// later pages already have rows on screen.
		if (arraylist == null) {
			if (activity.page == 1)
				activity.networkErrorLayout.setVisibility(View.VISIBLE);
		} else if (!arraylist.isEmpty()) {
			SdkGameScreenshotActivity.showGrid(activity);
			activity.editable = true;
			// Each element is cast to GameRecord while copying, so a non-GameRecord element fails
			// here, before anything is appended.
			ArrayList arraylist1 = new ArrayList();
			int j = arraylist.size();
			for (int k = 0; k < j; k++)
				arraylist1.add((GameRecord) arraylist.get(k));

			activity.appendItems(arraylist1);
			// An open gallery is rebound to the larger list and put back at lastPosition so its
			// view does not jump.
			if (activity.gallery.isShown()) {
				activity.galleryAdapter.notifyDataSetChanged();
				activity.gallery.setSelection(activity.lastPosition);
			}
			// aobj[0] must hold a PageInfo here. Its isEnd receives the grid's new item count, and
			// a true answer removes the footer and marks that no more data remains.
			if (((PageInfo) aobj[0]).isEnd(activity.gridAdapter.getCount())) {
				activity.footerContainer.removeAllViews();
				SdkGameScreenshotActivity.markNoMoreData(activity);
			}
		} else if (activity.gridAdapter != null && !activity.gridAdapter.isEmpty()) {
			activity.footerContainer.removeAllViews();
			SdkGameScreenshotActivity.markNoMoreData(activity);
		} else {
			activity.findViewById(R.id.layout_no_result).setVisibility(View.VISIBLE);
			activity.noResultText
					.setText(activity.getResources().getString(
							R.string.screenshot_no_result));
		}
		if (i == -1)
			Toast.makeText(activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
	}
}
