/*
 * Shows recharge records in a list, three text values per row. The list and activity come from
 * ListBaseAdapter. The last row gets a bottom-rounded background and every other row a center
 * background.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.RechargeRecord;

import java.util.List;

/**
 * 充值记录的adapter
 *
 */
public final class GameRechargeRecordAdapter extends ListBaseAdapter {

    public GameRechargeRecordAdapter(List items, Activity activity) {
        super(items, activity);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View convertView2 = convertView;
        GameRechargeRecordViewHolder viewHolder = null;
        // Only a new row is inflated and tagged with its holder; reused rows get their holder back
        // from the tag.
        if (convertView == null) {
            viewHolder = new GameRechargeRecordViewHolder((byte)0);
            convertView2 = LayoutInflater.from(this.activity).inflate(R.layout.sdk_game_my_recbarge_item, null);

            viewHolder.container = (LinearLayout) convertView2.findViewById(R.id.recordList_item);
            viewHolder.firstValue = (TextView) convertView2.findViewById(R.id.value1);
            viewHolder.secondValue = (TextView) convertView2.findViewById(R.id.value2);
            viewHolder.thirdValue = (TextView) convertView2.findViewById(R.id.value3);
            convertView2.setTag(viewHolder);
        } else {
            viewHolder = (GameRechargeRecordViewHolder) convertView.getTag();
        }

        // Items must be RechargeRecord instances, or this cast throws.
        RechargeRecord rechargeRecord = (RechargeRecord) this.items.get(position);
        // The background is set on every bind because rows are recycled. With 3 records, rows 0
        // and 1 get the center style and row 2 the bottom style; no top style is used.
        if (position == this.items.size() - 1) {
            viewHolder.container.setBackgroundResource(R.drawable.egame_btn_round_list_bottom_selector);
        } else {
            viewHolder.container.setBackgroundResource(R.drawable.egame_btn_round_list_center_selector);
        }
        viewHolder.firstValue.setText(rechargeRecord.getFirstValue());
        viewHolder.secondValue.setText(rechargeRecord.getSecondValue());
        viewHolder.thirdValue.setText(rechargeRecord.getThirdValue());
        return convertView2;
    }

}
