/*
 * Renders the dynamics area of SDKGameDetailsActivity once a load finishes. An empty result list
 * shows the no-result text, and a non-empty one shows the more and load-more views. The messages
 * passed in args[1] are reversed and inflated into up to four avatar cards, split across
 * dynamicLayout1 and dynamicLayout2. The first three entries of the result list become rows in
 * commonDynamicLayout through createDynamicItem. With more than two messages, a polling thread is
 * started that periodically switches the displayed cards.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.Html;
import android.text.TextUtils;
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

final class DynamicListCallback implements ResultCallback {
    final SDKGameDetailsActivity activity;

    DynamicListCallback(SDKGameDetailsActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(ArrayList list, int code, Object... args) {
        // The spinner is hidden first, so it goes away for null, empty and filled results alike.
        this.activity.progressBar.setVisibility(View.GONE);
        ImageView[] arrayOfImageView;
        // A null list changes nothing apart from the spinner; no error layout is shown from here.
        if (list != null) {
            if (list.isEmpty()) {
                this.activity.dynamicFindMoreText.setVisibility(View.GONE);
                this.activity.networkErrorLayout.setVisibility(View.GONE);
                this.activity.noResultText.setVisibility(View.VISIBLE);
                this.activity.noResultText.setText(this.activity.getResources().getString(R.string.dynamic_no_result));
            } else {
                this.activity.dynamicFindMoreText.setVisibility(View.VISIBLE);
                this.activity.networkErrorLayout.setVisibility(View.GONE);
                this.activity.loadMoreText.setVisibility(View.VISIBLE);
                // args[1] must hold the ArrayList of MessageItem. If args or that slot is null,
                // the method returns after the visibility changes and builds no cards or rows.
                if (args == null || args[1] == null) {
                    return;
                }
                this.activity.dataList = ((ArrayList<MessageItem>) args[1]);
                int k = this.activity.dataList.size();
                // The list is reversed in place on the activity's own field, so any later reader
                // of dataList sees the reversed order.
                Collections.reverse(this.activity.dataList);
                // 多于2条动态时固定显示4项,数据不足时循环取用
                int i = k;
                if (k > 2) {
                    i = 4;
                }
                arrayOfImageView = new ImageView[i];
                for (int j = 0; j < i; ++j) {
                    // j % k reuses entries when fewer than four exist: with k = 3, j = 3 picks
                    // index 0 again.
                    MessageItem dynamic = (MessageItem) this.activity.dataList.get(j % k);

                    View convertView = this.activity.inflater.inflate(R.layout.sdk_game_dynamic_item, null);
                    convertView.findViewById(R.id.layout_content).setBackgroundResource(R.drawable.egame_dynamic_pop_yellow_bg);
                    String str = dynamic.getDisplayContent();
                    if (!TextUtils.isEmpty(str)) {
                        ((TextView) convertView.findViewById(R.id.tv_content)).setText(Html.fromHtml(str));
                    }
                    ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateUtils.formatRelativeTime(dynamic.getSubmitTime()));
                    arrayOfImageView[j] = ((ImageView) convertView.findViewById(R.id.iv_avatar));
                    arrayOfImageView[j].setOnClickListener(new DynamicItemClickListener(this, dynamic));
                    // Card height is 105 scaled by ScreenMetrics.getScreenRatio, given in pixels;
                    // a ratio of 2.0 gives 210.
                    LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (105.0F * ScreenMetrics.getScreenRatio(this.activity)));
                    convertView.setLayoutParams(layoutParams);
                    // Cards 0 and 1 go into dynamicLayout1, and cards 2 and 3 go into
                    // dynamicLayout2.
                    if (j >= 2) {
                        this.activity.dynamicLayout2.addView(convertView);
                    } else {
                        this.activity.dynamicLayout1.addView(convertView);
                    }
                    this.activity.imageLoader.displayImage(dynamic.getAvatarUrl(), arrayOfImageView[j], DisplayOptions.roundAvatarSmallOptions);
                }
                int l = k - i;
                if (l > 0) {
                    String[] arrayOfString = new String[l];
                    for (int i1 = 0; i1 < l; ++i1) {
                        MessageItem dynamic = (MessageItem) this.activity.dataList.get(i1);
                        arrayOfString[i1] = dynamic.getAvatarUrl();
                    }
                }
                if (k > 0) {
                    this.activity.headerView.findViewById(R.id.layout_dynamic).setVisibility(View.VISIBLE);
                }

                // At most three leading non-null items are taken, and the loop stops at the first
                // null: with [a, null, b], only a is shown.
                ArrayList<MessageItem> dynamicList = new ArrayList<>(3);
                i = list.size();
                if (i > 3) {
                    i = 3;
                }
                for (int j = 0; j < i; j++) {
                    Model information = (Model) list.get(j);
                    if (information != null) {
                        dynamicList.add((MessageItem) information);
                    } else {
                        break;
                    }
                }
                i = dynamicList.size();
                for (int j = 0; j < i; j++) {
                    View itemView = SDKGameDetailsActivity.createDynamicItem(this.activity, dynamicList.get(j));
                    this.activity.commonDynamicLayout.addView(itemView);
                }

                // The thread starts only when more than two messages arrived, which is the case
                // that built four cards. resetDynamicRefresh runs first, and the thread is stored
                // in pollingThread, whose monitor DynamicRefreshTask waits on while the page is
                // not resumed.
                if (k > 2) {
                    SDKGameDetailsActivity.resetDynamicRefresh(this.activity);
                    this.activity.pollingThread = new Thread(new DynamicRefreshTask(this));
                    this.activity.pollingThread.start();
                }
                return;
            }
        }
    }
}
