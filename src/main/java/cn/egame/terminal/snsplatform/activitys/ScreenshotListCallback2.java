/*
 * Fills the screenshot section of SdkGameHomeActivity from a list of GameRecord results. The title
 * shows the PageInfo total from the first extra argument, or zero for an empty list, and each
 * record's image goes into one of four fixed ImageViews. A null list leaves the section unchanged.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.GameRecord;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class ScreenshotListCallback2 implements ResultCallback {
    final SdkGameHomeActivity activity;

    ScreenshotListCallback2(SdkGameHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList list, int restCode, Object... with) {
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            activity.screenshotTitle.setText(activity.getString(R.string.four_box_game_screenshot, 0));
        } else {
            // with[0] must hold a PageInfo whenever the list is non-empty.
            final PageInfo pageInfo = (PageInfo) with[0];
            activity.screenshotTitle.setText(activity.getString(R.string.four_box_game_screenshot, pageInfo.getTotal()));
            final int count = list.size();
            // The array has one slot per record, sized to the full list length.
            final ImageView[] items = new ImageView[count];
            for (int i = 0; i < count; i++) {
                final GameRecord b = (GameRecord) list.get(i);
                // Positions 0 to 3 map, in order, to iv_screenshot1 through iv_screenshot4.
                switch (i) {
                case 0:
                    items[i] = (ImageView) activity.findViewById(R.id.iv_screenshot1);
                    break;
                case 1:
                    items[i] = (ImageView) activity.findViewById(R.id.iv_screenshot2);
                    break;
                case 2:
                    items[i] = (ImageView) activity.findViewById(R.id.iv_screenshot3);
                    break;
                case 3:
                    items[i] = (ImageView) activity.findViewById(R.id.iv_screenshot4);
                    break;

                }
                activity.imageLoader.displayImage(b.imageUrl, items[i], DisplayOptions.pictureScreenshotOptions);
            }
        }
    }
}
