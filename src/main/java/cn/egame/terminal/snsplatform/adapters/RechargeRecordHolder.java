/*
 * Holds the container and three text views of one recharge record row, which RechargeRecordAdapter
 * fills and keeps in the row's tag.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

final class RechargeRecordHolder {
	LinearLayout container;
	public TextView value1;
	public TextView value2;
	public TextView value3;
}
