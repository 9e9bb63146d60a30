/*
 * Renders recharge records as list rows, each showing a ChargeRecord's detail, money and time in
 * three text views. A row is inflated only when no recycled view is given, and its views are then
 * cached in a RechargeRecordHolder on the view's tag. When a recycled view is passed in, it is
 * reused through that tag.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.ChargeRecord;

import java.util.List;

/**
 * 自定义的适配器,负责将内容以自定义的形式填充到视图列表里
 */
public final class RechargeRecordAdapter extends BaseListAdapter {

	public RechargeRecordAdapter(final List list, final Activity activity) {
		super(list, activity);
	}

	@Override
	public final View getView(final int position, View effaceableView, final ViewGroup parent) {
		RechargeRecordHolder holder = null;

		if (effaceableView == null) {
			holder = new RechargeRecordHolder();
			effaceableView = LayoutInflater.from(context).inflate(R.layout.sdk_game_my_recbarge_item, null);
			holder.container = ((LinearLayout) effaceableView.findViewById(R.id.recordList_item));
			holder.value1 = (TextView) effaceableView.findViewById(R.id.value1);
			holder.value2 = (TextView) effaceableView.findViewById(R.id.value2);
			holder.value3 = (TextView) effaceableView.findViewById(R.id.value3);
			effaceableView.setTag(holder);
		} else {
			holder = (RechargeRecordHolder) effaceableView.getTag();
		}

		// Items come from BaseListAdapter's list, and each must be a ChargeRecord or this cast
		// throws.
		final ChargeRecord charge = (ChargeRecord) items.get(position);
		// The background is set on every call, since a recycled row may carry the other one.
		// Example: with 3 records, positions 0 and 1 get the center selector and position 2 the
		// bottom one.
		if (position == items.size() - 1) {
			holder.container.setBackgroundResource(R.drawable.egame_btn_round_list_bottom_selector);
		} else {
			holder.container.setBackgroundResource(R.drawable.egame_btn_round_list_center_selector);
		}
		holder.value1.setText(charge.getDetail());
		holder.value2.setText(charge.getMoney());
		holder.value3.setText(charge.getTime());
		return effaceableView;
	}

}
