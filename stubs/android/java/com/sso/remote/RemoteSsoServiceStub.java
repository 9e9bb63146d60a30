package com.sso.remote;

import android.os.IBinder;

/**
 * Stand-in for the binder stub of the Weibo app's single sign-on service (outside code): hands back
 * the service a local binder carries.
 */
public final class RemoteSsoServiceStub {
	private RemoteSsoServiceStub() {
	}

	public static RemoteSsoService asInterface(IBinder binder) {
		return (RemoteSsoService) binder;
	}
}
