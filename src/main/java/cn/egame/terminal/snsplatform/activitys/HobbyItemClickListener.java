/*
 * Single-choice selection over the hobby grid's item maps.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.AdapterView;

import cn.egame.terminal.snsplatform.R;

import java.util.Map;

final class HobbyItemClickListener implements AdapterView.OnItemClickListener {
    final HomeSelectHobbyActivity activity;

    HobbyItemClickListener(HomeSelectHobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Tapping the entry that is already selected changes nothing, so no redraw happens.
        if (activity.selectedIndex != position) {
            activity.selectedIndex = position;
            // Only the clicked entry stays selected
            for (int i = 0; i < activity.items.size(); ++i) {
                if (i == position) {
                    ((Map) activity.items.get(i)).put("isselect", "true");
                    ((Map) activity.items.get(i)).put("img", R.drawable.egame_lselect_contactson);
                    activity.selectedType = ((Map) activity.items.get(i)).get("info").toString();
                } else {
                    ((Map) activity.items.get(i)).put("img", R.drawable.egame_select_contactsoff);
                    ((Map) activity.items.get(i)).put("isselect", "false");
                }
            }
            // The maps are changed in place, so the adapter only needs a data change notice.
            activity.adapter.notifyDataSetChanged();
        }
    }

}
