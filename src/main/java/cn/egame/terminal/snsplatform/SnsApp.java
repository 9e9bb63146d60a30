/*
 * Holds process-wide state for the SNS client in static fields: partner id, current game, user id,
 * unread count, server mode, phone binding and a login-broadcast flag. It also starts shared
 * services when the application is created. The access token is not kept here but passed through
 * to AccountStore. Unread-count changes reach the main Handler as message 1, and UiHandler answers
 * by showing or hiding each view registered through addVisibleView. getInstance returns null until
 * onCreate has run, and later code that needs the application context depends on it.
 */
package cn.egame.terminal.snsplatform;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.egame.terminal.snsplatform.server.account.AccountStore;
import cn.egame.terminal.snsplatform.server.service.PushService;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class SnsApp extends Application {

	/**
	 * Null until setPartnerId is called, and never empty after that, because empty input is
	 * replaced by a default.
	 */
	private static String partnerId; // 合作商ID

	private static int currentGameId = -1;

	/**
	 * -1 means no user. getUidParam then yields an empty string, and UserDetail treats -1 as
	 * matching any profile it parses.
	 */
	private static int userId = -1;

	/**
	 * Package-private so that UiHandler can read it directly. setUnreadCount is the path here that
	 * also refreshes the registered views.
	 */
	static int unreadCount = 0;

	/**
	 * 0 by default; setCustomServer stores 0 or 1.
	 */
	private static int mode = 0;

	private static int bindState = 0;

	static SnsApp instance = null;

	/**
	 * 0, the default, means login broadcasts are on; setEnabled(false) stores 1.
	 */
	private static int pendingFlag = 0;

	/**
	 * Created when the class loads, so the no-argument Handler constructor binds it to that
	 * thread's Looper. getMainHandler recreates it only if it is null.
	 */
	private static Handler mainHandler = new UiHandler();

	/**
	 * Views that UiHandler shows or hides for message 1; a view stays listed until
	 * removeVisibleView is called.
	 */
	static ArrayList<View> visibleViews = new ArrayList<View>();

	public static synchronized SnsApp getInstance() {
		return instance;
	}

	public static void setCurrentGameId(int currentGameId) {
		SnsApp.currentGameId = currentGameId;
	}

	/**
	 * The literal text "null" becomes an empty token, while null and empty input pass through
	 * unchanged. The value is stored through AccountStore.setUserId and read back by
	 * getAccessToken and getAccessTokenParam.
	 */
	public static void setAccessToken(String accessToken) {
		if (!TextUtils.isEmpty(accessToken) && accessToken.equals("null")) {
			accessToken = "";
		}
		AccountStore.setUserId(accessToken);
	}

	/**
	 * Returns false for null or for a view already present, so no view is listed twice.
	 */
	public static boolean addVisibleView(View view) {
		if (view == null || visibleViews.contains(view)) {
			return false;
		}
		return visibleViews.add(view);
	}

	public static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new UiHandler();
		}
		return mainHandler;
	}

	public static void setUserId(int userId) {
		SnsApp.userId = userId;
	}

	/**
	 * Null or empty input falls back to a fixed default id.
	 */
	public static void setPartnerId(String partnerId) {
		if (TextUtils.isEmpty(partnerId)) {
			partnerId = "8888000";
		}
		SnsApp.partnerId = partnerId;
	}

	/**
	 * Null returns false; otherwise this removes the first match and reports whether one was
	 * found.
	 */
	public static boolean removeVisibleView(View view) {
		return view == null ? false : visibleViews.remove(view);
	}

	/**
	 * Builds a query fragment with no leading separator, so token "abc" gives "access_token=abc".
	 * getUidParam supplies the "&uid=" part to append after it.
	 */
	public static String getAccessTokenParam() {
		return "access_token=" + AccountStore.getUserId();
	}

	/**
	 * The count is stored before message 1 is posted, so UiHandler sees the new value when it
	 * updates the views.
	 */
	public static void setUnreadCount(int unreadCount) {
		SnsApp.unreadCount = unreadCount;
		getMainHandler().sendEmptyMessage(1);
	}

	public static String getAccessToken() {
		return AccountStore.getUserId();
	}

	public static int getCurrentGameId() {
		return currentGameId;
	}

	/**
	 * Gives "" while the id is -1; an id of 42 gives "&uid=42".
	 */
	public static String getUidParam() {
		return userId == -1 ? "" : ("&uid=" + userId);
	}

	public static int getUid() {
		return userId;
	}

	public static int getUnreadCount() {
		return unreadCount;
	}

	/** 1 when the current user has bound a security phone, else 0. */
	public static int getBindState() {
		return bindState;
	}

	public static void setBindState(int bindState) {
		SnsApp.bindState = bindState;
	}

	public static int getMode() {
		return mode;
	}

	/** 1 after LoginConfirmListener switched to a typed-in server, 0 after LogoutConfirmListener. */
	public static void setCustomServer(boolean custom) {
		mode = custom ? 1 : 0;
	}

	/**
	 * While disabled, AccountStore's token changes send no login broadcast of their own.
	 */
	public static void setEnabled(boolean enabled) {
		pendingFlag = enabled ? 0 : 1;
	}

	/**
	 * True after setEnabled(false), and false by default or after setEnabled(true).
	 */
	public static boolean isLoginBroadcastDisabled() {
		return pendingFlag != 0;
	}

	public static String getPartnerId() {
		return partnerId;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Set first, because the broadcast below goes through getInstance and the model classes
		// use it to format sizes.
		instance = this;

		Context context = getApplicationContext();
		MemoryCache cache;
		// The cache budget is a quarter of the heap limit, so a 64 MB maximum heap gives a 16 MB
		// cache.
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 4L);
		// Gingerbread and later get LruMemoryCache, and older releases get LRULimitedMemoryCache
		// with the same size.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			cache = new LruMemoryCache(maxSize);
		} else {
			cache = new LRULimitedMemoryCache(maxSize);
		}
		// Image loader setup: memory cache, file name generator, LIFO task order
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.denyCacheImageMultipleSizesInMemory().memoryCache(cache)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().build();
		// ImageLoader must be initialised before any display call, which is why this happens at
		// application start.
		ImageLoader.getInstance().init(config);
		// Announces that the SNS application has started, and then starts PushService.
		Intent intent = new Intent("cn.egame.terminal.snsplatform.community."
				+ "ACTION_SNS_STARTED");
		SnsApp.getInstance().sendBroadcast(intent);
		PushService.start();
	}

}
