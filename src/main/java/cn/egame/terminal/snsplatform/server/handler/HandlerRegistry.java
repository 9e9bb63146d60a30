/*
 * Routes integer message codes to Android handlers grouped by integer id. The map is static and
 * shared by the whole process; registering appends to a group and unregistering drops empty
 * groups.
 */
package cn.egame.terminal.snsplatform.server.handler;

import android.os.Handler;
import android.os.Message;

import cn.egame.terminal.snsplatform.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps handlers registered under an id and sends a message to every
 * handler registered under that id.
 */
public final class HandlerRegistry extends Handler {
	
	private static HashMap handlers = new HashMap();

	/**
	 * Sends a message whose what is the code to each handler under the id, in registration order.
	 * An unknown id does nothing, and a failing send is logged and skipped.
	 */
	public static void sendToHandlers(int handlerId, int message) {
		ArrayList l = (ArrayList) handlers.get(handlerId);
		if (l != null) {
			Iterator iterator = l.iterator();
			while (iterator.hasNext()) {
				Handler handler = (Handler) iterator.next();
				if (handler != null) {
					try {
						Message msg = handler.obtainMessage(message);
						handler.sendMessage(msg);
					} catch (Exception e) {
						Logger.logInfo("HandlerManager", e.toString());
					}
				}
			}
		}
	}

	
	public static void register(int handlerId, Handler handler) {
		ArrayList l = (ArrayList) handlers.get(handlerId);
		if (l == null) {
			l = new ArrayList();
		}
		// A handler registered twice is kept twice and receives each message twice.
		l.add(handler);
		handlers.put(handlerId, l);
		Logger.logDebug("HandlerManager", "HandlerId: " + handlerId + " has been registed!");
	}

	public static void unregister(int handlerId, Handler handler) {
		ArrayList l = (ArrayList) handlers.get(handlerId);
		if (l != null) {
			// Removes only the first matching entry.
			l.remove(handler);
			Logger.logDebug("HandlerManager", "HandlerId: " + handlerId + " has been unregisted!");
			if (l.size() <= 0) {
				handlers.remove(handlerId);
			}
		}
	}

}
