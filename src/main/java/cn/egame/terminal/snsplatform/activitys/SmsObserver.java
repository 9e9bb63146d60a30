/*
 * Content observer that posts 30 to the activity's handler on every change, whatever selfChange
 * says; the handler given to the constructor only sets where onChange runs.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 
 * 监听短信是否到来
 *
 */
final class SmsObserver extends ContentObserver
{

	public SmsObserver(SDKGamePasswordSecurityActivity securityActivity, Handler handler) {
		super(handler);
		activity = securityActivity;
	}

	@Override
	public final void onChange(boolean selfChange)
	{
        activity.handler.sendEmptyMessage(30);
	}
	final SDKGamePasswordSecurityActivity activity;

}
