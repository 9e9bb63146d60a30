/*
 * Fills the screenshot section of the game details screen from a paged list of GameRecord items.
 * The caption shows the page total from args[0], and the first four records load into four fixed
 * image views. A null list does nothing, and an empty list sets the caption to zero.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.GameRecord;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class ScreenshotListCallback
  implements ResultCallback
{
  final SDKGameDetailsActivity gameDetailsActivity;

  ScreenshotListCallback(SDKGameDetailsActivity activity)
  {
    this.gameDetailsActivity = activity;
  }

  @Override
  public final void onResult(ArrayList list, int code, Object... args)
  {
    if (list != null)
    {
      if (list.isEmpty())
      {
        this.gameDetailsActivity.screenshotText.setText(this.gameDetailsActivity.getString(R.string.four_box_game_screenshot, new Object[] { Integer.valueOf(0) }));
        return;
      }
      PageInfo pageInfo = (PageInfo)args[0];
      // The caption uses the PageInfo total rather than the list size, so a page of 4 out of 12
      // screenshots still reads 12.
      this.gameDetailsActivity.screenshotText.setText(this.gameDetailsActivity.getString(R.string.four_box_game_screenshot, new Object[] { Integer.valueOf(pageInfo.getTotal()) }));
      int i = list.size();
      ImageView[] arrayOfImageView = new ImageView[i];
      for (int j = 0; j < i; j++)
      {
        GameRecord screenshot = (GameRecord)list.get(j);
        // Indexes past 3 reach default and skip loading, leaving their array slots null, so a list
        // of five loads four images.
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
        this.gameDetailsActivity.imageLoader.displayImage(screenshot.imageUrl, arrayOfImageView[j], DisplayOptions.pictureScreenshotOptions);
      }
    }
  }
}
