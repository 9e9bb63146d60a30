/*
 * Fills the profile activity's screenshot box from a page of game records. For a non-empty list,
 * the title shows the total from PageInfo and up to four screenshots are loaded with the
 * screenshot display options.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.model.GameRecord;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class HomeMeScreenshotsCallback implements ResultCallback {
	final HomeMeActivity activity;

	HomeMeScreenshotsCallback(HomeMeActivity homemeactivity) {
		activity = homemeactivity;
	}

	public final void onResult(ArrayList list, int i, Object aobj[]) {
		// A null or empty list changes nothing; unlike the friends callback, this one never sets
		// the title's visibility.
		if (list != null && !list.isEmpty()) {
			PageInfo pageinfo = (PageInfo) aobj[0];
			activity.screenshotTitle
					.setText(activity
							.getString(R.string.four_box_game_screenshot, new Object[] { Integer
									.valueOf(pageinfo.getTotal()) }));
			int j = list.size();
			// With 10 records the loop runs for k = 0 to 3, while the title still reports the
			// total of 10 or more.
			if (j > 4) {
				j = 4;
			}
			ImageView aimageview[] = HomeMeActivity.getBoxImageViews(activity.screenshotBox, j);
			for (int k = 0; k < j; k++) {
				GameRecord screenshotitem = (GameRecord) list.get(k);
				activity.imageLoader.displayImage(screenshotitem.imageUrl, aimageview[k], ImageOptions.screenshotOptions);
			}

		}
	}
}
