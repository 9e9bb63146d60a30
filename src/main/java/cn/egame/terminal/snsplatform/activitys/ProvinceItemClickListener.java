/*
 * First level of the region picker. A province tap stores the choice on HomeUserInfoActivity,
 * swaps the province grid for the captain grid and starts CaptainListTask to fill provinceItems.
 * It then installs the listeners for the captain and school levels, which reach the activity
 * through this object. schoolId tracks the visible level for the back button.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.Province;
import cn.egame.terminal.snsplatform.task.CaptainListTask;

import java.util.HashMap;

final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final HomeUserInfoActivity activity;

    private final TextView button;

    private final TextView titleText;

    private final String titleValue;

    private final TextView regionText;

    private final String schoolTitle;

    private final Dialog dialog;
    
    ProvinceItemClickListener(HomeUserInfoActivity activity, TextView v, TextView view, String string,
            TextView textView2, String string2, Dialog dialog) {
        this.activity = activity;
        button = v;
        titleText = view;
        titleValue = string;
        regionText = textView2;
        schoolTitle = string2;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        SimpleAdapter simpleAdapter;

        // The dialog is now one level deep, so the button reads back. Setting schoolId to the
        // captain level lets HomeUserInfoBackClickListener step back correctly.
        button.setText(R.string.btn_back);
        activity.schoolId = activity.getString(R.string.egame_myinfo_captain);
        titleText.setText(titleValue);
        activity.selectedProvince = (Province) activity.provinces.get(position);
        regionText.setVisibility(View.VISIBLE);
        activity.captainGridView.setVisibility(View.VISIBLE);

        // captainName takes the display text at the tapped position from a freshly built province
        // item list, which lines up with provinces.
        activity.captainName = ((String) ((HashMap) activity.buildProvinceItems().get(position)).get("province"))
                .toString();

        // provinceName is cleared so a school from an earlier pick does not linger on the region
        // line. SchoolItemClickListener fills it later.
        activity.provinceName = "";
        // schoolName here holds the province id, which serves as the query key for
        // CaptainListTask.
        activity.schoolName = ((Province) activity.provinces.get(position)).getProvinceId();

        activity.provinceGridView.setVisibility(View.GONE);
        // The captain grid uses provinceItems as its backing list under the key "captain".
        // CaptainListTask fills that list, and CaptainItemClickListener reads it by position.
        simpleAdapter = new SimpleAdapter(activity, activity.provinceItems,
                R.layout.egamesns_city_item, new String[] { "captain" },
                new int[] { R.id.m_city });
        activity.captainGridView.setAdapter(simpleAdapter);
        new CaptainListTask(activity, simpleAdapter,
                activity.provinceItems, activity.schoolName).execute("");
        regionText.setText(activity.captainName + " "
                + activity.provinceName);
        // The child listeners are replaced on each tap, so they carry this listener's title view,
        // region view and dialog.
        activity.captainGridView
                .setOnItemClickListener(new CaptainItemClickListener(this,
                        titleText, schoolTitle,
                        regionText));
        activity.schoolListView
                .setOnItemClickListener(new SchoolItemClickListener(this,
                        regionText, dialog));
    }

}
