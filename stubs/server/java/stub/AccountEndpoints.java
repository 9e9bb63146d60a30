package stub;

import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The stand-in's account endpoints: account check, register, SMS code request and check, set
 * password for a quick account, forgotten password by phone, and the user agreement page. (The
 * token request is CoreEndpoints'.)
 */
public final class AccountEndpoints {

	/** The last code sent to each phone (the SMS the phone would receive). */
	public final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	/** Phones whose code passed verify_code. */
	public final Set<String> verified = ConcurrentHashMap.newKeySet();
	private final Random random = new Random();

	static AccountEndpoints register(final StubServer server) throws Exception {
		final AccountEndpoints account = new AccountEndpoints();
		server.on("/api/v1/user/check_account.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				int exist = server.findUser(r.get("user_account")) == null ? 0 : 1;
				return StubServer.answer(0, new JSONObject().put("is_exist", exist));
			}
		});
		server.on("/api/v1/user/register.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				String name = r.get("username");
				String password = r.get("password");
				if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
					return StubServer.answer(-1, "username and password required");
				}
				if (server.findUser(name) != null) {
					return StubServer.answer(-5, "account exists");
				}
				JSONObject user = server.addUser(name, password);
				return StubServer.answer(0, server.core.token(server, user.getInt("id")));
			}
		});
		server.on("/api/v1/user/valid/get_code.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				String phone = r.get("phone");
				if (phone == null || phone.length() < 11) {
					return StubServer.answer(-1, "bad phone");
				}
				String code = String.valueOf(100000 + account.random.nextInt(900000));
				account.codes.put(phone, code);
				return StubServer.answer(0, new JSONObject().put("main", true));
			}
		});
		server.on("/api/v1/user/valid/verify_code.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				String sent = r.get("phone") == null ? null : account.codes.get(r.get("phone"));
				boolean ok = sent != null && (sent.equals(r.get("check_code")) || sent.equals(r.get("checkCode")));
				if (ok) {
					account.codes.remove(r.get("phone"));
					account.verified.add(r.get("phone"));
				}
				return StubServer.answer(0, new JSONObject().put("main", ok));
			}
		});
		server.on("/api/v1/user/set_password.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				String password = r.get("password");
				if (r.userId < 0 || !server.users.containsKey(r.userId)) {
					return StubServer.answer(-1, "not signed in");
				}
				if (!server.passwords.get(r.userId).isEmpty()) {
					return StubServer.answer(-5, "password already set");
				}
				if (password == null || password.length() < 6) {
					return StubServer.answer(-2, "password too short");
				}
				server.passwords.put(r.userId, password);
				return StubServer.answer(0, server.core.token(server, r.userId));
			}
		});
		server.on("/api/v1/user/info/find_password_by_phone.json", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject user = server.findUser(r.get("phone"));
				String password = r.get("password");
				if (user == null) {
					return StubServer.answer(-1, "no such phone");
				}
				if (password == null || password.length() < 6) {
					return StubServer.answer(-2, "password too short");
				}
				server.passwords.put(user.getInt("id"), password);
				return StubServer.answer(0, null);
			}
		});
		server.on("/ant/agreements.html", new StubServer.Handler() {
			public Object handle(StubServer.Request r) throws Exception {
				return "<html><body><h1>User agreement</h1><p>Stand-in text.</p></body></html>";
			}
		});
		return account;
	}
}
