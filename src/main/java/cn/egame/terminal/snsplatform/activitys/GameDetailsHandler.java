/*
 * Handles message 0 by clearing the activity's comment list, when there is one, and reloading
 * comments; other message codes are ignored.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Handler;
import android.os.Message;

final class GameDetailsHandler extends Handler
{
  final SDKGameDetailsActivity gameDetailsActivity;

  GameDetailsHandler(SDKGameDetailsActivity activity)
  {
    this.gameDetailsActivity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return;
    case 0:
    }
    // commentList may still be null here, so it is cleared only when present.
    if (this.gameDetailsActivity.commentList != null)
      this.gameDetailsActivity.commentList.clear();
    this.gameDetailsActivity.loadComments();
  }
}
