/*
 * Cache of one game row's views so adapters skip repeated findViewById calls; it keeps the owning
 * adapter, and the byte argument only selects the package-visible constructor.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class GameViewHolder {

	ImageView icon;
	TextView kind;
	TextView size;
	TextView name;
	TextView countUser;
	View stateLayout;
	ImageView downIcon;
	TextView stateText;

	private GameViewHolder(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	GameViewHolder(BaseAdapter adapter, byte unused) {
		this(adapter);
	}

	final BaseAdapter adapter;
}
