/*
 * Caches the item layout and three text views of one recharge record row, plus the
 * RechargeRecordAdapter it was created for.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 充值记录ViewHolder.
 *
 */
public final class RechargeRecordViewHolder {
    final RechargeRecordAdapter adapter;
    LinearLayout itemLayout;
    public TextView value3Text;

    public TextView value1Text;

    public TextView value2Text;

    public RechargeRecordViewHolder(final RechargeRecordAdapter recordAdapter) {
        adapter = recordAdapter;
    }
}
