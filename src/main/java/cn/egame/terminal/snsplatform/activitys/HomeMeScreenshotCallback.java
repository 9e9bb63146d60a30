/*
 * Fills the game screenshot box on HomeMeActivity. A null list changes nothing, and an empty list
 * sets the title count to zero. Otherwise the title shows the PageInfo total and up to four
 * screenshots load into views from screenshotBox.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.model.GameRecord;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

/**
 * 游戏截图的回调
 *
 */
final class HomeMeScreenshotCallback implements ResultCallback {
    final HomeMeActivity activity;

    HomeMeScreenshotCallback(HomeMeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onResult(ArrayList arrayList, int extras, Object... args) {
        if (arrayList != null) {
            if (arrayList.isEmpty()) {
                // The list size is zero here, so the title shows zero without reading args.
                this.activity.screenshotTitle.setText(this.activity.getString(R.string.four_box_game_screenshot,
                        Integer.valueOf(arrayList.size())));
                return;
            }
            // args[0] must be a PageInfo; the title shows its total, which can exceed the number
            // of images shown.
            PageInfo countInfo = (PageInfo) args[0];
            this.activity.screenshotTitle.setText(this.activity.getString(R.string.four_box_game_screenshot,
                    Integer.valueOf(countInfo.getTotal())));
            int size = arrayList.size();
            // Caps the shown screenshots at four: 9 records show 4, and 1 record shows 1.
            int count = 4;
            if (size <= count) {
                count = arrayList.size();
            }

            ImageView[] imageViewArr = HomeMeActivity.getBoxImageViews(this.activity.screenshotBox, count);
            for (int i = 0; i < count; i++) {
                // Each record's imageUrl field is loaded directly; the record must be a GameRecord
                // or the cast throws.
                this.activity.imageLoader.displayImage(((GameRecord) arrayList.get(i)).imageUrl,
                        imageViewArr[i], ImageOptions.screenshotOptions);
            }
        }
    }


}
