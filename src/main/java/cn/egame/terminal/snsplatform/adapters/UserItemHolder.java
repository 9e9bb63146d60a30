/*
 * Caches the avatar, nickname, message text and newFlag views of one user conversation row.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class UserItemHolder {
	ImageView avatar;
	TextView nickName;
	TextView messageText;
	View newFlag;// status NO_READ
}
