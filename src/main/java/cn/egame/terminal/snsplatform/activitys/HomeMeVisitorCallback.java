/*
 * Shows the recent-visitor summary on HomeMeActivity: it hides the visitor progress bar, then sets
 * the visitor count from args[0] and loads the first visitor's avatar as a circle. A null list
 * only hides the progress bar.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.GameSummary;
import cn.egame.terminal.snsplatform.task.AvatarLoader;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

/**
 * 最近访客回调
 */
final class HomeMeVisitorCallback implements ResultCallback {
    final HomeMeActivity activity;

    HomeMeVisitorCallback(HomeMeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onResult(ArrayList arrayList, int extras, Object... args) {
        // Hidden before the null check, so the spinner goes away even when the request returns
        // nothing.
        this.activity.findViewById(R.id.progressbar_visitor).setVisibility(View.GONE);

        if (arrayList != null) {
            // args[0] must be an Integer; unboxing throws if it is null or missing.
            int totalCount = (Integer) args[0];
            // 更新访客数
            this.activity.visitorCountView.setText(String.valueOf(totalCount));
            this.activity.visitorCountView.setVisibility(View.VISIBLE);

            if (!arrayList.isEmpty()) {
                // Only the first visitor's avatar is shown, even when more are listed.
                GameSummary peopleInfo = (GameSummary) arrayList.get(0);
                if (peopleInfo != null) {
                    ImageView iv_visitor = (ImageView) this.activity.findViewById(R.id.visitor_avatar);
                    // The URL is stored as the view's tag before the loader is built with that
                    // view.
                    iv_visitor.setTag(peopleInfo.getAvatarUrl());

                    AvatarLoader imageLoadTask = new AvatarLoader(iv_visitor);
                    imageLoadTask.setCircleMode();
                    // Runs the AsyncTask with an empty argument array, so no URL is passed as a
                    // task parameter.
                    imageLoadTask.execute(new String[0]);
                }
            }
        }
    }
}
