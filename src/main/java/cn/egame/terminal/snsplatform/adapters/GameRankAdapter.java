/*
 * Lists rank entries for a game leaderboard. addItems appends entries, sorts the whole list by
 * RankUser's natural order and notifies the list view. getView inflates or reuses a row, then
 * marks the top three positions with medal backgrounds and the rest with a number. It binds the
 * user's fields and sets click listeners that open the user's home page. The held context is
 * shared with those listeners.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.RankUser;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.log.DateUtils;
import cn.egame.terminal.widgets.ScreenMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 排行榜适配器
 *
 */
public final class GameRankAdapter extends BaseAdapter {
    /**
     * RankAvatarClickListener and RankItemClickListener read this context to start activities.
     */
    Context context = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /** 列表的数据 */
    private ArrayList items = new ArrayList();

    public GameRankAdapter(Context context2) {
        this.context = context2;
    }

    private RankUser getItemAt(int position) {
        return (RankUser) this.items.get(position);
    }

    /**
     * Empties the list without calling notifyDataSetChanged; the view learns of the change once
     * addItems runs, since that notifies.
     */
    public final void clear() {
        this.items.clear();
    }

    /**
     * A null argument throws from addAll. The items must be Comparable for Collections.sort, and
     * the sorted order decides each user's shown rank.
     */
    public final void addItems(ArrayList arrayList) {
        this.items.addAll(arrayList);
        if (this.items.size() > 1) {
            Collections.sort(this.items);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids change whenever a sort moves entries.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GameRankViewHolder gameRankViewHolder = null;
        View view = null;
        if (convertView == null) {
            gameRankViewHolder = new GameRankViewHolder((byte)0);
            view = LayoutInflater.from(this.context).inflate(R.layout.sdk_game_rank_item, null);
            //设置高度适配屏幕
            float scale = ScreenMetrics.getScreenWidth(this.context) / (float)ScreenMetrics.getStencilWidth(this.context);
            view.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, (int) (84.0 * scale)));

            gameRankViewHolder.numberButton = (Button) view.findViewById(R.id.sdk_game_rank_item_num_other);
            gameRankViewHolder.numberBackground = view.findViewById(R.id.sdk_game_rank_item_num);
            gameRankViewHolder.avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            gameRankViewHolder.username = (TextView) view.findViewById(R.id.rankusername);
            gameRankViewHolder.score = (TextView) view.findViewById(R.id.rankuserscore);
            gameRankViewHolder.scoreName = (TextView) view.findViewById(R.id.sdk_game_rank_item_score_name);
            gameRankViewHolder.praiseTime = (TextView) view.findViewById(R.id.praise_time);
            gameRankViewHolder.timeText = (TextView) view.findViewById(R.id.tv_time);

            view.setTag(gameRankViewHolder);
        } else {
            view = convertView;
            gameRankViewHolder = (GameRankViewHolder) convertView.getTag();
        }

        // Every branch resets both the background and the number button, because a recycled row
        // may still show a medal or a number. Positions 0 to 2 get medals; position 5 shows the
        // text "6".
        switch (position) {
            case 0:
                gameRankViewHolder.numberBackground.setBackgroundResource(R.drawable.icon_number1);
                gameRankViewHolder.numberButton.setVisibility(View.GONE);
                break;
            case 1:
                gameRankViewHolder.numberBackground.setBackgroundResource(R.drawable.icon_number2);
                gameRankViewHolder.numberButton.setVisibility(View.GONE);
                break;
            case 2:
                gameRankViewHolder.numberBackground.setBackgroundResource(R.drawable.icon_number3);
                gameRankViewHolder.numberButton.setVisibility(View.GONE);
                break;
            default:
                gameRankViewHolder.numberBackground.setBackgroundDrawable(null);
                gameRankViewHolder.numberButton.setText(String.valueOf(position + 1));
                gameRankViewHolder.numberButton.setVisibility(View.VISIBLE);
                break;
        }

        // Every item must be a RankUser, or this cast throws.
        RankUser rankUser = getItemAt(position);
        gameRankViewHolder.username.setText(rankUser.getDisplayName());
        gameRankViewHolder.score.setText(String.valueOf(rankUser.getScore()));
        gameRankViewHolder.scoreName.setText(rankUser.getRankUnit());
        gameRankViewHolder.praiseTime.setText(String.valueOf(rankUser.getFlowerCount()));
        gameRankViewHolder.timeText.setText(DateUtils.formatRelativeTime(rankUser.getLastTime()));

        // 设置监听器
        gameRankViewHolder.avatar.setOnClickListener(new RankAvatarClickListener(this, rankUser));
        view.setOnClickListener(new RankItemClickListener(this, rankUser));

        // 图片加载
        this.imageLoader.displayImage(rankUser.getAvatarUrl(), gameRankViewHolder.avatar, ImageOptions.roundSmallAvatarOptions);
        return view;
    }
}
