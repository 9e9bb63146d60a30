/*
 * Plain holder of the text and image views of one people row.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class PeopleViewHolder {

    TextView name;
    TextView age;
    ImageView sex;
    TextView address;
    TextView time;
    TextView game;
    ImageView avatar;
    TextView otherGameState;
}
