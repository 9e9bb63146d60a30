/*
 * Holds the single ImageView that GalleryAdapter uses as the whole cell view.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.ImageView;

final class GalleryViewHolder {
    ImageView image = null;
}
