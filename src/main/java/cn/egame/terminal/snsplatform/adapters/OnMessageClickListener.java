/*
 * Callback that receives the TextMessage whose retry button was clicked in the chat list.
 */
package cn.egame.terminal.snsplatform.adapters;

import cn.egame.terminal.snsplatform.model.TextMessage;

public  interface  OnMessageClickListener {
    void onMessageClick(TextMessage msg);
}
