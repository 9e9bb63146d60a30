/*
 * Caches one leaderboard row's child views so GameRankAdapter can rebind a recycled row directly.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 排行榜显示
 *
 */
final class GameRankViewHolder {
    ImageView avatar;
    Button numberButton;
    View numberBackground;
    TextView score;
    TextView scoreName;
    TextView praiseTime;
    TextView timeText;
    TextView username;

    private GameRankViewHolder() {
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    GameRankViewHolder(byte byte1) {
        this();
    }
}
