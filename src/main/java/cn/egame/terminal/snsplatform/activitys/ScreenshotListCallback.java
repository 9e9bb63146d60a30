package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.GameRecord;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

/**
 * Shows the screenshot count and up to four screenshot thumbnails.
 */
final class ScreenshotListCallback
  implements ResultCallback
{
  final SDKGameDetailsActivity gameDetailsActivity;

  ScreenshotListCallback(SDKGameDetailsActivity paramSDKGameDetailsActivity)
  {
    this.gameDetailsActivity = paramSDKGameDetailsActivity;
  }

  @Override
  public final void onResult(ArrayList paramArrayList, int paramInt, Object... paramArrayOfObject)
  {
    // A null list leaves the section as it was. An empty one shows a count of 0.
    if (paramArrayList != null)
    {
      if (paramArrayList.isEmpty())
      {
        this.gameDetailsActivity.screenshotText.setText(this.gameDetailsActivity.getString(R.string.four_box_game_screenshot, new Object[] { Integer.valueOf(0) }));
        return;
      }
      // When the list is non-empty, the first extra argument must be a PageInfo. The count shown
      // comes from it, not from the list size.
      PageInfo localPageInfo = (PageInfo)paramArrayOfObject[0];
      this.gameDetailsActivity.screenshotText.setText(this.gameDetailsActivity.getString(R.string.four_box_game_screenshot, new Object[] { Integer.valueOf(localPageInfo.getTotal()) }));
      int i = paramArrayList.size();
      ImageView[] arrayOfImageView = new ImageView[i];
      for (int j = 0; j < i; j++)
      {
        GameRecord localGameRecord = (GameRecord)paramArrayList.get(j);
        // Only positions 0 to 3 map to thumbnail views.
        switch (j)
        {
        default:
          continue;
        case 0:
          arrayOfImageView[j] = ((ImageView)this.gameDetailsActivity.findViewById(R.id.iv_screenshot1));
          break;
        case 1:
          arrayOfImageView[j] = ((ImageView)this.gameDetailsActivity.findViewById(R.id.iv_screenshot2));
          break;
        case 2:
          arrayOfImageView[j] = ((ImageView)this.gameDetailsActivity.findViewById(R.id.iv_screenshot3));
          break;
        case 3:
          arrayOfImageView[j] = ((ImageView)this.gameDetailsActivity.findViewById(R.id.iv_screenshot4));
        }
        this.gameDetailsActivity.imageLoader.displayImage(localGameRecord.imageUrl, arrayOfImageView[j], DisplayOptions.pictureScreenshotOptions);
      }
    }
  }
}
