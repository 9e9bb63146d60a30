/*
 * Holds the list and Activity that list adapters share, and answers count and item straight from
 * that list, leaving row building to subclasses. The item id is just the position, so ids are not
 * stable when the list changes.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表加载适配器基类
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected List items;
    protected Activity context;

    public BaseListAdapter(List items, Activity activity) {
        this.items = items;
        this.context = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
