/*
 * Feeds an adapter view with one inflated screenshot row per BaseItem, loading each item's
 * getAvatarUrl image with the screenshot display options of the shared Universal Image Loader. Row
 * views are inflated once and tagged with a holder that keeps the ImageView, so later binds only
 * start a new image load.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.BaseItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class ScreenshotAdapter extends BaseAdapter {

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private LayoutInflater inflater;

    private List screenshots;

    public ScreenshotAdapter(Context context, List screenshots) {
        this.screenshots = screenshots;
        this.inflater = LayoutInflater.from(context);
    }

    private BaseItem getScreenshot(int position) {
        return (BaseItem) screenshots.get(position);
    }

    @Override
    public final int getCount() {
        return screenshots.size();
    }

    @Override
    public final Object getItem(int position) {
        return getScreenshot(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ScreenshotViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ScreenshotViewHolder();
            // Inflating with a null root means the item layout's own root layout attributes are
            // not applied.
            convertView = inflater.inflate(R.layout.sdk_game_screenshot_image_item, null);
            viewHolder.screenshot = (ImageView) convertView.findViewById(R.id.iv_screenshot);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ScreenshotViewHolder) convertView.getTag();
        }

        BaseItem screenshot = getScreenshot(position);
        // displayImage on a recycled ImageView replaces the load it was waiting on, so a reused
        // row shows this position's image rather than the previous one's.
        imageLoader.displayImage(screenshot.getAvatarUrl(), viewHolder.screenshot, DisplayOptions.pictureScreenshotOptions);

        return convertView;
    }
}
