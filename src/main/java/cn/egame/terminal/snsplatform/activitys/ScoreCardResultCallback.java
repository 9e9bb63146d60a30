/*
 * Handles the score-card request result: a null or empty list posts a network-error message,
 * otherwise the first ScoreCardInfo is stored on the card and bound to its views.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.model.ScoreCardInfo;
import cn.egame.terminal.snsplatform.log.MessageSender;

import java.util.ArrayList;

final class ScoreCardResultCallback implements ResultCallback
{
	ScoreCardResultCallback( final SDKGameScoreCard card )
	{
		this.card = card;
	}
	
	final SDKGameScoreCard card;
	
	@Override
	public final void onResult( final ArrayList objects, final int state, final Object... params )
	{
		if ( objects == null || objects.isEmpty() )
		{
			MessageSender.postShortCode( R.string.toast_network_error );
		}
		else
		{
			// Only the first element is used; any further items in the list are ignored.
			card.scoreInfo =  (ScoreCardInfo) objects.get( 0 );
			SDKGameScoreCard.bindScoreInfo( card);
		}
	}
}
