/*
 * Holds the signed-in account's state in static fields. Most fields are mirrored to SnsPrefs and
 * read back from there when the value in memory is empty. The login state runs from -1 to 2, where
 * 2 means logged in, and changes to userId also send a login broadcast. logout clears each field
 * and sets the state back to -1.
 */
package cn.egame.terminal.snsplatform.server.account;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.server.handler.LoginBroadcaster;
import cn.egame.terminal.snsplatform.server.prefs.SnsPrefs;

public final class AccountStore {
    // 账号状态
    // -1:未输入完成 0:待注册 1:待输入密码 2:已成功登陆
    private static int loginState = -1;// 登录状态

    
    private static String userId = "";
    /**
     * userId is read from the prefs token key when empty. A literal "null" string is cleared both
     * in memory and in prefs.
     */
    public static String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = SnsPrefs.getToken();
        }
        if (userId != null && userId.equals("null")) {
            userId = "";
            // setUserId persists the cleared value and also sends a login broadcast.
            setUserId("");
        }
        return userId;
    }

    


    
    /**
     * Memory and prefs are updated together. Any int is accepted without a range check.
     */
    public static void setLoginState(int loginState) {
        AccountStore.loginState = loginState;

        SnsPrefs.setAccountStatus(loginState);

    }

    
    public static void setUserId(String id) {
        // Null, empty and the literal "null" are all stored as "".
        if (TextUtils.isEmpty(id)) {
            id = "";
        } else if (id.equals("null")) {
            id = "";
        }
        
        userId = id;

        SnsPrefs.setToken(id);

        // The broadcast carries what getUserId returns after the store, not the raw argument.
        LoginBroadcaster.sendLoginBroadcast(getUserId());
    }

    private static String imsi = "";
    /**
     * Looks in memory, then in prefs, then asks TelephonyManager for the subscriber ID and saves
     * it. getSubscriberId can return null, for example with no SIM, and then later calls query
     * again.
     */
    public static String getImsi() {
        if (TextUtils.isEmpty(imsi)) {
            imsi = SnsPrefs.getImsi();
            if (TextUtils.isEmpty(imsi)) {
                TelephonyManager tm = (TelephonyManager) SnsApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                imsi = tm.getSubscriberId();
                setImsi(imsi);
            }
        }
        return imsi;
    }
    private static void setImsi(String imsi) {
        AccountStore.imsi = imsi;
        
        SnsPrefs.setImsi(imsi);
    }
    
    private static String loginName = "";
    public static void setLoginName(String loginName) {
        AccountStore.loginName = loginName;
        SnsPrefs.setAccountPn(loginName);
        
        // 检测数据是否清空了
        if (TextUtils.isEmpty(loginName)) {
            // Clearing the login name while in state 2 drops the state to 0. Other states are left
            // as they are.
            if (isLoggedIn()) {
                setLoginState(0);
            }
        }
    }

    public static int getLoginState() {
        // -1 also means "not loaded yet", so a stored -1 is read from prefs again on every call.
        if (loginState == -1) {
            loginState = SnsPrefs.getAccountStatus();
        }
        return loginState;
    }

    private static String nickname = "";
    /**
     * The nickname lives only in memory and is not saved to prefs.
     */
    public static void setNickname(String nickName) {
        AccountStore.nickname = nickName;
    }
    public static String getNickname() {
        return nickname;
    }
  
    private static String token = "";
    public static void setToken(String token) {
        AccountStore.token = token;
        SnsPrefs.setAccountPw(token);
    }

    public static String getToken() {
        // The token is persisted under the account-password prefs key, not under the token key
        // that userId uses.
        if (TextUtils.isEmpty(token)) {
            token = SnsPrefs.getAccountPw();
        }
        return token;
    }

    private static String account = "";
    
    /**
     * This needs both state -1 and an empty userId, so in state 0, for example, isNotLoggedIn and
     * isLoggedIn are both false.
     */
    public static boolean isNotLoggedIn() {
        return getLoginState() == -1 && TextUtils.isEmpty(getUserId());
    }


    public static void setAccount(String account) {
        AccountStore.account = account;
        SnsPrefs.setAccountUn(account);
    }

    /**
     * 判断是否登录成功
     * 
     * @return boolean
     */

    public static boolean isLoggedIn() {
        return getLoginState() == 2;
    }
    

    public static String getAccount() {
        if (TextUtils.isEmpty(account)) {
            account = SnsPrefs.getAccountUn();
        }
        return account;
    }
    
    
    public static void logout() {
        // setLoginName("") runs before setLoginState(-1), so a state of 2 briefly becomes 0 before
        // it ends at -1.
        setUserId(""); 
        setImsi("");
        setLoginName("");
        nickname = "";
        setLoginState(-1); 
        setToken("");
        setAccount("");
    }
    
}
