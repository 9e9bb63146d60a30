/*
 * Shows ChatMessage entries as feed rows, each with HTML-rendered display content, a relative
 * update time and an avatar. It passes null items to BaseListAdapter and then starts an empty list
 * if items is still null. setItems replaces the contents in place and redraws. getView reuses rows
 * through DynamicHolder and binds a new DynamicClickListener on each avatar, so a tap opens that
 * user's friend page.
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
import cn.egame.terminal.snsplatform.config.ImageOptions;
import cn.egame.terminal.snsplatform.log.DateUtils;
import cn.egame.terminal.snsplatform.model.ChatMessage;

import java.util.ArrayList;

public final class DynamicAdapter extends BaseListAdapter
{
	private LayoutInflater inflater;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	public DynamicAdapter(Activity context)
	{
		super(null, context);
		// Guards the null passed to super, so getCount and setItems have a list to work on from
		// the start.
		if(items == null)
		{
			items = new ArrayList<>();
		}
		this.inflater = context.getLayoutInflater();
	}
	
	private ChatMessage getDynamicAt(int position)
	{
		return ((ChatMessage) items.get(position));
	}
	
	public void setItems(ArrayList items)
	{
		// Clears and refills the same list instance rather than swapping it, so the adapter keeps
		// one list for its whole life.
		if(this.items != null)
		{
			this.items.clear();			
		}
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int position)
	{
		return getDynamicAt(position);
	}

	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		DynamicHolder holder;
		ChatMessage item = getDynamicAt(position);
		if(convertView == null)
		{
			holder = new DynamicHolder(this);
			view = inflater.inflate(R.layout.sdk_game_dynamic_item, null);
			holder.infoLayout = view.findViewById(R.id.layout_info);
			holder.contentLayout = view.findViewById(R.id.layout_content);
			holder.avatar = (ImageView)view.findViewById(R.id.iv_avatar);
			holder.contentView = (TextView)view.findViewById(R.id.tv_content);
			holder.timeView = (TextView)view.findViewById(R.id.tv_time);
			holder.line = (ImageView)view.findViewById(R.id.iv_line);
			view.setTag(holder);
		}
		else
		{
			holder = (DynamicHolder) view.getTag();
		}
		// Html.fromHtml parses the display content, so markup in it is shown styled rather than as
		// raw tags.
		holder.contentView.setText(Html.fromHtml(item.getDisplayContent()));
		holder.timeView.setText(DateUtils.formatRelativeTime(item.getUpdateStamp()));
		imageLoader.displayImage(item.getAvatar(),holder.avatar,ImageOptions.AVATAR);
		// A new listener is bound on each call, so a recycled row's avatar opens the user of its
		// current message.
		holder.avatar.setOnClickListener(new DynamicClickListener(this,item));
		return view;
	}

	
}
