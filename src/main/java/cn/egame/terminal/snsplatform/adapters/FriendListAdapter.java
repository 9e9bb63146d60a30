/*
 * Shows a list of UserProfile2 friends in one of three layouts, chosen once by which constructor
 * runs. The game list shows the games each friend plays, the share list has a check toggle per
 * friend, and the default people list shows age, sex, location and current game. getView reuses
 * rows by keeping a holder in each row's tag and then rebinds every field, because a recycled row
 * still shows the previous friend. In share mode, selectedIds collects checked friends' ids
 * through FriendCheckListener, and allChecked checks each row as it is bound. Click listeners are
 * created on each bind and carry that row's friend or game.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.GameInfo;
import cn.egame.terminal.snsplatform.model.BaseItem;
import cn.egame.terminal.snsplatform.model.UserProfile2;
import cn.egame.terminal.snsplatform.log.DateUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友列表适配器
 */
public final class FriendListAdapter extends BaseAdapter
{
    /**
     * The constructor fixes gameMode and shareMode, and at most one of them is true; with neither
     * set, getView uses the default people layout.
     */
    private boolean gameMode;
    private boolean shareMode;
    /**
     * Read on each share-mode bind; when true, every bound toggle is checked, so its friend's id
     * joins selectedIds.
     */
    public boolean allChecked;
    /**
     * Integer user ids of checked friends, filled by FriendCheckListener and kept across setItems
     * and addItems.
     */
    public ArrayList selectedIds;
    /**
     * Package-visible so the click listeners can start activities with it.
     */
    Context context;
    private ImageLoader imageLoader;
    /**
     * Stored by reference, so the caller's list and this adapter share the same elements, and
     * addItems appends into it.
     */
    private ArrayList items;
    private LayoutInflater inflater;

    public FriendListAdapter(Context context, ArrayList items)
    {
        this.gameMode = false;
        this.shareMode = false;
        this.allChecked = false;
        this.selectedIds = new ArrayList();
        this.imageLoader = ImageLoader.getInstance();
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.gameMode = false;
    }

    /**
     * The byte argument only selects this constructor; its value is ignored and the adapter runs
     * in game mode.
     */
    public FriendListAdapter(Context context, ArrayList items, byte marker)
    {
        this.gameMode = false;
        this.shareMode = false;
        this.allChecked = false;
        this.selectedIds = new ArrayList();
        this.imageLoader = ImageLoader.getInstance();
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.gameMode = true;
    }

