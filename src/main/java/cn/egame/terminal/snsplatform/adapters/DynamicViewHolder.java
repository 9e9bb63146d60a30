/*
 * Plain holder of the text and image views of one dynamic row.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class DynamicViewHolder {
    TextView content;
    TextView time;
    ImageView avatar;
}
