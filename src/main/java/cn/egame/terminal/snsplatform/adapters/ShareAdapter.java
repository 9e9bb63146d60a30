/*
 * Lists share targets, each a DisplayItem shown as a row with its title and icon. A row is
 * inflated when no recycled view is given and its views are cached in a ShareItemHolder on the
 * tag; recycled views are reused through that tag. Each row's background depends on its place in
 * the list, so the rows render as one rounded group. A lone item gets the single-row background;
 * otherwise rows get the top, center or bottom selector.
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

public final class ShareAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List shares;

	/**
	 * The list is kept by reference, so getCount and getView always read its current contents.
	 */
	public ShareAdapter(List shares, Context context) {
		this.shares = shares;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return shares.size();
	}

	@Override
	public final Object getItem(final int position) {
		return shares.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public final View getView(final int position, View effaceableView, final ViewGroup parent) {
		ShareItemHolder holder = null;
		if (effaceableView == null) {
			holder = new ShareItemHolder();
			effaceableView = inflater.inflate(R.layout.sdk_game_share_item, null);
			holder.layout = (RelativeLayout) effaceableView.findViewById(R.id.layout_info);
			holder.name = ((TextView) effaceableView.findViewById(R.id.sharename));
			holder.icon = ((ImageView) effaceableView.findViewById(R.id.shareicon));
			effaceableView.setTag(holder);
		} else {
			holder = (ShareItemHolder) effaceableView.getTag();
		}
		// Example: with 3 items, position 0 gets the top selector, position 1 the center and
		// position 2 the bottom; with 1 item, the single selector. Gravity is the same in every
		// branch.
		if (getCount() == 1) {
			holder.layout.setBackgroundResource(R.drawable.btn_list_share_single_seletor);
			holder.layout.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			switch (position) {
				case 0 :
					holder.layout.setBackgroundResource(R.drawable.egame_btn_round_list_top_selector);
					holder.layout.setGravity(Gravity.CENTER_VERTICAL);
					break;
				default :
					if (position == getCount() - 1) {
						holder.layout.setBackgroundResource(R.drawable.egame_btn_round_list_bottom_selector);
						holder.layout.setGravity(Gravity.CENTER_VERTICAL);
					} else {
						holder.layout.setBackgroundResource(R.drawable.egame_btn_round_list_center_selector);
						holder.layout.setGravity(Gravity.CENTER_VERTICAL);
					}
					break;
			}
		}
		// Each element must be a DisplayItem or this cast throws.
		final DisplayItem share = (DisplayItem) shares.get(position);
		holder.name.setText(share.getTitle());
		holder.icon.setBackgroundDrawable(share.getIcon());
		return effaceableView;
	}

}
