/*
 * Shows MessageItem entries as sdk_game_dynamic_item rows with HTML content, relative submit time
 * and an avatar whose tap goes through OpenDynamicAuthorListener. It relies on the items and
 * activity fields of ListBaseAdapter. The list starts empty, and setItems replaces its contents.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.MessageItem;
import cn.egame.terminal.snsplatform.log.DateUtils;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class DynamicListAdapter extends ListBaseAdapter {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;

	public DynamicListAdapter(Activity activity) {
		super(null,activity);
		// The superclass gets a null list, so an empty one is created here; getCount and setItems
		// depend on it being non-null.
		if (this.items == null) {
			this.items = new ArrayList();
		}
		inflater = activity.getLayoutInflater();
	}

	private MessageItem getItemAt(int position) {
		return (MessageItem) items.get(position);
	}

	/**
	 * Copies the given elements into the adapter's own list rather than keeping the argument, so
	 * later changes to the argument are not seen.
	 */
	public void setItems(ArrayList items) {
		if (this.items != null) {
			this.items.clear();
		}
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DynamicItemHolder holder = null;
		MessageItem item = getItemAt(position);
		if (convertView == null) {
			holder = new DynamicItemHolder();
			convertView = inflater
					.inflate(R.layout.sdk_game_dynamic_item, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (DynamicItemHolder) convertView.getTag();
		}
		// getDisplayContent is parsed as HTML, so tags in it are rendered as styling rather than
		// shown as text.
		holder.content.setText(Html.fromHtml(item.getDisplayContent()));
		holder.time.setText(DateUtils.formatRelativeTime(item.getSubmitTime()));
		imageLoader.displayImage(item.getAvatarUrl(), holder.avatar, ImageOptions.roundSmallAvatarOptions);
		holder.avatar.setOnClickListener(new OpenDynamicAuthorListener(this, item));
		return convertView;
	}
}
