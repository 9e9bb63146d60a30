/*
 * Shows whether contact-book upload is on or off in the settings activity's tv_isContactOn label,
 * based on the state code a ResultCallback task reports.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class ContactStateResultCallback implements ResultCallback
{
	ContactStateResultCallback( final SDKGameSettingActivity activity )
	{
		this.activity = activity;
	}
	
	final SDKGameSettingActivity activity;
	
	@Override
	public final void onResult( final ArrayList objects, final int state, final Object... params )
	{
		// State 1 picks the "on" string and state 2 the "off" string; any other code blanks the
		// label, so no stale status stays on screen.
		if ( state == 1 )
		{
			((TextView)activity.findViewById( R.id.tv_isContactOn )).setText(activity.getResources().getString(R.string.contact_book_upload_on));
		}
		else if ( state == 2 )
		{
			((TextView)activity.findViewById( R.id.tv_isContactOn )).setText(activity.getResources().getString(R.string.contact_book_upload_off));
		}
		else
		{
			((TextView)activity.findViewById( R.id.tv_isContactOn )).setText("");
		}
	}
}
