/*
 * Caches the views of one list row. contentLayout, nameView and scoreLayout are filled only for
 * game rows; contentView only for feed rows.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class DynamicViewHolder {
    ImageView avatarView;
    ViewGroup contentLayout;
    TextView contentView;
    TextView nameView;
    ViewGroup scoreLayout;
    TextView timeView;
    final DynamicAdapter adapter;

    private DynamicViewHolder(DynamicAdapter adapter) {
        this.adapter = adapter;
    }

    DynamicViewHolder(DynamicAdapter adapter, byte b) {
        this(adapter);
    }
}
