/*
 * Caches the icon, name and layout views of one ShareAdapter row, stored in the row's tag for
 * reuse.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ShareItemHolder {

	public ImageView icon;
	public TextView name;
	RelativeLayout layout;

}
