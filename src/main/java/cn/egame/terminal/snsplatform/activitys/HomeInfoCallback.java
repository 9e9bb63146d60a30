package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.ContentItem;

import java.util.ArrayList;

/**
 * 游戏首页基本信息的网络请求结果回调
 */
final class HomeInfoCallback implements ResultCallback {

    final SdkGameHomeActivity activity;

    HomeInfoCallback(SdkGameHomeActivity thiz) {
        this.activity = thiz;
    }

    @Override
    public final void onResult(ArrayList dataList, int statusCode, Object... extras) {
        activity.contentView.findViewById(R.id.progressbar_info).setVisibility(View.GONE);
        activity.contentView.findViewById(R.id.progressbar_type).setVisibility(View.GONE);
        activity.contentView.findViewById(R.id.progressbar_top);
        if (null != dataList && !dataList.isEmpty()) {
            activity.nameView.setVisibility(View.VISIBLE);
            activity.subtitleView.setVisibility(View.VISIBLE);
            activity.gameItem = (ContentItem) dataList.get(0);
            if (activity.gameItem.getBadgeFlag() == 1) {
                activity.badgeView.setVisibility(View.VISIBLE);
            } else {
                activity.badgeView.setVisibility(View.GONE);
            }
            if(activity.gameItem.getScreenshotFlag() == 1){
                activity.screenshotContainer.setVisibility(View.VISIBLE);
            }else {
                activity.screenshotContainer.setVisibility(View.GONE);
            }
            if (null != activity.gameItem.getIconUrl()) {
                activity.imageLoader.displayImage(activity.gameItem.getIconUrl(), activity.logoView, ImageOptions.defaultLogoOptions);
            }

            // 排行榜广告条
            if (null != activity.gameItem.getTopImageUrl()) {
                final ImageView ivTop = (ImageView) activity.findViewById(R.id.iv_top);
                ivTop.setTag(activity.gameItem.getTopImageUrl());
                activity.imageLoader.displayImage(activity.gameItem.getTopImageUrl(),
                                       ivTop,
                                       ImageOptions.homepagePicOptions);
            }

            activity.nameView.setText(activity.gameItem.getTitle());
            activity.subtitleView.setText(activity.gameItem.getGameName());
            String type = activity.gameItem.getTypeName();
            if (type != null && !"".equals(type)) {
                activity.typeView.setText(activity.gameItem.getTypeName() + activity.getString(R.string.tv_type));
                activity.typeView.setVisibility(View.VISIBLE);
            }
        }

        if (statusCode == -1) {
            Toast.makeText(activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
