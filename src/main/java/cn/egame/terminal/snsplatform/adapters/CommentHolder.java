/*
 * Caches one comment row's avatar, name, content and time views, so getView can skip repeated
 * lookups.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public final class CommentHolder
{

    final CommentAdapter adapter;
    
	public ImageView avatar;
	public TextView nameView;
	public TextView contentView;
	public TextView timeView;

	public CommentHolder(CommentAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
