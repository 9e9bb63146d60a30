/*
 * Caches a recharge record row's container and its three value text views for
 * GameRechargeRecordAdapter.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 充值记录显示
 *
 */
final class GameRechargeRecordViewHolder {
    LinearLayout container;
    public TextView firstValue;
    public TextView secondValue;
    public TextView thirdValue;

    private GameRechargeRecordViewHolder() {
    }

    GameRechargeRecordViewHolder(byte byte1) {
        this();
    }
}
