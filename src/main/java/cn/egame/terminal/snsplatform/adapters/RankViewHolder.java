/*
 * Groups the widgets of one ranking row, including the rank number button and badge, with a
 * reference to its GameRankAdapter. Only the adapter is set at construction.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class RankViewHolder {

    final GameRankAdapter adapter;

    Button rankNumber;

    View rankBadge;

    ImageView avatar;

    TextView userName;

    TextView score;

    TextView praiseCount;

    TextView time;

    private RankViewHolder(GameRankAdapter adapter) {

        super();
        this.adapter = adapter;
    }

    /**
     * This package-visible constructor forwards to the private one, and the byte value is not
     * stored.
     */
    RankViewHolder(GameRankAdapter gamerankadapter, byte by) {

        this(gamerankadapter);
    }
}
