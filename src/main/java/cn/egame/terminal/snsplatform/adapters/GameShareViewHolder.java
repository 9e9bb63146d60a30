/*
 * Caches one share row's layout, name text and icon views for GameShareAdapter.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 游戏分享的显示
 *
 */
final class GameShareViewHolder {
    public ImageView icon;
    RelativeLayout layout;
    public TextView name;

    private GameShareViewHolder() {
    }

    GameShareViewHolder(byte byte1) {
        this();
    }
}
