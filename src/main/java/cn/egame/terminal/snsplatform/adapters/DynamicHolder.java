/*
 * Caches the views of one feed row, so DynamicAdapter can rebind a recycled row from its tag
 * without looking the views up again.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class DynamicHolder
{

	final DynamicAdapter adapter;
	
	View infoLayout;
	View contentLayout;
	ImageView avatar;
    TextView contentView;
    TextView timeView;
    ImageView line;
    
	DynamicHolder(DynamicAdapter adapter)
	{
		this.adapter = adapter;
	}
}
