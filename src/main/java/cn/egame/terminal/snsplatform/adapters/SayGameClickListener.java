/*
 * Game-icon click handler for countA 504 rows in GameMessageAdapter; it opens
 * SDKGameDetailsActivity with the record's countB as the "gid" extra, started from the adapter's
 * context.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.SDKGameDetailsActivity;
import cn.egame.terminal.snsplatform.model.AppRecord;

final class SayGameClickListener implements View.OnClickListener{
    private final AppRecord message;
    final GameMessageAdapter adapter;

    SayGameClickListener(GameMessageAdapter adapter, AppRecord message) {
        this.message = message;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Same launch as PkGameClickListener and SysNoticeGameClickListener.
        Intent intent = new Intent(adapter.context, SDKGameDetailsActivity.class);
        intent.putExtra("gid", message.countB);
        adapter.context.startActivity(intent);
    }
}
