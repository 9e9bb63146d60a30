/*
 * Base adapter that serves a list of items to subclasses, which supply getView. Counts and items
 * are read live from the stored list, and the activity is kept for inflating rows.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 抽象列表适配器
 *
 */
public abstract class ListBaseAdapter extends BaseAdapter {

    /** list数据 */
    protected List items;
    /** 运行的activity */
    protected Activity activity;

    public ListBaseAdapter(List items2, Activity activity2) {
        // The given list itself is kept, so later changes to it show up on the next getCount,
        // after a notify.
        this.items = items2;
        this.activity = activity2;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int index) {
        return this.items.get(index);
    }

    @Override
    public long getItemId(int id) {
        // The index is returned as the id.
        return id;
    }
}
