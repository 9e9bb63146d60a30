/*
 * Caches one dynamic row's avatar, content and time views for reuse by DynamicListAdapter.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class DynamicItemHolder {
	ImageView avatar;
	TextView content;
	TextView time;
}
