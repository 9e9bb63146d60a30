/*
 * Feeds a Gallery widget with one ImageView per BaseItem in the list, loading each item's
 * getAvatarUrl image through the shared Universal Image Loader instance. Each cell is a bare
 * ImageView, sized from the density scale computed at construction and stretched to fill it. The
 * holder is stored as the view's tag, so recycled cells skip that setup and only start a new image
 * load.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.BaseItem;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class GalleryAdapter extends BaseAdapter {

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private Context context;

    private List images;

    private float scale;

    public GalleryAdapter(Context context, List items) {
        this.context = context;
        this.images = items;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // densityDpi is an int, so the halving truncates before widening to float: 320 dpi gives
        // 160, and getView then sizes cells 360*160/240 = 240 by 600*160/240 = 400 pixels, while
        // 213 dpi gives 106.
        scale = dm.densityDpi / 2;
    }

    private BaseItem getImage(int position) {
        // The list is raw, so an element that is not a BaseItem fails here with
        // ClassCastException.
        return (BaseItem) images.get(position);
    }

    @Override
    public final int getCount() {
        return images.size();
    }

    @Override
    public final Object getItem(int position) {
        return getImage(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        GalleryViewHolder holder;

        BaseItem image = getImage(position);

        if (convertView == null) {
            holder = new GalleryViewHolder();
            holder.image = new ImageView(context);
            // 360x600 at 240 dpi, scaled to the screen density
            holder.image.setLayoutParams(new Gallery.LayoutParams((int) (360 * scale / 240f),
                    (int) (600 * scale / 240f)));
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView = holder.image;
            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }

        imageLoader.displayImage(image.getAvatarUrl(), holder.image, DisplayOptions.pictureScreenshotOptions);

        return convertView;
    }
}
