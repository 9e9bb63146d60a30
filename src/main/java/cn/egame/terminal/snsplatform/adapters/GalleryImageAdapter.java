/*
 * Supplies a Gallery with one ImageView per BannerInfo in the list, each sized from the screen
 * density. On each bind, the banner's image URL, the view and ImageOptions.screenshotOptions are
 * passed to the imageLoader field's a method.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.BannerInfo;

import java.util.List;

public final class GalleryImageAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private com.a.a.b.f imageLoader =com.a.a.b.f.a();
	private float scale;

	public GalleryImageAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// densityDpi / 2 is integer division before widening to float: a 480 dpi screen gives 240,
		// and a 213 dpi screen gives 106.
		scale = context.getResources().getDisplayMetrics().densityDpi / 2;
	}

	private BannerInfo getItemAt(int position) {
		return (BannerInfo) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GalleryImageHolder holder = null;
		BannerInfo banner = getItemAt(position);
		if (convertView == null) {
			holder = new GalleryImageHolder();
			holder.image = new ImageView(context);
			// Width and height are scale times 360/240 and 600/240. With scale 240 the view is 360
			// by 600 pixels; with 160 it is 240 by 400.
			holder.image.setLayoutParams(new Gallery.LayoutParams(
					(int) (scale * 360 / 240),
					(int) (scale * 600 / 240)));
			// FIT_XY stretches the picture to that box without keeping its aspect ratio.
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView = holder.image;
			convertView.setTag(holder);
		} else {
			holder = (GalleryImageHolder) convertView.getTag();
		}
		imageLoader.a(banner.getImageUrl(), holder.image, ImageOptions.screenshotOptions);
		return convertView;
	}
}
