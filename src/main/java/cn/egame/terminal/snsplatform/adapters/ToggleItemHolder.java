/*
 * Groups the views of one list row that can show an icon, a title and subtitle, an arrow, value,
 * label, count and status text, and a toggle button, so they can be held together and reused.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

final class ToggleItemHolder {
	ImageView icon;
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	
	TextView title;
	TextView subtitle;

	ImageView arrow;
	TextView value;
	TextView label;
	TextView count;
	TextView status;
	ToggleButton toggle;
}
