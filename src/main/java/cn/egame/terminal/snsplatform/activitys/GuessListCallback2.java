/*
 * Fills the guess section of SdkGameHomeActivity from a list result. The title shows the total
 * from the PageInfo in the first extra argument, or the no-guess text when the list is empty.
 * setGuessItemData then fills each of the first four positions, and a null list changes nothing.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class GuessListCallback2 implements ResultCallback {
    final SdkGameHomeActivity activity;

    GuessListCallback2(SdkGameHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList list, int restCode, Object... with) {
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            activity.guessTitle.setText(R.string.tv_no_guess);
        } else {
            int count = list.size();
            final PageInfo pageInfo = (PageInfo) with[0];
            activity.guessTitle.setText(activity.getString(R.string.tv_guess) + " (" + pageInfo.getTotal() + ")");
            // At most four positions are filled: with 6 items, indexes 0 to 3 are passed; with 2
            // items, only 0 and 1.
            if (count > 4) {
                count = 4;
            }
            final ImageView[] items = new ImageView[count];
            if (count > 0) {
                activity.setGuessItemData(items, list, 0);
            }
            if (count >= 2) {
                activity.setGuessItemData(items, list, 1);
            }
            if (count >= 3) {
                activity.setGuessItemData(items, list, 2);
            }
            if (count == 4) {
                activity.setGuessItemData(items, list, 3);
            }
        }
    }
}
