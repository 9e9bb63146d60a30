/*
 * Handles a tap in the captain grid, the second level of the region dialog after
 * ProvinceItemClickListener. It marks the school level, swaps the captain grid for the school list
 * and starts SchoolListTask to fill cityItems for the chosen entry. All shared state lives on the
 * parent's HomeUserInfoActivity.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.SchoolListTask;

import java.util.HashMap;

final class CaptainItemClickListener implements AdapterView.OnItemClickListener {
    final ProvinceItemClickListener parent;

    private final TextView button;

    private final String titleValue;

    private final TextView regionText;
    
    CaptainItemClickListener(ProvinceItemClickListener parent, TextView v,
            String string, TextView textView2) {
        this.parent = parent;
        button = v;
        titleValue = string;
        regionText = textView2;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int positon,
            long arg3) {
        // schoolId records which dialog level is showing. HomeUserInfoBackClickListener reads it
        // to decide where back returns to.
        parent.activity.schoolId = parent.activity.getString(R.string.egame_myinfo_school);
        button.setText(titleValue);

        // The position indexes provinceItems, which backs the captain grid. Its "captain" value is
        // the key passed to SchoolListTask.
        String captain = (String) ((HashMap) parent.activity.provinceItems.get(positon)).get("captain");
        parent.activity.captainGridView.setVisibility(View.GONE);
        parent.activity.schoolListView.setVisibility(View.VISIBLE);
        // The adapter is bound to cityItems before the task starts, so the task fills that same
        // list behind this adapter.
        final SimpleAdapter simpleAdapter = new SimpleAdapter(
                parent.activity, parent.activity.cityItems,
                R.layout.egamesns_province_item,
                new String[] { "schoolName" }, new int[] { R.id.m_province });
        parent.activity.schoolListView.setAdapter(simpleAdapter);

        new SchoolListTask(parent.activity, simpleAdapter,
                parent.activity.cityItems, parent.activity.schoolName, captain).execute("");

        // provinceName is not changed here, so the region line shows captainName followed by
        // provinceName as it stands.
        regionText.setText(parent.activity.captainName + " "
                + parent.activity.provinceName);
    }

}
