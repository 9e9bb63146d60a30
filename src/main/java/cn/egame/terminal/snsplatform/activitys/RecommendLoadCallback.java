/*
 * Result callback for the recommendation banner that ignores the error code. A null or empty list
 * hides the banner; otherwise the first item's image URL is loaded into the banner view, and the
 * attached ImageLoadListener sets visibility once loading ends.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.ExtItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

final class RecommendLoadCallback implements ResultCallback
{

    RecommendLoadCallback(SDKGameRecommendActivity activity) {
		this.activity = activity;
    }
    @Override
    public final void onResult(ArrayList objs, int errorCode, Object... obj)
    {
        if (objs == null || objs.isEmpty())
        {
            activity.adImage.setVisibility(View.GONE);
        }
        else
        {
            ExtItem banner = (ExtItem)objs.get(0);

            ImageLoader.getInstance().displayImage(banner.getImageUrl(), activity.adImage, ImageOptions.homepagePicCropOptions, new ImageLoadListener(this));

        }

    }
    final SDKGameRecommendActivity activity;
}
