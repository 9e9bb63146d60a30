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

/**
 * List adapter for comments. Every element must be a NoticeItem.
 */
final class CommentAdapter extends BaseAdapter {
    final SDKGameDetailsActivity activity;
    private ArrayList comments;

    public CommentAdapter(SDKGameDetailsActivity paramActivity) {
        // Starts empty, so getCount is 0 until setComments is called.
        this.comments = new ArrayList();
        this.activity = paramActivity;
    }

    public final int getCount() {
        return this.comments.size();
    }

    public final Object getItem(int paramInt) {
        return this.comments.get(paramInt);
    }

    public final long getItemId(int paramInt) {
        // The row id is just the position.
        return paramInt;
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        CommentViewHolder localChannelViewHolder;
        // A row is inflated only when none is recycled. Its views are cached in a holder kept as
        // the tag.
        if (paramView == null) {
            localChannelViewHolder = new CommentViewHolder(this);
            paramView = this.activity.inflater.inflate(R.layout.game_comment_item, null);
            localChannelViewHolder.icon = ((ImageView) paramView.findViewById(R.id.iv_image));
            localChannelViewHolder.time = ((TextView) paramView.findViewById(R.id.tv_time));
            localChannelViewHolder.name = ((TextView) paramView.findViewById(R.id.tv_name));
            localChannelViewHolder.content = ((TextView) paramView.findViewById(R.id.tv_comment_content));
            paramView.setTag(localChannelViewHolder);
        }
        else {
            localChannelViewHolder = (CommentViewHolder) paramView.getTag();
        }
        NoticeItem localDynamic = (NoticeItem) getItem(paramInt);
        localChannelViewHolder.content.setText(localDynamic.getContent());
        localChannelViewHolder.name.setText(localDynamic.getLabel());
        localChannelViewHolder.time.setText(DateUtils.formatRelativeTime(localDynamic.getInsertTime()));
        this.activity.imageLoader.displayImage(localDynamic.getAvatarUrl(), localChannelViewHolder.icon, DisplayOptions.roundAvatarSmallOptions);
        // A new listener is set on each bind, so a recycled row opens the user of its current
        // comment.
        localChannelViewHolder.icon.setOnClickListener(new CommentItemClickListener(this, localDynamic));
        return paramView;
    }

    /**
     * Replaces the contents instead of appending. The argument's elements are copied in, and
     * paramList must not be null.
     */
    public final void setComments(List paramList) {
        if (this.comments != null) {
            this.comments.clear();
        }
        this.comments.addAll(paramList);
        notifyDataSetChanged();
    }
}
