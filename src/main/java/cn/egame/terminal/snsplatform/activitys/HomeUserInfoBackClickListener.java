/*
 * Back button handler for the three-level region dialog. It reads schoolId to find the current
 * level and moves up one: from the school list to the captain grid, or from the captain grid to
 * the province grid. Each step updates the button label, the title text and schoolId; any other
 * schoolId value, such as the province level, dismisses the dialog.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;

final class HomeUserInfoBackClickListener implements DialogInterface.OnClickListener {

    final HomeUserInfoActivity activity;
    
    private final TextView button;

    private final TextView textView;

    private final String captainText;

    private final String schoolText;
    
    HomeUserInfoBackClickListener(HomeUserInfoActivity parent, TextView v,
            TextView textView2, String captainText, String schoolText) {
        this.activity = parent;
        button = v;
        this.textView = textView2;
        this.captainText = captainText;
        this.schoolText = schoolText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // At the captain level, show the provinces and set the button to cancel so the next press
        // dismisses. schoolId then marks the province level.
        if (activity.getString(R.string.egame_myinfo_captain).equals(activity.schoolId)) {
            activity.provinceGridView.setVisibility(View.VISIBLE);
            activity.captainGridView.setVisibility(View.GONE);
            button.setText(R.string.btn_cancel);
            activity.schoolId = activity.getString(R.string.egame_myinfo_province);
            textView.setText(captainText);
        } else if (activity.getString(R.string.egame_myinfo_school).equals(activity.schoolId)) {
            activity.schoolListView.setVisibility(View.GONE);
            activity.captainGridView.setVisibility(View.VISIBLE);
            button.setText(R.string.btn_back);
            textView.setText(schoolText);
            activity.schoolId = activity.getString(R.string.egame_myinfo_captain);
        } else {
            dialog.dismiss();
        }
    }

}
