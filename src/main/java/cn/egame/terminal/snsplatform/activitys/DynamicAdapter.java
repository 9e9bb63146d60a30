/*
 * List adapter with two modes chosen by constructor. In HomeMeActivity mode, each GameItem row
 * lists its HTML entries, an optional score card and an avatar that opens game details. In feed
 * mode, MessageItem rows show content, time and an avatar. getView picks the mode by whether
 * inflater was set. Both modes recycle rows through DynamicViewHolder tags.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.GameItem;
import cn.egame.terminal.snsplatform.model.MessageItem;
import cn.egame.terminal.snsplatform.model.Model;
import cn.egame.terminal.snsplatform.log.DateUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Feed adapter for HomeMeActivity. Items are only appended through addItems and never removed.
 * The second constructor serves the game's 好友动态 list (SDKGameDynamicActivity): MessageItem rows
 * kept sorted by DynamicComparator, added with append/prepend.
 */
final class DynamicAdapter extends BaseAdapter {
    /**
     * In feed mode this is the caller's list itself, so sorting reorders that list as well.
     */
    private ArrayList items = new ArrayList();
    /**
     * Null in feed mode. Game rows, DynamicAvatarListener and DynamicScoreCardListener all reach
     * HomeMeActivity through this field.
     */
    final HomeMeActivity activity;
    /** The screen that shows the list; FriendClickListener starts pages from it. */
    final Activity context;
    /** Set only by the feed constructor. */
    private LayoutInflater inflater;

    public DynamicAdapter(HomeMeActivity homeMeActivity) {
        activity = homeMeActivity;
        context = homeMeActivity;
    }

    public DynamicAdapter(SDKGameDynamicActivity activity, ArrayList resultList) {
        this.activity = null;
        this.context = activity;
        this.items = resultList;
        // A null result list becomes an empty one, so getCount and append work without checks.
        if (items == null) {
            items = new ArrayList();
        }
        sortItems();
        this.inflater = activity.getLayoutInflater();
    }

    private void sortItems() {
        // Lists of zero or one items are left as they are.
        if (this.items.size() > 1) {
            Collections.sort(this.items, new DynamicComparator(this));
        }
    }

    public final void append(ArrayList resultList) {
        this.items.addAll(resultList);
        this.sortItems();
        this.notifyDataSetChanged();
    }

    public final void prepend(ArrayList resultList) {
        // Drops as many leading items as are being added, then inserts the new ones and re-sorts.
        // With 5 items and 3 new ones, index starts at 2 and removes positions 2, 1, 0, leaving 2
        // old plus 3 new. Removing from the highest index down keeps the lower indexes valid.
        int index = Math.min(resultList.size(), this.getCount()) - 1;
        for (; index >= 0; --index) {
            this.items.remove(index);
        }
        this.items.addAll(0, resultList);
        this.sortItems();
        this.notifyDataSetChanged();
    }

    private Model getItemAt(int position) {
        return (Model) items.get(position);
    }

    /**
     * Unlike append, the list is not re-sorted, so rows keep the order they arrive in.
     */
    public final void addItems(ArrayList list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // inflater is set only by the feed constructor, so its presence selects the MessageItem
        // layout.
        if (this.inflater != null) {
            return getFeedView(position, convertView);
        }
        DynamicViewHolder holder;
        if (convertView == null) {
            holder = new DynamicViewHolder(this, (byte) 0);
            convertView = activity.inflater.inflate(R.layout.home_dynamic_item, null);
            holder.contentLayout = (ViewGroup) convertView.findViewById(R.id.layout_content);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.scoreLayout = (ViewGroup) convertView.findViewById(R.id.ll_score);
            convertView.setTag(holder);
        } else {
            holder = (DynamicViewHolder) convertView.getTag();
        }

        final GameItem gameItem = (GameItem) getItemAt(position);
        holder.timeView.setText(DateUtils.formatRelativeTime(gameItem.getUpdateStamp()));
        holder.nameView.setText(gameItem.getName());
        ViewGroup contentLayout = holder.contentLayout;
        // A recycled row still holds the previous item's entries, so they are cleared before new
        // ones are added.
        contentLayout.removeAllViews();
        ArrayList screenshots = gameItem.getScreenshots();
        int len = screenshots.size();
        // One row per entry; the divider of the last row is hidden
        for (int i = 0; i < len; ++i) {
            View itemView = activity.inflater.inflate(R.layout.home_dynamic_item_item, null);
            if (i == len - 1) {
                itemView.findViewById(R.id.iv_line).setVisibility(View.GONE);
            }
            TextView contentView = (TextView) itemView.findViewById(R.id.tv_content);
            contentView.setText(Html.fromHtml((String) screenshots.get(i)));
            contentLayout.addView(itemView);
        }

        // Cleared for the same reason, so the score card appears only on rows whose score flag is
        // true.
        holder.scoreLayout.removeAllViews();
        if (gameItem.getScoreFlag()) {
            View scoreCardView = activity.inflater.inflate(R.layout.egame_sdk_dynamic_score_card, null);
            holder.scoreLayout.addView(scoreCardView);
            scoreCardView.setOnClickListener(new DynamicScoreCardListener(this, gameItem));
        }
        holder.avatarView.setOnClickListener(new DynamicAvatarListener(this, gameItem));
        activity.imageLoader.displayImage(gameItem.getAvatarUrl(), holder.avatarView, DisplayOptions.roundLogoSmallOptions);
        return convertView;
    }

    /**
     * Reuses a recycled view when one is given. Only avatarView, contentView and timeView of the
     * holder are used in this layout.
     */
    private View getFeedView(int position, View v) {
        DynamicViewHolder holder;
        if (v == null) {
            holder = new DynamicViewHolder(this, (byte) 0);
            v = inflater.inflate(R.layout.sdk_game_dynamic_item, null);
            holder.avatarView = (ImageView) v.findViewById(R.id.iv_avatar);
            holder.contentView = (TextView) v.findViewById(R.id.tv_content);
            holder.timeView = (TextView) v.findViewById(R.id.tv_time);

            v.setTag(holder);
        } else {
            holder = (DynamicViewHolder) v.getTag();
        }

        MessageItem feed = (MessageItem) getItemAt(position);

        // The content is rendered as HTML markup rather than shown as literal text.
        holder.contentView.setText(Html.fromHtml(feed.getDisplayContent()));
        holder.timeView.setText(DateUtils.formatRelativeTime(feed
                .getSubmitTime()));
        holder.avatarView.setOnClickListener(new FriendClickListener(this, feed));
        ImageLoader.getInstance().displayImage(feed.getAvatarUrl(), holder.avatarView, DisplayOptions.roundAvatarSmallOptions);

        return v;
    }
}
