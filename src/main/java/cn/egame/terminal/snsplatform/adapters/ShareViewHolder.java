/*
 * Caches the layout, name text and icon views of one share row, so ShareListAdapter can rebind a
 * recycled row without looking its views up again. It also keeps the adapter that created it.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * viewholder设计模式.
 */
public final class ShareViewHolder {
    /**
     * 外部分享adapter.
     */
    final ShareListAdapter adapter;
    /**
     * 布局.
     */
    RelativeLayout layout;
    /**
     * 分享名字.
     */
    public TextView name;
    /**
     * 分享图标.
     */
    public ImageView icon;

    /**
     * Construct method.
     *
     * @param listAdapter 适配器.
     */
    public ShareViewHolder(final ShareListAdapter listAdapter) {
        adapter = listAdapter;
    }
}
