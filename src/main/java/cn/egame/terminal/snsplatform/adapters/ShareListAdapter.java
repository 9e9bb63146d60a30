/*
 * Turns a list of DisplayItem share targets into list rows that each show a title and an icon.
 * Rows are reused through a ShareViewHolder kept in the view tag. Each row's background is picked
 * from its place in the list, so the group can draw as one rounded block with a top, a middle and
 * a bottom.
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
import cn.egame.terminal.widgets.ScreenMetrics;

import java.util.List;

/**
 * 分享列表.
 *
 */
public final class ShareListAdapter extends BaseAdapter {
    /**
     * The items.
     */
    private List items;
    /**
     * The layout inflater.
     */
    private LayoutInflater layoutInflater;
    /**
     * 缩放.
     */
    private float displayScale;

    /**
     * Construct method.
     *
     * @param list    列表.
     * @param context 上下文.
     */
    public ShareListAdapter(final List list, final Context context) {
        items = list;
        layoutInflater = LayoutInflater.from(context);
        displayScale = ScreenMetrics.getScreenRatio(context);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view;
        ShareViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ShareViewHolder(this);
            // Inflating with a null parent means the row's root layout params come from the list's
            // defaults rather than from the XML.
            view = layoutInflater.inflate(R.layout.sdk_game_share_item, null);
            viewHolder.layout = (RelativeLayout) view.findViewById(R.id.layout_info);
            viewHolder.name = (TextView) view.findViewById(R.id.sharename);
            viewHolder.icon = (ImageView) view.findViewById(R.id.shareicon);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ShareViewHolder) view.getTag();
        }

        // A single item uses the standalone style. Otherwise position 0 is the top, the last
        // position is the bottom, and every other position is the center. With 3 items, positions
        // 0, 1 and 2 get top, center and bottom; with 2 items there is no center row.
        if (getCount() == 1) {
            viewHolder.layout.setBackgroundResource(R.drawable.btn_list_share_single_seletor);
            viewHolder.layout.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            switch (position) {
                case 0:
                    viewHolder.layout.setBackgroundResource(R.drawable.egame_btn_round_list_top_selector);
                    // Every branch sets the same vertical centering, so only the background really
                    // depends on the position.
                    viewHolder.layout.setGravity(Gravity.CENTER_VERTICAL);
                    break;
                default:
                    // getCount is read on each bind, so after items are added or removed and the
                    // list is refreshed, the bottom style moves to the new last row.
                    if (position == getCount() - 1) {
                        viewHolder.layout.setBackgroundResource(R.drawable.egame_btn_round_list_bottom_selector);
                        viewHolder.layout.setGravity(Gravity.CENTER_VERTICAL);
                    } else {
                        viewHolder.layout.setBackgroundResource(R.drawable.egame_btn_round_list_center_selector);
                        viewHolder.layout.setGravity(Gravity.CENTER_VERTICAL);
                    }
                    break;
            }
        }

        // Items must be DisplayItem; name and icon are rebound each time so recycled rows show the
        // current entry.
        DisplayItem share = (DisplayItem) items.get(position);

        viewHolder.name.setText(share.getTitle());
        viewHolder.icon.setBackgroundDrawable(share.getIcon());

        return view;
    }
}
