/*
 * Caches one system message row's views; the accept and refuse listeners edit the row through it.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SysItemHolder {
	ImageView avatar;
	TextView nickName;
	TextView time;
	View acceptButton;
	View refuseButton;
	TextView content;
	View buttonsLayout;
}
