/*
 * Turns the set-password status into a short toast. Status 0 also dispatches message 3 with
 * argument 1 through HandlerManager, sets the unread count to 1 and closes the activity. The
 * result list is never read.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.server.handler.HandlerManager;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.log.MessageSender;

import java.util.ArrayList;

final class SetPasswordResultCallback implements ResultCallback {
	final SDKSetPasswordActivity activity;
	SetPasswordResultCallback(SDKSetPasswordActivity activity){
		this.activity = activity;
	}
	@Override
    public final void onResult(final ArrayList result, final int status, Object... objects) {
    	switch (status) {
    	case 0:
    		MessageSender.postShortCode(R.string.toast_set_success);// 成功提示
    		HandlerManager.dispatchMessage(3, 1);
    		SnsApp.setUnreadCount(1);
    		activity.finish();// 返回上一个活动
    		break;
    	case -5:
    		MessageSender.postShortCode(R.string.toast_has_set);
    		break;
		// Every status other than 0 and -5 lands here and leaves the activity open so the user can
		// try again.
		default:
			MessageSender.postShortCode(R.string.toast_set_failure);
			break;
		}
    }
}
