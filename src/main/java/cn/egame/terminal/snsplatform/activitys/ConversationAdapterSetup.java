/*
 * Builds the message adapter for a conversation and attaches it to the list view. It uses the
 * activity's message list, the other party's name and avatar, and the self avatar held in
 * draftText. It also wires the resend listener, then refreshes.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.adapters.MessageAdapter;

final class ConversationAdapterSetup implements Runnable {
    final ConversationActivity activity;

    ConversationAdapterSetup(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.adapter = new MessageAdapter(this.activity.messages, this.activity);
        this.activity.adapter.setOtherName(this.activity.nickName);
        this.activity.adapter.setOtherAvatar(this.activity.headUrl);
        // draftText is where ConversationUserCallback stores the user's avatar URL. If that
        // callback arrives after this runs, it applies the avatar to the adapter itself.
        this.activity.adapter.setSelfAvatar(this.activity.draftText);
        this.activity.adapter.setResendListener(new ConversationItemClickListener(this));
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.refreshMessages();
    }
}
