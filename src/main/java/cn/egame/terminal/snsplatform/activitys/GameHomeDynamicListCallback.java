/*
 * Builds the dynamic-message area and model list of the game home page when the result arrives.
 * Messages come from the second extra argument and are reversed in place on the activity. Up to
 * four inflated rows are split over two layouts, and the first three models of the result list go
 * to the adapter. With more than two messages it also starts a background DynamicAutoScrollTask
 * thread, kept in waitThread. A null result shows the no-result view instead.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.log.DateUtils;
import cn.egame.terminal.snsplatform.model.MessageItem;
import cn.egame.terminal.snsplatform.model.Model;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.widgets.ScreenMetrics;

import java.util.ArrayList;
import java.util.Collections;

final class GameHomeDynamicListCallback implements ResultCallback {
    final SdkGameHomeActivity activity;

    GameHomeDynamicListCallback(SdkGameHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList list, int restCode, Object... with) {
        activity.progressView.setVisibility(View.GONE);
        if (list != null) {
            activity.networkErrorView.setVisibility(View.GONE);
            activity.loadMoreView.setVisibility(View.VISIBLE);
            // With no messages, count is 0 and the loop below never runs, so the modulo cannot
            // divide by zero.
            activity.items = (ArrayList<MessageItem>) with[1];
            final int dataSize = activity.items.size();
            Collections.reverse(activity.items);
            int count = dataSize;
            // Three or more messages always give four rows, repeated by wrap-around: with 3
            // messages the rows show 0, 1, 2, 0. One or two messages give one or two rows.
            if (count > 2)
                count = 4;
            final ImageView[] items = new ImageView[count];
            for (int i = 0; i < count; i++) {
                MessageItem messageItem = activity.items.get(i % dataSize);
                final View item = activity.inflater.inflate(R.layout.sdk_game_dynamic_item, null);
                item.findViewById(R.id.layout_content).setBackgroundResource(R.drawable.egame_dynamic_pop_yellow_bg);
                ((TextView) item.findViewById(R.id.tv_content)).setText(Html.fromHtml(messageItem.getDisplayContent()));
                ((TextView) item.findViewById(R.id.tv_time)).setText(DateUtils.formatRelativeTime(messageItem.getSubmitTime()));
                items[i] = (ImageView) item.findViewById(R.id.iv_avatar);
                items[i].setOnClickListener(new GameHomeDynamicItemClickListener(this, messageItem));
                // Each row is 105 units tall, scaled by the screen ratio.
                item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (105.0f * ScreenMetrics.getScreenRatio(activity))));
                // Rows 0 and 1 go into dynamicLayout1, and rows 2 and 3 go into dynamicLayout2.
                if (i >= 2) {
                    activity.dynamicLayout2.addView(item);
                } else {
                    activity.dynamicLayout1.addView(item);
                }
                activity.imageLoader.displayImage(messageItem.getAvatarUrl(), items[i], DisplayOptions.roundAvatarSmallOptions);
            }
            if (dataSize > 0) {
                activity.headerView.findViewById(R.id.layout_dynamic).setVisibility(View.VISIBLE);
            } else {
                activity.headerView.findViewById(R.id.layout_dynamic).setVisibility(View.INVISIBLE);
            }
            final ArrayList data = new ArrayList(3);
            final int realSize = list.size();
            count = realSize > 3 ? 3 : realSize;
            for (int i = 0; i < count; i++) {
                Model item = (Model) list.get(i);
                // A null entry ends the copy early, so the adapter gets only the models before it.
                if (item == null)
                    break;
                data.add(item);
            }
            activity.adapter.setItems(data);
            if (dataSize > 2) {
                // The scroll thread loops only while activity.running is true, so startRunning is
                // called before the thread is created and started.
                SdkGameHomeActivity.startRunning(activity);
                activity.waitThread = new Thread(new DynamicAutoScrollTask(this));
                activity.waitThread.start();
            }
        } else {
            activity.noResultView.setVisibility(View.VISIBLE);
        }
    }
}
