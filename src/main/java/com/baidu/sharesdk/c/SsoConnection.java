/*
 * Binder callback for the Weibo SSO service. Once connected, it asks the remote service which
 * package and activity to launch, stores both on the owning authorizer and has the authorizer
 * start that activity. If the start is refused, the remote call throws, or the service
 * disconnects, the authorizer's listener gets onError with a short reason string.
 */
package com.baidu.sharesdk.c;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.sso.remote.RemoteSsoService;
import com.sso.remote.RemoteSsoServiceStub;

final class SsoConnection implements ServiceConnection {
    final WeiboSsoAuthorizer owner;

    SsoConnection(WeiboSsoAuthorizer owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {

        RemoteSsoService ssoService = RemoteSsoServiceStub.asInterface(service);
        try {
            owner.ssoPackage = ssoService.getPackageName();
            owner.ssoActivity = ssoService.getActivityName();

            boolean startResult = owner.startSsoActivity();

            if (startResult == false) {
                owner.listener.onError("SSOConnectionNotEstablished");
            }
        } catch (RemoteException e) {
            owner.listener.onError("SSOConnectionNotEstablished");
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        owner.listener.onError("SSOConnectionDisconnected");
    }
    
}
