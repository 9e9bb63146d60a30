/*
 * Absorbs every group header tap in the contacts list. The activity reference is stored but never
 * read by this listener.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ExpandableListView;

final class ContactsGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ContactsActivity activity;

    ContactsGroupClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    // Consume group clicks so groups never collapse
    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
