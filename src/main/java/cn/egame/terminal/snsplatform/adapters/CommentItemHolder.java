/*
 * Caches the four views of one comment row for CommentListAdapter's recycled rows.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentItemHolder {
	public ImageView avatar;
	public TextView name;
	public TextView content;
	public TextView time;
}
