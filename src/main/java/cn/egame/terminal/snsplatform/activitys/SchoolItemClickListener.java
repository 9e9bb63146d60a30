/*
 * Final level of the region picker. A tapped school sets provinceName from cityItems and shows the
 * captain and school names on the region line. A non-empty name is copied into schoolView, and
 * then the dialog closes.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;

import java.util.HashMap;

final class SchoolItemClickListener implements AdapterView.OnItemClickListener {

    final ProvinceItemClickListener parent;

    private final TextView regionText;
    private final Dialog dialog;
    
    SchoolItemClickListener(ProvinceItemClickListener parent, TextView textView2, Dialog dialog) {
        this.parent = parent;
        regionText = textView2;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int positon,
            long arg3) {
        parent.activity.schoolId = parent.activity.getString(R.string.egame_myinfo_school);
        // The position indexes cityItems, the list SchoolListTask filled for the chosen captain
        // entry, under the key "schoolName".
        parent.activity.provinceName = (String) ((HashMap) parent.activity.cityItems.get(positon)).get(
                "schoolName");
        regionText.setText(parent.activity.captainName + " "
                + parent.activity.provinceName);
        // An empty school name leaves schoolView unchanged, though the dialog still closes.
        if (!parent.activity.provinceName.equals("")) {
            parent.activity.schoolView.setText(parent.activity.provinceName);
        }
        dialog.dismiss();
    }

}
