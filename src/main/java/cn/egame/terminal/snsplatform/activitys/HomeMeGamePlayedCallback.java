package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.ContentItem;
import cn.egame.terminal.snsplatform.model.CountInfo;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

/**
 * 最近玩过的游戏的回调
 *
 */
final class HomeMeGamePlayedCallback implements ResultCallback {
    /**
     * Activity that owns the played-games title, layout and image loader.
     */
    final HomeMeActivity activity;

    HomeMeGamePlayedCallback(HomeMeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onResult(ArrayList arrayList, int extras, Object... args) {
        // On null or empty data the title keeps its current text and visibility.
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        // args[0] must be a CountInfo; the title shows its total, not the list size.
        CountInfo countInfo = (CountInfo) args[0];
        this.activity.playedGamesTitle.setText(this.activity.getString(R.string.four_box_game_played,
                Integer.valueOf(countInfo.getTotal())));
        this.activity.playedGamesTitle.setVisibility(0);

        int size = arrayList.size();
        // At most 4 icons are shown. For example, 7 items show 4 and 2 items show 2.
        int count = 4;
        if (size <= count) {
            count = arrayList.size();
        }

        ImageView[] imageViewArr = HomeMeActivity.access$1400(this.activity.playedGamesLayout, count);
        for (int i = 0; i < count; i++) {
            ContentItem contentItem = (ContentItem) arrayList.get(i);
            this.activity.imageLoader.a(contentItem.getIcon(), imageViewArr[i],
                    ImageOptions.roundSmallLogoOptions);
            this.activity.imageLoader.a(contentItem.getIcon(), imageViewArr[i],
                    ImageOptions.logoOptions);
        }
    }
}
