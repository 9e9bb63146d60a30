/*
 * Shows share targets as a rounded list in which each row holds a title and an icon from a
 * DisplayItem. Row backgrounds depend on both the item count and the position, so the list looks
 * like one rounded block. Views are reused through GameShareViewHolder tags.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.DisplayItem;

import java.util.List;

/**
 * 分享显示列表
 *
 */
public final class GameShareAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Stored by reference; its size is read on every getCount call.
     */
    private List shareList;

    public GameShareAdapter(List list, Context context) {
        this.shareList = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return this.shareList.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.shareList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GameShareViewHolder shareViewHolder = null;
        View view = null;
        // Only new rows are inflated and tagged; recycled rows read their holder back.
        if (convertView == null) {
            shareViewHolder = new GameShareViewHolder((byte)0);
            view = this.layoutInflater.inflate(R.layout.sdk_game_share_item, null);
            shareViewHolder.layout = (RelativeLayout) view.findViewById(R.id.layout_info);
            shareViewHolder.name = (TextView) view.findViewById(R.id.sharename);
            shareViewHolder.icon = (ImageView) view.findViewById(R.id.shareicon);
            view.setTag(shareViewHolder);
        } else {
            view = convertView;
            shareViewHolder = (GameShareViewHolder) convertView.getTag();
        }

        // With two or more items, the first row gets the top style, the last row the bottom style
        // and the rest the center style. With 4 items: 0 top, 1 and 2 center, 3 bottom. With 2
        // items there is no center row.
        switch (getCount()) {
            // A single item uses the single-row background, whatever its position.
            case 1:
                shareViewHolder.layout.setBackgroundResource(R.drawable.btn_list_share_single_seletor);
                shareViewHolder.layout.setGravity(Gravity.CENTER_VERTICAL);
                break;
            default:
                switch (position) {
                    case 0:
                        shareViewHolder.layout.setBackgroundResource(R.drawable.egame_btn_round_list_top_selector);
                        shareViewHolder.layout.setGravity(Gravity.CENTER_VERTICAL);
                        break;
                    default:
                        if (position == getCount() - 1) {
                            shareViewHolder.layout.setBackgroundResource(R.drawable.egame_btn_round_list_bottom_selector);
                            shareViewHolder.layout.setGravity(Gravity.CENTER_VERTICAL);
                            break;
                        } else {
                            shareViewHolder.layout.setBackgroundResource(R.drawable.egame_btn_round_list_center_selector);
                            shareViewHolder.layout.setGravity(Gravity.CENTER_VERTICAL);
                        }
                        break;
                }
        }


        // Each entry must be a DisplayItem, or this cast throws.
        DisplayItem shareItem = (DisplayItem) this.shareList.get(position);
        shareViewHolder.name.setText(shareItem.getTitle());

        // The icon is set as the view background rather than its image content.
        shareViewHolder.icon.setBackgroundDrawable(shareItem.getIcon());
        return view;
    }
}
