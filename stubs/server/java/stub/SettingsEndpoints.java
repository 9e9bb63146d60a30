package stub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's settings and account-centre endpoints: change password, privacy settings, the
 * contact book (state, verification code, encrypted upload, stop sharing), the security phone
 * (bind, bound number) and the recharge and consume records.
 */
public final class SettingsEndpoints {

	/** Privacy settings per user: {sendMsg, showAge, showLocation}. */
	public final Map<Integer, JSONObject> privacy = new ConcurrentHashMap<Integer, JSONObject>();
	/** Contact book per user: {phone, openContacts, contacts:[{name, phone}]}. */
	public final Map<Integer, JSONObject> contactBooks = new ConcurrentHashMap<Integer, JSONObject>();
	/** Security phone bound per user. */
	public final Map<Integer, String> securityPhones = new ConcurrentHashMap<Integer, String>();
	/** Records per user: recharges {daysAgo, money, chargeType, chargeName}, consumes {daysAgo, money, detail}. */
	public final List<JSONObject> recharges = new ArrayList<JSONObject>();
	public final List<JSONObject> consumes = new ArrayList<JSONObject>();
	private final Random random = new Random();

	static SettingsEndpoints register(final StubServer server) throws Exception {
		final SettingsEndpoints settings = new SettingsEndpoints();
		settings.recharges.addAll(StubServer.list(server.seed.optJSONArray("recharges")));
		settings.consumes.addAll(StubServer.list(server.seed.optJSONArray("consumes")));
		server.on("/api/v1/user/password.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				if (!server.users.containsKey(r.userId)) {
					return StubServer.answer(-1, "not signed in");
				}
				if (!server.passwords.get(r.userId).equals(r.get("old_password"))) {
					return StubServer.answer(-2, "wrong old password");
				}
				String password = r.get("new_password");
				if (password == null || password.length() < 6) {
					return StubServer.answer(-3, "password too short");
				}
				server.passwords.put(r.userId, password);
				return StubServer.answer(0, new JSONObject().put("access_token", server.issueToken(r.userId)));
			}
		});
		server.on("/api/v1/sns/user/privacy/privacyinfo.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				if (!server.users.containsKey(r.userId)) {
					return StubServer.answer(-1, "not signed in");
				}
				return StubServer.answer(0, new JSONObject().put("main", settings.privacyOf(r.userId)));
			}
		});
		server.on("/api/v1/sns/user/privacy/setprivacy.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				if (!server.users.containsKey(r.userId)) {
					return StubServer.answer(-1, "not signed in");
				}
				settings.privacyOf(r.userId).put("sendMsg", r.getInt("send_msg", 61))
						.put("showAge", r.getInt("show_age", 91)).put("showLocation", r.getInt("show_location", 101));
				return StubServer.answer(0, null);
			}
		});
		server.on("/api/v1/sns/user/contact/status.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				if (!server.users.containsKey(r.userId)) {
					return StubServer.answer(-1, "not signed in");
				}
				JSONObject book = settings.contactBookOf(r.userId);
				return StubServer.answer(0, new JSONObject().put("phone", book.optString("phone"))
						.put("openContacts", book.optBoolean("openContacts")));
			}
		});
		server.on("/api/v1/sns/user/contact/stop.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				if (!server.users.containsKey(r.userId)) {
					return StubServer.answer(-1, "not signed in");
				}
				settings.contactBookOf(r.userId).put("openContacts", false);
				return StubServer.answer(0, null);
			}
		});
		server.on("/sns-clientV4/four/gamePkg/packageValidateCode.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				String phone = r.get("phone");
				if (phone == null || phone.length() < 11) {
					return StubServer.answer(-1, new JSONObject().put("main", 0));
				}
				server.account.codes.put(phone, String.valueOf(100000 + settings.random.nextInt(900000)));
				return StubServer.answer(0, new JSONObject().put("main", 1));
			}
		});
		server.on("/api/v1/sns/user/contact/upload.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				String phone = r.get("my_phone");
				if (!server.users.containsKey(r.userId)) {
					return StubServer.answer(-1, "not signed in");
				}
				if (phone == null || !server.account.verified.contains(phone)) {
					return StubServer.answer(-2, "phone not verified");
				}
				String text = decrypt(r.get("contacts"), r.get("key"));
				JSONArray contacts = new JSONObject(text).getJSONArray("contactorList");
				settings.contactBookOf(r.userId).put("phone", phone).put("openContacts", true).put("contacts", contacts);
				return StubServer.answer(0, null);
			}
		});
		server.on("/api/v1/user/bind_phone_password.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				int userId = r.getInt("user_id", -1);
				String phone = r.get("mobile_phone");
				if (!server.users.containsKey(userId) || phone == null || !server.account.verified.contains(phone)) {
					return StubServer.answer(0, "fail");
				}
				settings.securityPhones.put(userId, phone);
				server.users.get(userId).put("isPhoneBind", 1);
				return StubServer.answer(0, "success");
			}
		});
		server.on("/api/v1/user/secret_info.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				String phone = settings.securityPhones.get(r.getInt("user_id", -1));
				return phone == null ? StubServer.answer(-1, null) : StubServer.answer(0, new JSONObject().put("phone", phone));
			}
		});
		server.on("/sns-clientV4/four/user/rechargeList.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				return new JSONObject().put("code", 0).put("rechargeList", settings.records(settings.recharges, r));
			}
		});
		server.on("/sns-clientV4/four/user/consumeList.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				return new JSONObject().put("code", 0).put("consumeList", settings.records(settings.consumes, r));
			}
		});
		return settings;
	}

	/** Whether the user takes messages: privacy setting sendMsg 62 means no one may message them. */
	public boolean takesMessages(int userId) throws Exception {
		return privacyOf(userId).optInt("sendMsg") != 62;
	}

	/** A user's privacy settings, by default: anyone may message, age and location shown. */
	public synchronized JSONObject privacyOf(int userId) throws Exception {
		if (!privacy.containsKey(userId)) {
			privacy.put(userId, new JSONObject().put("sendMsg", 61).put("showAge", 91).put("showLocation", 101));
		}
		return privacy.get(userId);
	}

	public synchronized JSONObject contactBookOf(int userId) throws Exception {
		if (!contactBooks.containsKey(userId)) {
			contactBooks.put(userId, new JSONObject().put("phone", "").put("openContacts", false));
		}
		return contactBooks.get(userId);
	}

	/**
	 * The user's records (USERID) within the range (RANGE 1 a week, 2 a month, 3 three months,
	 * anything else six months), their times written as the app shows them.
	 */
	JSONArray records(List<JSONObject> all, StubServer.Request r) throws Exception {
		int userId = r.getInt("USERID", -1);
		int range = r.getInt("RANGE", 4);
		int days = range == 1 ? 7 : range == 2 ? 30 : range == 3 ? 90 : 180;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		JSONArray out = new JSONArray();
		synchronized (all) {
			for (JSONObject record : all) {
				if (record.getInt("userId") == userId && record.getInt("daysAgo") <= days) {
					JSONObject row = new JSONObject(record.toString());
					row.remove("userId");
					row.put("time", format.format(new Date(System.currentTimeMillis() - record.getInt("daysAgo") * 86400000L)));
					row.remove("daysAgo");
					out.put(row);
				}
			}
		}
		return out;
	}

	/** Undoes the app's contact-book encryption: DES/CBC with its fixed IV, Base64 text. */
	static String decrypt(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DES"),
				new IvParameterSpec(new byte[] { 11, 12, 13, 14, 15, 16, 17, 18 }));
		return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
	}
}
