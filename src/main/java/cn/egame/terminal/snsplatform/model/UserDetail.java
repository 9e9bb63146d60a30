/*
 * Parses a user profile from JSON. As a side effect it pushes the unread message count and the
 * phone binding state into SnsApp, when the profile is the current user's or no user id is set
 * yet. Blank or "null" values for province, city and head URL become null. The school, company and
 * interest getters turn null or "null" into "". getLocation and getDisplayName combine several
 * fields for display.
 */
package cn.egame.terminal.snsplatform.model;

import android.text.TextUtils;

import cn.egame.terminal.snsplatform.SnsApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserDetail extends BaseItem implements Model {

	private int id;

	private String nickname;

	private String province;

	private String city;

	private String phone;

	private String headUrl;

	private int sex;

	private String email;

	private String name;

	private String birthday;

	private String school;

	private String company;

	private String interest;

	private String[] userImages;

	private int status;

	private boolean friend = false;

	private boolean msgEnabled = false;

	private int newMsgNum = 0;

	private int phoneBound = 0;

	private int emailBound = 0;

	/**
	 * Creates an empty profile with every field at its default, and it does not touch SnsApp
	 * state.
	 */
	public UserDetail() {
		super();
	}

	public UserDetail(JSONObject json) {
		super();
		id = json.optInt("id");
		nickname = json.optString("nickname");
		province = json.optString("province");
		// Text "null" in any letter case, or text that is only whitespace, becomes null.
		if ("null".equalsIgnoreCase(province) || "".equals(province.trim())) {
			province = null;
		}
		city = json.optString("city");
		if ("null".equalsIgnoreCase(city) || "".equals(city.trim())) {
			city = null;
		}
		phone = json.optString("phone");
		headUrl = json.optString("head_url");
		if ("null".equalsIgnoreCase(headUrl) || "".equals(headUrl.trim())) {
			headUrl = null;
		}
		sex = json.optInt("sex");
		email = json.optString("email");
		name = json.optString("name");
		birthday = json.optString("birthday");
		school = json.optString("school");
		company = json.optString("company");
		interest = json.optString("interest");
		// When userImages is missing, the exception is printed and the array stays null.
		try {
			JSONArray images = json.getJSONArray("userImages");
			int length = images.length();
			userImages = new String[length];
			for (int i = 0; i < length; i++) {
				userImages[i] = images.optString(i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		status = json.optInt("status");
		friend = json.optInt("isFriend") == 1 ? true : false;
		msgEnabled = json.optInt("sendMsgFlag") == 1 ? true : false;
		newMsgNum = json.optInt("newMsgNum");
		// A stored id of -1 means SnsApp has no user yet, so any parsed profile updates the shared
		// state. For example, a stored uid of 5 with a profile id of 9 leaves the shared state
		// unchanged.
		int _id = SnsApp.getUid();
		if (_id == -1 || _id == id) {
			// setUnreadCount also posts the view refresh to the main handler.
			SnsApp.setUnreadCount(newMsgNum);
		}
		phoneBound = json.optInt("isPhoneBind");
		if (_id == -1 || _id == id) {
			SnsApp.setBindState(phoneBound);
		}
		emailBound = json.optInt("isEmailBind");
	}

	@Override
	public final String getAvatarUrl() {
		return headUrl;
	}

	public int getId() {
		return id;
	}

	/**
	 * The nickname is used unless it is null or empty, in which case the real name is returned.
	 */
	public String getDisplayName() {
		if (TextUtils.isEmpty(nickname)) {
			return name;
		}
		return nickname;
	}

	public String getCity() {
		return city;
	}

	public String getPhone() {
		return phone;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public int getSex() {
		return sex;
	}

	public String getEmail() {
		return email;
	}

	public String getName() {
		return name;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getSchool() {
		if (school == null || "null".equals(school)) {
			return "";
		} else {
			return school;
		}
	}

	public String getCompany() {
		if (company == null || "null".equals(company)) {
			return "";
		} else {
			return company;
		}
	}

	public String getInterest() {
		if (interest == null || "null".equals(interest)) {
			return "";
		} else {
			return interest;
		}
	}

	/**
	 * With only city "C " this returns "C". With only province "P" it returns "-P". With both it
	 * returns "-P--C", and with neither it returns "".
	 */
	public String getLocation() {
		if (province == null)
			return (city == null) ? "" : city.trim();
		else if (city == null)
			return "-" + province.trim();
		else
			return "-" + province.trim() + "--" + city.trim();
	}

	public int getStatus() {
		return status;
	}

	public boolean isFriend() {
		return friend;
	}

	public boolean isMsgEnabled() {
		return msgEnabled;
	}

	public int getNewMsgNum() {
		return newMsgNum;
	}

}
