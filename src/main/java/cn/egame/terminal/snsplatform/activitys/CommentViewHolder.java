/*
 * Caches the four views of one comment row so CommentAdapter can rebind a recycled row without
 * repeating the lookups.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;
import android.widget.TextView;

public final class CommentViewHolder {
	final CommentAdapter adapter;
	public ImageView icon;
	public TextView name;
	public TextView time;
	public TextView content;

	public CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}
}
