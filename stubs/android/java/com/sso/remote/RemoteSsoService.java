package com.sso.remote;

import android.os.RemoteException;

/**
 * Stand-in for the Weibo app's single sign-on service interface (outside code): the two calls the
 * share SDK makes, naming the activity that signs the user in.
 */
public interface RemoteSsoService {
	String getPackageName() throws RemoteException;

	String getActivityName() throws RemoteException;
}
