/*
 * Sends an activity to the account screen that matches AccountStore's login state, or reports that
 * the user is already logged in. State -1 opens login. State 0 opens registration with the stored
 * nickname. State 1 opens password setup with the nickname and a slide-in animation. Any other
 * state that is not logged in starts nothing.
 */
package cn.egame.terminal.snsplatform.server.account;

import android.app.Activity;
import android.content.Intent;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.activitys.SDKLoginActivity;
import cn.egame.terminal.snsplatform.activitys.SDKRegisterActivity;
import cn.egame.terminal.snsplatform.activitys.SDKSetPasswordActivity;

public final class AccountRouter {
    private static AccountRouter instance = null;

    private AccountRouter() {

    }

    /**
     * Created lazily on the first call, and the same instance is returned afterwards.
     */
    public static AccountRouter getInstance() {
        if (instance == null) {
            instance = new AccountRouter();
        }
        return instance;
    }
     
    
    /**
     * Returns true only for a non-null context with a logged-in user. A null context returns false
     * and starts nothing.
     */
    public static boolean openAccountPage(Activity context) {
        boolean isLogin = false;
        if (context != null) {
            if (!AccountStore.isLoggedIn()) {
                switch (AccountStore.getLoginState()) {
                case -1:
                    context.startActivity(new Intent(context, SDKLoginActivity.class));
                    break;
                    
                case 0:
                    context.startActivity(new Intent(context, SDKRegisterActivity.class).putExtra("nickname", AccountStore.getNickname()));
                    break;
                    
                case 1:
                    context.startActivity(new Intent(context, SDKSetPasswordActivity.class).putExtra("nickname", AccountStore.getNickname()));
                    // Called after startActivity so that it applies to that transition; the 0
                    // means no exit animation for the current activity.
                    context.overridePendingTransition(R.anim.push_top_in, 0);
                    break;
                }
            } else {
                isLogin = true;
            } 
        }
        return isLogin;
    }
    
}
