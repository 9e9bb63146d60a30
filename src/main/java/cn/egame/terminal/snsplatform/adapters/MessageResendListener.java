/*
 * Callback that receives the MessageItem whose retry button was tapped, so it can be sent again.
 */
package cn.egame.terminal.snsplatform.adapters;

import cn.egame.terminal.snsplatform.model.MessageItem;

public interface MessageResendListener
{
    void onResend(MessageItem item);
}