    /**
     * Share mode; allChecked is the starting value of the public field of the same name.
     */
    public FriendListAdapter(Context context, ArrayList items, boolean allChecked)
    {
        this.gameMode = false;
        this.shareMode = false;
        this.allChecked = false;
        this.selectedIds = new ArrayList();
        this.imageLoader = ImageLoader.getInstance();
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.gameMode = false;
        this.shareMode = true;
        this.allChecked = allChecked;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 32 dp gives
     * 48.5, cast to 48; at density 2.0, 32 dp gives 64.5, cast to 64.
     */
    private static int dpToPx(Context context, float dp)
    {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(density * dp + 0.5F);
    }

    private BaseItem getItemAt(int position)
    {
        // getView casts this again to UserProfile2, so every item must be a UserProfile2.
        return (BaseItem)this.items.get(position);
    }

    /**
     * Appends into the current list, which may be the caller's own, and refreshes the views.
     */
    public final void addItems(ArrayList items)
    {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Swaps in the new list without copying it; selectedIds is not cleared, so ids from the old
     * list stay selected.
     */
    public final void setItems(ArrayList items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return getItemAt(position);
    }

    /**
     * The position doubles as the id, so ids shift when items are inserted ahead of a row.
     */
    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // The mode never changes after construction, so a convertView made by this adapter comes
        // from this same branch's layout and its tag holds a matching holder.
        if (this.gameMode)
        {
            ToggleItemHolder holder;
            if (convertView == null)
            {
                holder = new ToggleItemHolder();
                convertView = this.inflater.inflate(R.layout.sdk_game_people_list_new_item, null);
                holder.title = ((TextView)convertView.findViewById(R.id.name));
                holder.icon = ((ImageView)convertView.findViewById(R.id.iv_avatar));
                holder.subtitle = ((TextView)convertView.findViewById(R.id.age));
                holder.arrow = ((ImageView)convertView.findViewById(R.id.sex));
                holder.value = ((TextView)convertView.findViewById(R.id.address));
                holder.leftLayout = ((LinearLayout)convertView.findViewById(R.id.ll_now_playing));
                holder.rightLayout = ((LinearLayout)convertView.findViewById(R.id.other_game_layout));
                holder.status = ((TextView)convertView.findViewById(R.id.tv_other_game_state));
                convertView.setTag(holder);
            }
            else
            {
                holder = (ToggleItemHolder)convertView.getTag();
            }

            // label is looked up on every bind, not once when the holder is created.
            holder.label = ((TextView)convertView.findViewById(R.id.time));
            // This layout hides the sex icon and the address on every bind.
            holder.arrow.setVisibility(View.GONE);
            holder.value.setVisibility(View.GONE);
            UserProfile2 friend = (UserProfile2)getItemAt(position);
            // Only contact flags 0, 1 and 2 set a subtitle. Any other value clears it.
            if (friend.getContactFlag() == 0)
                holder.subtitle.setText(Html.fromHtml("<font color=#429fff>TA的通讯录中有您的联系方式</font>"));
            else if (friend.getContactFlag() == 1)
                holder.subtitle.setText(Html.fromHtml("<font color=#429fff>你的通讯录中有他TA的联系方式</font>"));
            else if (friend.getContactFlag() == 2)
                holder.subtitle.setText(Html.fromHtml("<font color=#429fff>你和他都有双方的联系方式</font>"));
            else
                holder.subtitle.setText("");
            // In this mode the time label comes from getLastSeen, while the default mode uses
            // getTime.
            holder.label.setText(DateUtils.formatRelativeTime(friend.getLastSeen()));
            holder.title.setText(friend.getDisplayName());
            List interests = friend.getInterests();
            // Cleared first because a recycled row still holds the previous friend's game icons.
            holder.leftLayout.removeAllViews();
            // A null list and an empty list both show the no-recent-games text.
            if ((interests == null) || (interests.size() == 0))
            {
                holder.status.setText("最近没有玩游戏");
            }
            else
            {
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.status.setText("");
                LinearLayout layoutPlaying = holder.leftLayout;

                for (int i = 0; i < interests.size(); i++)
                {
                    // Each game gets a freshly inflated icon, sized in code to 32 dp square with a
                    // 16 dp right margin.
                    View itemView = this.inflater.inflate(R.layout.egame_now_play_item, null);
                    ImageView icon = (ImageView)itemView.findViewById(R.id.egame_play_icon);
                    GameInfo game = (GameInfo)interests.get(i);
                    this.imageLoader.displayImage(game.getAvatarUrl(), icon, DisplayOptions.roundLogoSmallOptions);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(context, 32.0F), dpToPx(context, 32.0F));
                    params.setMargins(0, 0, dpToPx(context, 16.0F), 0);
                    icon.setLayoutParams(params);
                    // Each icon gets its own listener that holds that icon's GameInfo.
                    itemView.setOnClickListener(new GameDetailsClickListener(this, game));
                    layoutPlaying.addView(itemView);
                }
            }

            this.imageLoader.displayImage(friend.getAvatarUrl(), holder.icon, DisplayOptions.roundAvatarSmallOptions);
            // A new row listener is set on each bind, so a recycled row acts on the friend it now
            // shows.
            convertView.setOnClickListener(new FriendClickListener(this, friend));
        }
        else if (this.shareMode)
        {
            ToggleItemHolder holder;
            if (convertView == null)
            {
                holder = new ToggleItemHolder();
                convertView = this.inflater.inflate(R.layout.sdk_game_share_to_friend_list_item, null);
                holder.title = ((TextView)convertView.findViewById(R.id.name));
                holder.icon = ((ImageView)convertView.findViewById(R.id.iv_avatar));
                holder.subtitle = ((TextView)convertView.findViewById(R.id.age));
                holder.arrow = ((ImageView)convertView.findViewById(R.id.sex));
                holder.value = ((TextView)convertView.findViewById(R.id.address));
                holder.label = ((TextView)convertView.findViewById(R.id.time));
                holder.toggle = ((ToggleButton)convertView.findViewById(R.id.btn_check));
                convertView.setTag(holder);
            }
            else
            {
                holder = (ToggleItemHolder)convertView.getTag();
            }
            UserProfile2 friend = (UserProfile2)getItemAt(position);
            holder.title.setText(friend.getDisplayName());
            int age = DateUtils.getAgeFromBirthday(friend.getBirthday());
            // A result of exactly 0 is raised to 1, so in share mode that friend shows 1岁; only a
            // negative result hides the age.
            if (age == 0)
                age = 1;
            if (age <= 0)
            {
                holder.subtitle.setVisibility(View.GONE);
            }
            else
            {
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.subtitle.setText(new StringBuilder(String.valueOf(age)).append("岁").toString());
            }

            int sex = friend.getSex();
            // 1 shows the boy icon and 0 the girl icon; any other value hides the icon.
            if ((sex == 0) || (sex == 1))
            {
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(sex == 1 ? R.drawable.icon_boy : R.drawable.icon_girl);
            }
            else
            {
                holder.arrow.setVisibility(View.GONE);
            }
            String areaString = friend.getLocation();
            // TextUtils.isEmpty treats null and the empty string alike and hides the location in
            // both cases.
            if (TextUtils.isEmpty(areaString))
            {
                holder.value.setVisibility(View.GONE);
            }
            else
            {
                holder.value.setVisibility(View.VISIBLE);
                holder.value.setText(areaString);
            }

            this.imageLoader.displayImage(friend.getAvatarUrl(), holder.icon, DisplayOptions.roundAvatarSmallOptions);
            // The toggle first shows this friend's own choice, set with no listener attached; with
            // allChecked it is then checked through this friend's listener, so selectedIds follows.
            holder.toggle.setOnCheckedChangeListener(null);
            holder.toggle.setChecked(this.selectedIds.contains(Integer.valueOf(friend.getId())));
            holder.toggle.setOnCheckedChangeListener(new FriendCheckListener(this, friend));
            // If the toggle is already checked from selectedIds, setChecked(true) fires no change,
            // so the id is not added a second time.
            if (this.allChecked)
                holder.toggle.setChecked(true);
        }
        else
        {
            ToggleItemHolder holder;
            if (convertView == null)
            {
                holder = new ToggleItemHolder();
                convertView = this.inflater.inflate(R.layout.sdk_game_people_list_item, null);
                holder.title = ((TextView)convertView.findViewById(R.id.name));
                holder.icon = ((ImageView)convertView.findViewById(R.id.iv_avatar));
                holder.subtitle = ((TextView)convertView.findViewById(R.id.age));
                holder.arrow = ((ImageView)convertView.findViewById(R.id.sex));
                holder.value = ((TextView)convertView.findViewById(R.id.address));
                holder.label = ((TextView)convertView.findViewById(R.id.time));
                holder.count = ((TextView)convertView.findViewById(R.id.game));
                holder.status = ((TextView)convertView.findViewById(R.id.tv_other_game_state));
                convertView.setTag(holder);

            }
            else
            {
                holder = (ToggleItemHolder)convertView.getTag();
            }
            UserProfile2 friend = (UserProfile2)getItemAt(position);
            holder.title.setText(friend.getDisplayName());
            holder.label.setText(DateUtils.formatRelativeTime(friend.getTime()));
            // Unlike share mode, an age of 0 is not raised here, so it hides the age just as a
            // negative one does.
            int age = DateUtils.getAgeFromBirthday(friend.getBirthday());
            if (age <= 0)
            {
                holder.subtitle.setVisibility(View.GONE);
            }
            else
            {
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.subtitle.setText(new StringBuilder(String.valueOf(age)).append("岁").toString());
            }

            int sex = friend.getSex();

            if ((sex == 0) || (sex == 1))
            {
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(sex == 1 ? R.drawable.icon_boy : R.drawable.icon_girl);
            }
            else
            {
                holder.arrow.setVisibility(View.GONE);
            }

            String areaString = friend.getLocation();

            if (TextUtils.isEmpty(areaString))
            {
                holder.value.setVisibility(View.GONE);
            }
            else
            {
                holder.value.setVisibility(View.VISIBLE);
                holder.value.setText(areaString);
            }


            // Only a null status text hides the game label; an empty string keeps it visible with
            // no text.
            if (friend.getStatusText() == null)
            {
                holder.count.setVisibility(View.GONE);
                holder.status.setText(R.string.tv_no_other_game);
            }
            else
            {
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText(friend.getStatusText());
                holder.status.setText(R.string.tv_other_game);
            }

            // Attached even when the game label is hidden; GameClickListener parses the friend's
            // status source as the game id.
            holder.count.setOnClickListener(new GameClickListener(this, friend));
            this.imageLoader.displayImage(friend.getAvatarUrl(), holder.icon, DisplayOptions.roundAvatarSmallOptions);
            convertView.setOnClickListener(new HomeFriendClickListener(this, friend));
        }

        // Each branch either inflated convertView or reused the one passed in, so this is the
        // bound row.
        return convertView;
    }
}
