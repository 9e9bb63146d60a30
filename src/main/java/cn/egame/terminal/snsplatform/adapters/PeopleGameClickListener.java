/*
 * Click handler that opens SDKGameDetailsActivity for a people-list entry, putting its versionCode
 * in the "gid" extra and starting it from the PeopleListAdapter's context.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.activitys.SDKGameDetailsActivity;
import cn.egame.terminal.snsplatform.model.GameSummary;

final class PeopleGameClickListener implements View.OnClickListener {
    private final GameSummary person;

     final PeopleListAdapter adapter;

    PeopleGameClickListener(PeopleListAdapter adapter,GameSummary person) {
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the friend listener, this starts without checking for an access token.
        Intent intent = new Intent(adapter.context, SDKGameDetailsActivity.class);
        intent.putExtra("gid", person.versionCode);
        adapter.context.startActivity(intent);
    }
}
