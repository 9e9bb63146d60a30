/*
 * Click handler that opens HomeFriendActivity for a people-list entry, putting the entry's gameId
 * in the "userid" extra and starting it from the PeopleListAdapter's context.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.activitys.HomeFriendActivity;
import cn.egame.terminal.snsplatform.model.GameSummary;

final class PeopleFriendClickListener implements View.OnClickListener {
    private final GameSummary person;

     final PeopleListAdapter adapter;

    PeopleFriendClickListener(PeopleListAdapter adapter,GameSummary person) {
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public final void onClick(View v) {
        // Without an access token the click does nothing: no activity opens and no message is
        // shown.
        if (SnsApp.getAccessToken() != null) {
            Intent intent = new Intent(adapter.context, HomeFriendActivity.class);
            intent.putExtra("userid", person.gameId);
            adapter.context.startActivity(intent);
        }
    }
}
