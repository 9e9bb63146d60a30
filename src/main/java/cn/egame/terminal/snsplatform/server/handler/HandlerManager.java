/*
 * Keeps a static map from integer tags to lists of Android Handlers, so events can be sent to
 * every listener for a tag. register appends a handler to its tag's list. unregister removes one
 * entry and drops the tag once its list is empty. dispatchMessage sends each handler for the tag a
 * message whose what field is arg1.
 */
package cn.egame.terminal.snsplatform.server.handler;

import android.os.Handler;
import android.os.Message;

import cn.egame.terminal.snsplatform.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class HandlerManager extends Handler {

  private static HashMap handlers = new HashMap();

  public static void dispatchMessage(int msgTag, int arg1) {
    ArrayList list = (ArrayList) handlers.get(msgTag);

    if (list != null) {
      Iterator it = list.iterator();
      while (it.hasNext()) {
        Handler handler = (Handler) it.next();
        try {
          if (handler != null) {
            // obtainMessage(int) sets the message's what field, not its arg1 field, to this value.
            Message msg = handler.obtainMessage(arg1);
            handler.sendMessage(msg);
          }
        } catch (Exception e) {
          // A failure with one handler is logged, and the loop goes on to the remaining handlers.
          Logger.logInfo("HandlerManager", e.toString());
        }
      }

    }
  }

  public static void register(int msgTag, Handler handler) {
    ArrayList list = (ArrayList) handlers.get(msgTag);
    if (list == null) {
      list = new ArrayList();
    }
    // Duplicates are not checked, so a handler registered twice gets each dispatch twice and needs
    // two unregister calls to be removed.
    list.add(handler);
    handlers.put(msgTag, list);
    Logger.logDebug("HandlerManager", "HandlerId: " + msgTag
        + " has been registed!");
  }

  public static void unregister(int msgTag, Handler handler) {
    ArrayList list = (ArrayList) handlers.get(msgTag);
    if (list != null) {
      list.remove(handler);
      Logger.logDebug("HandlerManager", "HandlerId: " + msgTag
          + " has been unregisted!");
      if (list.size() <= 0) {
        handlers.remove(msgTag);
      }
    }
  }
}
