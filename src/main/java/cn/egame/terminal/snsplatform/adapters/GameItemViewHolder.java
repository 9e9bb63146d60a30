/*
 * Holds the child views of one game list row, so that a recycled row can be rebound without
 * searching for its views again.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * 列表view的显示
 *
 */
final class GameItemViewHolder {
    LinearLayout actions;
    LinearLayout container;
    ImageView icon;
    ImageView avatar;
    TextView rank;
    TextView title;
    TextView score;
    TextView summary;
    TextView praise;
    ToggleButton toggle;

    private GameItemViewHolder() {
    }

    /**
     * The byte argument is ignored; the constructor only calls the private no-argument one.
     */
    GameItemViewHolder(byte byte1) {
        this();
    }
}
