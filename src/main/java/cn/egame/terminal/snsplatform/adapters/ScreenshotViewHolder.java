/*
 * Holds the screenshot ImageView that ScreenshotAdapter finds once per inflated row.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.ImageView;

final class ScreenshotViewHolder {
    ImageView screenshot;
}
