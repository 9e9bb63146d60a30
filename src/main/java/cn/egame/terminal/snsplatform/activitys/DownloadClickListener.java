/*
 * Download icon listener for a game row: it opens the game's download URL through SnsUtils only
 * while the row's state label reads the download string.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.model.GameInfo;

final class DownloadClickListener implements View.OnClickListener
{

    private final GameViewHolder holder;
    private final GameInfo game;
    final RecommendAdapter adapter;

    DownloadClickListener(RecommendAdapter adapter, GameViewHolder holder, GameInfo game) {
    	this.adapter = adapter;
        this.holder = holder;
        this.game = game;
    }

    @Override
    public final void onClick(View v)
    {
        // The label is checked rather than the install state, so this relies on the adapter having
        // written it for this game.
        if (holder.stateText.getText().toString().equals(adapter.activity.getString(R.string.state_download)))
        {
            SnsUtils.openUrl(game.getDownloadUrl(), String.valueOf(50004), String
                    .valueOf(game.getGameId()));
        }

    }
}
