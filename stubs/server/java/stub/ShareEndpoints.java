package stub;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * The stand-in's share SDK endpoints (the social sign-in and share API the SDK reaches through
 * ShareHttpUtil.setApiBaseUrl): the token exchange for a platform's media token, the signed-in
 * account's info, shares (form or picture upload), the WeChat share back-address and share counts,
 * and a picture to share. Platform accounts come from the seed key "share_accounts". The sign-in
 * page itself is not rebuilt: loginSuccessUrl gives the address it ends on.
 */
public final class ShareEndpoints {

	/** Platform accounts: {media_type, media_uid, media_token, username}. */
	public final List<JSONObject> accounts = new CopyOnWriteArrayList<JSONObject>();
	/** Access tokens given out, to the account each signs in. */
	public final Map<String, JSONObject> tokens = new ConcurrentHashMap<String, JSONObject>();
	/** Shares received: {media_type, media_uid, title, content, url, pic_url, pic (picture bytes)}. */
	public final List<JSONObject> shares = new CopyOnWriteArrayList<JSONObject>();
	/** Share back-addresses handed out, to the address each stands for. */
	public final Map<String, String> backUrls = new ConcurrentHashMap<String, String>();
	/** Share counts reported per address. */
	public final Map<String, Integer> statistics = new ConcurrentHashMap<String, Integer>();
	private StubServer server;

	static ShareEndpoints register(final StubServer server) throws Exception {
		final ShareEndpoints share = new ShareEndpoints();
		share.server = server;
		share.accounts.addAll(StubServer.list(server.seed.optJSONArray("share_accounts")));
		server.on("/social/oauth/2.0/token", r -> {
			if (!"media_token".equals(r.get("grant_type")) || empty(r.get("client_id"))) {
				return error(100, "missing parameter");
			}
			JSONObject account = share.account(r.get("media_type"), r.get("media_uid"));
			if (account == null || !account.getString("media_token").equals(r.get("media_token"))) {
				return error(4, "the platform refused the media token");
			}
			return share.signIn(account);
		});
		server.on("/social/api/2.0/user/info", r -> {
			JSONObject account = share.tokens.get(String.valueOf(r.get("access_token")));
			if (account == null) {
				return error(110, "access token invalid");
			}
			return new JSONObject().put("media_type", account.getString("media_type"))
					.put("media_uid", account.getString("media_uid")).put("username", account.getString("username"));
		});
		StubServer.Handler shareHandler = r -> {
			JSONObject account = share.tokens.get(String.valueOf(r.get("access_token")));
			if (account == null) {
				return error(110, "access token invalid");
			}
			byte[] pic = r.files.get("pic");
			JSONObject post = new JSONObject().put("id", share.shares.size() + 1)
					.put("media_type", account.getString("media_type")).put("media_uid", account.getString("media_uid"))
					.put("title", r.get("title")).put("content", r.get("content")).put("url", r.get("url"))
					.put("pic_url", r.get("pic_url")).put("pic", pic == null ? 0 : pic.length);
			share.shares.add(post);
			return post;
		};
		server.on("/social/api/2.0/share", shareHandler);
		server.on("/social/api/2.0/share/upload", shareHandler);
		server.on("/social/api/2.0/share/back/url", r -> {
			if (empty(r.get("client_id")) || empty(r.get("url"))) {
				return error(100, "missing parameter");
			}
			String back = server.url() + "/social/s/" + (share.backUrls.size() + 1);
			share.backUrls.put(back, r.get("url"));
			return new JSONObject().put("url", back);
		});
		server.on("/social/api/2.0/share/statistics", r -> {
			if (empty(r.get("client_id")) || empty(r.get("url"))) {
				return error(100, "missing parameter");
			}
			share.statistics.merge(r.get("url"), 1, Integer::sum);
			return new JSONObject().put("url", r.get("url")).put("count", share.statistics.get(r.get("url")));
		});
		server.on("/social/pic/share.png", r -> GameEndpoints.PICTURE);
		return share;
	}

	/**
	 * The address the sign-in page ends on once the platform's first account signed in: login_success
	 * with a new token and its lifetime in the fragment, as the SDK's sign-in dialog expects.
	 */
	public String loginSuccessUrl(String mediaType) throws Exception {
		JSONObject token = signIn(account(mediaType, null));
		return server.url() + "/social/oauth/2.0/login_success#access_token=" + token.getString("access_token")
				+ "&expires_in=" + token.getString("expires_in") + "&media_type=" + mediaType
				+ "&media_uid=" + token.getString("media_uid");
	}

	/** The account of the platform with that uid (any uid if null); null if none. */
	private JSONObject account(String mediaType, String mediaUid) {
		for (JSONObject account : accounts) {
			if (account.optString("media_type").equals(mediaType)
					&& (mediaUid == null || account.optString("media_uid").equals(mediaUid))) {
				return account;
			}
		}
		return null;
	}

	private JSONObject signIn(JSONObject account) throws Exception {
		String token = "s" + account.getString("media_uid") + "x" + Integer.toHexString((int) System.nanoTime());
		tokens.put(token, account);
		return new JSONObject().put("access_token", token).put("expires_in", "3600")
				.put("media_type", account.getString("media_type")).put("media_uid", account.getString("media_uid"));
	}

	private static JSONObject error(int code, String message) throws Exception {
		return new JSONObject().put("error_code", String.valueOf(code)).put("error_msg", message);
	}

	private static boolean empty(String value) {
		return value == null || value.isEmpty();
	}
}
