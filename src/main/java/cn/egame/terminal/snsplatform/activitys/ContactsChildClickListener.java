/*
 * Toggles the checked state of a tapped contact row. The activity then recomputes its select-all
 * icon and selected-count text from the contacts list, and the list is redrawn.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ExpandableListView;

import cn.egame.terminal.snsplatform.model.Option;

final class ContactsChildClickListener implements ExpandableListView.OnChildClickListener {
    final ContactsActivity activity;

    ContactsChildClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Each call fetches the child Option from the adapter, so the toggle changes the object
        // the adapter itself holds.
        if (((Option) this.activity.adapter.getChild(groupPosition, childPosition)).isChecked()) {
            ((Option) this.activity.adapter.getChild(groupPosition, childPosition)).setChecked(false);
        } else {
            ((Option) this.activity.adapter.getChild(groupPosition, childPosition)).setChecked(true);
        }
        this.activity.updateSelectState(this.activity.contacts, this.activity.selectAllIcon, this.activity.selectNumText);
        this.activity.adapter.notifyDataSetChanged();
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }
}
