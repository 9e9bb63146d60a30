/*
 * A vertical layout that shows one page of share items as rows of cells, each cell an icon above a
 * caption. Each cell carries its item string as the view tag and shares one click listener.
 * populate builds the whole view tree at once and must be called after construction. It adds
 * exactly rowCount rows so short pages keep the same height: rows beyond the items stay empty, and
 * the last used row is padded with blank cells.
 */
package com.baidu.sharesdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.sharesdk.ShareHttpUtil;
import com.baidu.sharesdk.image.ResourceLoader;

final class GridPageView extends LinearLayout {
	private int iconSize = 55;
	private int labelHeight = 30;

	private int rowCount;
	private int columnCount;
	private String[] items;
	private OnClickListener clickListener;

	public GridPageView(Context context, OnClickListener clickListener) {
		super(context);
		
		this.clickListener = clickListener;
	}

	/**
	 * Rows with items are total divided by columnCount, rounded up. For example, 7 items in 3
	 * columns give 3 rows, the third holding one item cell and two blank cells. columnCount must
	 * be nonzero, or the division throws ArithmeticException.
	 */
	public final void populate(int rowCount, int columnCount, String[] items) {
		this.rowCount = rowCount;
		this.columnCount = columnCount;
		this.items = items;
		
		int lineHeight = ShareHttpUtil.dipToPx(getContext(), 2);

		setOrientation(LinearLayout.VERTICAL);

		int total = items == null ? 0 : items.length;
		int maxRowCount = total / columnCount;
		if (total % columnCount > 0)
			maxRowCount++;

		// A single LayoutParams object (match-parent both ways, weight 1, 2dp top and bottom
		// margins) is shared by every row, blank cell and item cell, so they split the space
		// evenly.
		LayoutParams layoutParams = new LayoutParams(-1, -1);
		layoutParams.setMargins(0, lineHeight, 0, lineHeight);
		layoutParams.weight = 1.0F;

		for (int i = 0; i < rowCount; i++) {
			LinearLayout rowLayout = new LinearLayout(this.getContext());
			rowLayout.setLayoutParams(layoutParams);
			addView(rowLayout);

			if (i < maxRowCount) {
				for (int k = 0; k < columnCount; k++) {
					int itemIndex = columnCount * i + k;
					if (itemIndex >= total) {
						// Out of range: fill the row with an empty cell
						LinearLayout emptyLayout = new LinearLayout(this
								.getContext());
						emptyLayout.setLayoutParams(layoutParams);
						rowLayout.addView(emptyLayout);
						continue;
					}

					// Create the cell view of the current column
					Context context = getContext();
					LinearLayout columnLayout = new LinearLayout(context);
					columnLayout.setOrientation(VERTICAL);
					
					int padding = ShareHttpUtil.dipToPx(context, 5);
					columnLayout.setPadding(0, padding, 0, padding);

					// Create the icon image of the current column
					ImageView iconImage = new ImageView(context);
					iconImage.setAdjustViewBounds(true);
					iconImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

					// The icon box is a 55dp square converted to pixels, and CENTER_INSIDE scales
					// the bitmap down to fit without cropping.
					int width = iconSize;
					width = ShareHttpUtil.dipToPx(context, width);
					int height = iconSize;
					height = ShareHttpUtil.dipToPx(context, height);
					LayoutParams iconLayoutParams = new LayoutParams(width,
							height);
					iconLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

					iconImage.setLayoutParams(iconLayoutParams);
					// Load the bitmap into the icon image
					String icon = ShareHttpUtil.getPlatformIconName(items[itemIndex]);
					iconImage.setImageBitmap(ResourceLoader.decodeBitmap(icon));
					columnLayout.addView(iconImage);

					// Create the caption label of the current column
					TextView label = new TextView(context);
					label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F);
					label.setSingleLine();
					label.setGravity(Gravity.CENTER_HORIZONTAL);

					// The label asks for 30dp, but its weight of 1 lets it take whatever vertical
					// space the cell has left below the icon.
					height = labelHeight;
					height = ShareHttpUtil.dipToPx(context, height);
					LayoutParams labelLayoutParams = new LayoutParams(-1,
							height);
					labelLayoutParams.weight = 1.0F;
					labelLayoutParams.setMargins(0, 0, 0, 0);

					label.setLayoutParams(labelLayoutParams);
					label.setText(items[itemIndex]);
					columnLayout.addView(label);
					
					ColorDrawable color = new ColorDrawable(Color.LTGRAY);

					StateListDrawable cellDrawable = new StateListDrawable();
					// Only the pressed state gets a drawable, so the cell turns light gray while
					// pressed and has no background otherwise.
					cellDrawable.addState(new int[] { android.R.attr.state_pressed }, color);

					columnLayout.setBackgroundDrawable(cellDrawable);

					// The tag holds the item string, so a click handler can read the tapped item
					// from the view it receives.
					columnLayout.setTag(items[itemIndex]);
					columnLayout.setOnClickListener(clickListener);
					columnLayout.setLayoutParams(layoutParams);

					rowLayout.addView(columnLayout);
				}
			}
		}
	}
}
