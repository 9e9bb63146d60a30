/*
 * Dialog button handler that steps back from the city grid to the province grid while the button
 * reads "back", and dismisses the dialog otherwise.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;

final class BackButtonClickListener implements DialogInterface.OnClickListener {

    final HomeUserInfoActivity activity;
    
    private final TextView button;
    
    BackButtonClickListener(HomeUserInfoActivity activity, TextView v) {
        this.activity = activity;
        this.button = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The branch depends on the button's current label. A match with btn_back means the city
        // level is showing, so the grids swap and the label becomes cancel, which makes the next
        // press dismiss.
        if (activity.getString(R.string.btn_back).equals(
                button.getText().toString())) {
            activity.provinceGridView.setVisibility(View.VISIBLE);
            activity.cityGridView.setVisibility(View.GONE);
            button.setText(R.string.btn_cancel);
        } else {
            dialog.dismiss();
        }
    }

}
