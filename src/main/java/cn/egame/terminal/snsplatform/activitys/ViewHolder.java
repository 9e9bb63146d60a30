/*
 * Holds one game list row's views for the adapter; DownloadClickListener2 reads statusView's text
 * to decide whether to report.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView每行视图的控件修饰集
 */
final class ViewHolder {

    final GameListAdapter owner;

    private ViewHolder(GameListAdapter adapter) {
        owner = adapter;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    ViewHolder(GameListAdapter adapter, byte unused) {
        this(adapter);
    }

    View rootView;

    ImageView coverView;

    ImageView iconView;

    TextView typeView;

    TextView nameView;

    TextView sizeView;

    TextView ratingView;

    TextView statusView;
}
