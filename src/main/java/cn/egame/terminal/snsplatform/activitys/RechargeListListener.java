/*
 * Fills HomeMyRechargeActivity once the record request returns. It shows either the record list,
 * an empty-result message or the network error view.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.adapters.RechargeRecordAdapter;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;
import java.util.List;

final class RechargeListListener implements ResultCallback {
    final HomeMyRechargeActivity activity;

    RechargeListListener(HomeMyRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList data, int resultCode, Object... args) {
        // The loading view is hidden in every outcome, before any branch.
        activity.loadingView.setVisibility(View.GONE);
        // An empty list means no records, a null list a failed request
        if (data == null || data.isEmpty()) {
            if (data != null) {
                activity.noResultView.setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(R.id.no_result))
                        .setText(activity.recordType.equals("2") ? activity.resources
                                .getString(R.string.my_account_no_consume) : activity.resources
                                .getString(R.string.my_account_no_recharge));
            } else
                activity.networkErrorView.setVisibility(View.VISIBLE);
        } else {
            // The records are copied into a new list that the new RechargeRecordAdapter receives.
            List records = new ArrayList();
            records.addAll(data);
            activity.adapter = new RechargeRecordAdapter(records, activity);
            activity.recordList.setAdapter(activity.adapter);
        }
    }
}
