/*
 * Backs the comment list in SDKGameDetailsActivity: setComments fills an internal list of
 * NoticeItem objects, and getView binds each one into a recycled row using the activity's inflater
 * and imageLoader. Each row keeps a CommentViewHolder in its tag, so findViewById runs only when a
 * row is first inflated. Each avatar gets a new CommentItemClickListener, which opens the
 * commenter's home page.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.log.DateUtils;
import cn.egame.terminal.snsplatform.model.NoticeItem;

import java.util.ArrayList;
import java.util.List;

final class CommentAdapter extends BaseAdapter {
    final SDKGameDetailsActivity activity;
    private ArrayList comments;

    public CommentAdapter(SDKGameDetailsActivity activity) {
        this.comments = new ArrayList();
        this.activity = activity;
    }

    public final int getCount() {
        return this.comments.size();
    }

    public final Object getItem(int position) {
        return this.comments.get(position);
    }

    /**
     * The row position doubles as its id, so ids follow positions and change whenever setComments
     * replaces the list.
     */
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            holder = new CommentViewHolder(this);
            // Inflating with a null parent does not attach the row here; the list view attaches
            // the returned view itself.
            convertView = this.activity.inflater.inflate(R.layout.game_comment_item, null);
            holder.icon = ((ImageView) convertView.findViewById(R.id.iv_image));
            holder.time = ((TextView) convertView.findViewById(R.id.tv_time));
            holder.name = ((TextView) convertView.findViewById(R.id.tv_name));
            holder.content = ((TextView) convertView.findViewById(R.id.tv_comment_content));
            convertView.setTag(holder);
        }
        else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // getItem's result is cast to NoticeItem, so setComments must be given only NoticeItem
        // elements, or this line throws ClassCastException.
        NoticeItem comment = (NoticeItem) getItem(position);
        holder.content.setText(comment.getContent());
        holder.name.setText(comment.getLabel());
        holder.time.setText(DateUtils.formatRelativeTime(comment.getInsertTime()));
        this.activity.imageLoader.displayImage(comment.getAvatarUrl(), holder.icon, DisplayOptions.roundAvatarSmallOptions);
        // A new listener is attached on every bind and replaces the one from the row's previous
        // position, so a recycled row never opens the earlier commenter.
        holder.icon.setOnClickListener(new CommentItemClickListener(this, comment));
        return convertView;
    }

    /**
     * Replaces the contents instead of appending. The argument's elements are copied in, and
     * newComments must not be null.
     */
    public final void setComments(List newComments) {
        if (this.comments != null) {
            this.comments.clear();
        }
        this.comments.addAll(newComments);
        notifyDataSetChanged();
    }
}
