package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.BaseItem;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

/**
 * Shows the developer's game count and up to four of its logos.
 */
final class DeveloperListCallback
  implements ResultCallback
{
  final SDKGameDetailsActivity gameDetailsActivity;

  DeveloperListCallback(SDKGameDetailsActivity paramSDKGameDetailsActivity)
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
        this.gameDetailsActivity.developMoreText.setText(this.gameDetailsActivity.getString(R.string.tv_develop_count, new Object[] { Integer.valueOf(0) }));
        return;
      }
      // When the list is non-empty, the first extra argument must be a PageInfo. The count shown
      // comes from it, not from the list size.
      PageInfo localPageInfo = (PageInfo)paramArrayOfObject[0];
      this.gameDetailsActivity.developMoreText.setText(this.gameDetailsActivity.getString(R.string.tv_develop_count, new Object[] { Integer.valueOf(localPageInfo.getTotal()) }));
      ArrayList localArrayList = new ArrayList();
      int i = paramArrayList.size();
      ImageView[] arrayOfImageView = new ImageView[i];
      for (int j = 0; j < i; j++)
      {
        BaseItem localBaseItem = (BaseItem)paramArrayList.get(j);
        localArrayList.add(localBaseItem);
        // Only positions 0 to 3 map to logo views.
        switch (j)
        {
        default:
          continue;
        case 0:
          arrayOfImageView[j] = ((ImageView)this.gameDetailsActivity.findViewById(R.id.iv_develop1));
          break;
        case 1:
          arrayOfImageView[j] = ((ImageView)this.gameDetailsActivity.findViewById(R.id.iv_develop2));
          break;
        case 2:
          arrayOfImageView[j] = ((ImageView)this.gameDetailsActivity.findViewById(R.id.iv_develop3));
          break;
        case 3:
          arrayOfImageView[j] = ((ImageView)this.gameDetailsActivity.findViewById(R.id.iv_develop4));
        }
        this.gameDetailsActivity.imageLoader.displayImage(localBaseItem.getAvatarUrl(), arrayOfImageView[j], DisplayOptions.logoOptions);
      }
    }
  }
}
