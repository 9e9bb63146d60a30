/*
 * Plain holder of the image and text views of one comment row, with no logic.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder {
    public ImageView avatar;
    public TextView time;
    public TextView name;
    public TextView content;
}
