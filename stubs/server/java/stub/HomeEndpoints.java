package stub;

import org.json.JSONObject;

/**
 * The stand-in's game home page info, update check and sign-in by phone (IMSI) endpoints.
 */
public final class HomeEndpoints {

	/**
	 * The newest release of the app ({newVersion, versionName, downloadURL, remark, isForce,
	 * fileSize}); null when none is published.
	 */
	public volatile JSONObject release;

	static HomeEndpoints register(final StubServer server) throws Exception {
		final HomeEndpoints home = new HomeEndpoints();
		home.release = server.seed.optJSONObject("release");
		server.on("/api/v1/sns/game/baseinfo.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject game = server.games.get(r.getInt("gid", -1));
				return game == null ? StubServer.answer(-1, "no such game") : StubServer.answer(0, game);
			}
		});
		server.on("/api/v1/sns/upgrade.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject ext = new JSONObject();
				JSONObject newest = home.release;
				if (newest != null && newest.getInt("newVersion") > r.getInt("version_code", 0)) {
					ext.put("main", newest);
				}
				return StubServer.answer(0, ext);
			}
		});
		return home;
	}

	/**
	 * The account signed in by a phone's IMSI alone: the one made for it before, or a new one with
	 * no password (its status is then 1, waiting for its password) and the SIM's number from the
	 * seed's "sims" (IMSI -> phone; empty for an unlisted SIM). -1 for no IMSI.
	 */
	public synchronized int imsiUser(StubServer server, String imsi) throws Exception {
		if (imsi == null || imsi.isEmpty() || "null".equals(imsi)) {
			return -1;
		}
		for (JSONObject user : server.users.values()) {
			if (imsi.equals(user.optString("imsi"))) {
				return user.getInt("id");
			}
		}
		JSONObject user = server.addUser("guest" + imsi, "");
		user.put("imsi", imsi).put("phone", server.seed.getJSONObject("sims").optString(imsi));
		return user.getInt("id");
	}
}
