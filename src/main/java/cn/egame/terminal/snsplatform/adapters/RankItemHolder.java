/*
 * Groups the views of one rank list row so an adapter can hold them together and reuse them
 * instead of looking them up again.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class RankItemHolder {
	Button otherNum;
	TextView userName;
	TextView score;
	TextView scoreName;
	TextView praiseTime;
	TextView time;
	View numBackground;
	ImageView avatar;
}
