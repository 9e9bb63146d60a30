/*
 * Shows the guess section of the game details screen with the header label and the page total from
 * args[0], then up to four game icons drawn by SDKGameDetailsActivity.showGuessIcon. A null list
 * leaves the section unchanged, and an empty list shows the no-guess text.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class GuessListCallback
  implements ResultCallback
{
  final SDKGameDetailsActivity gameDetailsActivity;

  GuessListCallback(SDKGameDetailsActivity activity)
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
        this.gameDetailsActivity.guessText.setText(R.string.tv_no_guess);
        return;
      }
      int i = list.size();
      PageInfo pageInfo = (PageInfo)args[0];
      this.gameDetailsActivity.guessText.setText(this.gameDetailsActivity.getString(R.string.tv_guess) + " (" + pageInfo.getTotal() + ")");
      // at most four icon slots are shown
      if (i > 4)
        i = 4;
      ImageView[] arrayOfImageView = new ImageView[i];
      // The chained checks call showGuessIcon once per index up to the capped count, so three
      // items give indexes 0, 1 and 2; the same array is passed to every call.
      if (i > 0)
        SDKGameDetailsActivity.showGuessIcon(this.gameDetailsActivity, arrayOfImageView, list, 0);
      if (i >= 2)
        SDKGameDetailsActivity.showGuessIcon(this.gameDetailsActivity, arrayOfImageView, list, 1);
      if (i >= 3)
        SDKGameDetailsActivity.showGuessIcon(this.gameDetailsActivity, arrayOfImageView, list, 2);
      if (i == 4)
        SDKGameDetailsActivity.showGuessIcon(this.gameDetailsActivity, arrayOfImageView, list, 3);
    }
  }
}
