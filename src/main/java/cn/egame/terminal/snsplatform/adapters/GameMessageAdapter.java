/*
 * Binds game-related message records to list rows, choosing one of three layouts by each
 * AppRecord's countA. Rows inflate conv_list_game_item once and keep a GameItemHolder in the view
 * tag. Each bind then sets the time, toggles five sub-sections and reloads images through the
 * shared image loader. For each bind it also creates fresh click listeners that carry the record
 * and this adapter, whose context they use to open game details or a friend's home screen.
 * appendItems adds further records to the inherited item list.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.app.Activity;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.log.DateUtils;
import cn.egame.terminal.snsplatform.model.AppRecord;
import cn.egame.terminal.widgets.MarqueeText;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 消息中心游戏动态消息Adapter
 * 
 */
public final class GameMessageAdapter extends BaseListAdapter {

    /**
     * Universal Image Loader singleton, fetched once in the constructor and reused for every icon
     * and avatar.
     */
    private ImageLoader imageLoader;

    public GameMessageAdapter(List objects, Activity context) {
        super(objects, context);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Appends to the inherited items list and calls notifyDataSetChanged so the attached list
     * rebinds its rows; a null list makes addAll throw NullPointerException.
     */
    public final void appendItems(List objects) {
        items.addAll(objects);
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        AppRecord item = (AppRecord) getItem(position);

        GameItemHolder holder;

        if (convertView == null) {
            // Inflated against parent without attaching, so the row keeps its layout params while
            // the list adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.conv_list_game_item, parent, false);
            holder = new GameItemHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.nickName = (TextView) convertView.findViewById(R.id.nick_name);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.sendProgress = convertView.findViewById(R.id.game_detail_layout);
            holder.icon = (ImageView) convertView.findViewById(R.id.game_icon);
            holder.gameName = (TextView) convertView.findViewById(R.id.game_name);
            holder.divider = convertView.findViewById(R.id.game_score_layout);
            holder.stateText = (TextView) convertView.findViewById(R.id.game_score);
            holder.layoutGroup = convertView.findViewById(R.id.game_rank_layout);
            holder.ageText = (TextView) convertView.findViewById(R.id.game_rank_today);
            holder.addressText = (TextView) convertView.findViewById(R.id.game_rank_total);
            holder.typeSizeLayout = convertView.findViewById(R.id.game_type_size_layout);
            holder.gameType = (TextView) convertView.findViewById(R.id.game_type);
            holder.gameSize = (TextView) convertView.findViewById(R.id.game_size);
            holder.pkLayout = convertView.findViewById(R.id.game_pk_layout);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.game_pk_avatar_left);
            holder.pkAvatarRight = (ImageView) convertView.findViewById(R.id.game_pk_avatar_right);
            holder.nameMarquee = (MarqueeText) convertView.findViewById(R.id.game_pk_score_left);
            holder.titleMarquee = (MarqueeText) convertView.findViewById(R.id.game_pk_score_right);
            holder.screenshot = (ImageView) convertView.findViewById(R.id.game_screenshot);
            convertView.setTag(holder);

        } else {
            holder = (GameItemHolder) convertView.getTag();
        }

        // Set before the switch, so every row, including unhandled types, shows the relative
        // update time.
        holder.time.setText(DateUtils.formatRelativeTime(item.updateStamp));

        // Each handled case sets the visibility of all five toggled sections and replaces the icon
        // click listener, because a recycled row still carries the previous record's settings; any
        // other countA sets nothing beyond the time.
        switch (item.countA) {
            // system notice with score and ranks
            case 503:
                holder.content.setText(item.content);
                // A fixed system avatar replaces any loaded image, and clearing the listener stops
                // a recycled row's friend click from carrying over.
                holder.avatar.setImageResource(R.drawable.egame_avatar_system_48);
                holder.avatar.setOnClickListener(null);
                holder.nickName.setText(R.string.msg_center_game_sys_notice);
                holder.sendProgress.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.layoutGroup.setVisibility(View.VISIBLE);
                holder.typeSizeLayout.setVisibility(View.GONE);
                holder.pkLayout.setVisibility(View.GONE);
                holder.gameName.setText(item.name);
                holder.stateText.setText(item.getStatsLabel());
                // Concatenating with "" passes a string, because an int alone would go to
                // setText(int) and be looked up as a string resource id; stats must be non-null
                // here and in the PK case.
                holder.ageText.setText(item.stats.todayRank + "");
                holder.addressText.setText(item.stats.totalRank + "");
                imageLoader.displayImage(item.version, holder.icon, DisplayOptions.roundLogoSmallOptions);
                // A new listener per bind ties the click to this record and replaces whatever
                // listener a recycled row held.
                holder.icon.setOnClickListener(new SysNoticeGameClickListener(this, item));
                break;
            // a friend recommends a game
            case 504:
                // traffic must be non-null for this type and for 505. Its senderId is used by the
                // avatar click.
                holder.nickName.setText(item.traffic.senderNickname);
                holder.content.setText(context.getString(R.string.msg_center_game_say_to_you) + item.content);
                holder.sendProgress.setVisibility(View.VISIBLE);
                holder.typeSizeLayout.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.GONE);
                holder.layoutGroup.setVisibility(View.GONE);
                holder.pkLayout.setVisibility(View.GONE);
                holder.gameName.setText(item.name);
                // gameType shows the record's extra text; the size line after it multiplies by a
                // long literal, so a countC of 2048 reaches Formatter as 2097152 bytes.
                holder.gameType.setText(item.extra);
                // size is given in KB
                holder.gameSize.setText(Formatter.formatFileSize(SnsApp.getInstance(), item.countC * 1024L));

                imageLoader.displayImage(item.version, holder.icon, DisplayOptions.roundLogoSmallOptions);
                // In this case the avatar comes from headUrl, while the PK case loads
                // traffic.senderHeadUrl instead.
                imageLoader.displayImage(item.headUrl, holder.avatar, DisplayOptions.roundAvatarSmallOptions);

                holder.icon.setOnClickListener(new SayGameClickListener(this, item));
                holder.avatar.setOnClickListener(new SayFriendClickListener(this, item));
                break;
            // a friend's PK challenge
            case 505:
                holder.nickName.setText(item.traffic.senderNickname);
                holder.content.setText(context.getString(R.string.msg_center_game_say_to_you) + item.content);
                holder.sendProgress.setVisibility(View.VISIBLE);
                holder.pkLayout.setVisibility(View.VISIBLE);
                holder.typeSizeLayout.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                holder.layoutGroup.setVisibility(View.GONE);
                holder.gameName.setText(item.name);
                // senderScore goes in the left marquee and getStatsLabel in the right;
                // concatenating with "" keeps setText off its resource-id overload.
                holder.nameMarquee.setText(item.stats.senderScore + "");
                holder.titleMarquee.setText(item.getStatsLabel());

                imageLoader.displayImage(item.version, holder.icon, DisplayOptions.roundLogoSmallOptions);
                imageLoader.displayImage(item.traffic.senderHeadUrl, holder.avatar, DisplayOptions.roundAvatarSmallOptions);
                // The sender image is loaded twice, round for the row avatar and plain for the
                // left PK avatar, with the receiver on the right.
                imageLoader.displayImage(item.traffic.senderHeadUrl, holder.sexIcon, DisplayOptions.defaultAvatarOptions);
                imageLoader.displayImage(item.traffic.receiverHeadUrl, holder.pkAvatarRight, DisplayOptions.defaultAvatarOptions);

                holder.icon.setOnClickListener(new PkGameClickListener(this, item));
                holder.avatar.setOnClickListener(new PkFriendClickListener(this, item));

                break;
            default:
                break;
        }
        return convertView;
    }
}
