/*
 * Backs a comment list: it holds a list of CommentItem, and getView fills a row with the comment's
 * content, nickname, relative time and avatar. The row's child views are cached in a CommentHolder
 * stored as the view tag, so recycled rows skip the lookups. setComments empties the list and then
 * goes through addComments, which appends and calls notifyDataSetChanged so the list redraws. Each
 * avatar gets a fresh CommentClickListener bound to that row's item, so a tap opens the friend
 * page for the comment's author.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.ImageOptions;
import cn.egame.terminal.snsplatform.log.DateUtils;
import cn.egame.terminal.snsplatform.model.CommentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表的adapter
 */
public final class CommentAdapter extends BaseAdapter
{
    /**
     * Package-private so CommentClickListener can read it to build and start its Intent.
     */
    Context context;

    private ArrayList tempList;

    private List<CommentItem> comments;

    /**
     * 加载图片的imageLoader
     */
    private com.a.a.b.f imageLoader = com.a.a.b.f.a();

    /**
     * 构造函数
     * @param context
     * @param comments
     */
    public CommentAdapter(Context context, List<CommentItem> comments)
    {
        this.context = context;
        tempList = new ArrayList();
        // The caller's list is kept by reference, so later adds and clears change the caller's
        // list too.
        this.comments = comments;
    }

    /**
     * 添加元素
     * @param comments
     */
    public void addComments(List<CommentItem> comments)
    {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * 设置元素
     * @param comments
     */
    public void setComments(List<CommentItem> comments)
    {
        // Clears in place rather than replacing the list, so the list passed to the constructor is
        // emptied as well.
        if (this.comments != null)
        {
            this.comments.clear();
        }
        addComments(comments);
    }

    public int getCount()
    {
        return this.comments.size();
    }

    public Object getItem(int position)
    {
        return this.comments.get(position);
    }

    public long getItemId(int position)
    {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        CommentHolder commentHolder;
        // Only a freshly inflated row looks up its child views; a recycled row takes them from its
        // tag.
        if (convertView == null)
        {
            commentHolder = new CommentHolder(this);
            view = LayoutInflater.from(this.context).inflate(
                    R.layout.game_comment_item, null);
            commentHolder.avatar = (ImageView) view
                    .findViewById(R.id.iv_image);
            commentHolder.timeView = (TextView) view
                    .findViewById(R.id.tv_time);
            commentHolder.nameView = (TextView) view
                    .findViewById(R.id.tv_name);
            commentHolder.contentView = (TextView) view
                    .findViewById(R.id.tv_comment_content);
            view.setTag(commentHolder);
        }
        else
        {
            commentHolder = (CommentHolder) view.getTag();
        }
        CommentItem item = (CommentItem) getItem(position);
        commentHolder.contentView.setText(item.getContent());
        commentHolder.nameView.setText(item.getNickName());
        commentHolder.timeView.setText(DateUtils.formatRelativeTime(item
                .getTime()));
        imageLoader.a(item.getAvatar(), commentHolder.avatar,ImageOptions.AVATAR);
        // The listener is replaced on every bind, so a recycled row's avatar opens the user of the
        // item it shows now, not the one it showed before.
        commentHolder.avatar.setOnClickListener(new CommentClickListener(this,item));
        return view;
    }
}
