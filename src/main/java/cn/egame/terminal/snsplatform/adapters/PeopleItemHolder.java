/*
 * Caches the eight views of one people row, so PeopleListAdapter looks them up only once.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class PeopleItemHolder {
	ImageView avatar;
	TextView nameView;
	TextView age;
	ImageView sex;
	TextView address;
	TextView time;
	TextView game;
	TextView otherGameState;
}
