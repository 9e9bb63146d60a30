/*
 * Feeds an expandable contacts list from two parallel lists: groups holds each group's header
 * text, and children holds that group's Option entries at the same index. Group rows show the
 * header string. Child rows show an Option's name and value, plus a check-box image chosen from
 * isChecked. Both view methods inflate a new layout on every call and ignore convertView, so the
 * checked state is read again each time a row is drawn. Ids are plain positions, and hasStableIds
 * returns false.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.activitys.ContactsActivity;
import cn.egame.terminal.snsplatform.model.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录的列表adapter
 */
public final class ContactsAdapter extends BaseExpandableListAdapter
{

    /**
     * 父视图的列表
     */
    List<String> groups = new ArrayList<String>();
    
    /**
     * 子视图的列表
     */
    List<List<Option>> children = new ArrayList<List<Option>>();

    private Context context;

    private List<String> unusedList = new ArrayList<String>();

    /**
     * Overwritten on each getChildView call, so it holds whichever child was drawn last, not the
     * one the user picked.
     */
    private Option current;

    /**
     * 构造函数
     * @param context
     * @param groups
     * @param children
     */
    public ContactsAdapter(ContactsActivity context, List<String> groups,List<List<Option>> children)
    {
        this.context = context;
        // groups and children must line up by index, because getChild and getChildrenCount index
        // children with the group position.
        this.groups = groups;
        this.children = children;
    }

    /**
     * 获得子对象
     */
    public Object getChild(int groupPosition, int childPosition)
    {
        return ((List) this.children.get(groupPosition)).get(childPosition);
    }

    /**
     * 获得子ID
     */
    public long getChildId(int groupPosition, int childPosition)
    {
        // Ids are plain positions, consistent with hasStableIds returning false.
        return childPosition;
    }

    /**
     * 获得子视图
     */
    public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent)
    {
        Option child = (Option) ((List) this.children.get(groupPosition))
                .get(childPosition);
        current = child;

        // A new row is inflated every time instead of reusing convertView, so a changed checked
        // flag shows up as soon as the list redraws.
        LinearLayout sl = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.sdk_game_contacts_item,
                null);
        TextView name = (TextView) sl.findViewById(R.id.m_contacts_name);
        name.setText(child.getName());
        TextView value = (TextView) sl.findViewById(R.id.m_contacts_phone);
        value.setText(child.getValue());
        TextView checkBox = (TextView) sl.findViewById(R.id.m_contacts_icon);

        // The TextView serves only as an icon holder: an unchecked Option gets the off drawable
        // and a checked one gets the on drawable.
        if (!child.isChecked())
        {
            checkBox.setBackgroundResource(R.drawable.egame_check_box_off);
        }
        else
        {
            checkBox.setBackgroundResource(R.drawable.egame_check_box_on);
        }
        return sl;
    }

    public int getChildrenCount(int groupPosition)
    {
        return ((List) this.children.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition)
    {
        return this.groups.get(groupPosition);
    }

    public int getGroupCount()
    {
        return this.groups.size();
    }

    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent)
    {
        RelativeLayout sl = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.sdk_game_contacts_item_parent,
                null);
        TextView textView = (TextView) sl
                .findViewById(R.id.cap);
        textView.setText((String) this.groups.get(groupPosition));
        return sl;
    }

    public boolean hasStableIds()
    {
        return false;
    }

    /**
     * Returning true lets child rows receive click callbacks, which is where contacts get toggled
     * or picked.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }
}
