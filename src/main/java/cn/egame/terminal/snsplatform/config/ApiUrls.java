/*
 * Builds the endpoint address strings for the SNS client by joining the mutable baseUrl with a
 * fixed path each time a builder is called, so a successful setBaseUrl redirects later requests
 * without rebuilding anything. Most builders end in "?" so callers append their own query pairs. A
 * few carry preset parameters or no query mark. The consume and recharge list builders use a fixed
 * host and fill in their own parameters.
 */
package cn.egame.terminal.snsplatform.config;

import android.text.TextUtils;

import cn.egame.terminal.snsplatform.log.Logger;

public final class ApiUrls {

	/**
	 * Every builder reads this at call time rather than capturing it, so its current value decides
	 * the host. setBaseUrl is the route that rejects empty or unchanged values, though the field
	 * is public and can be written directly.
	 */
	public static String baseUrl = "http://sns-api.example";

	/**
	 * Already carries grant_type and client parameters, and it ends after the last value with no
	 * trailing "&". Callers must add "&" before appending any further pairs.
	 */
	public static final String oauthTokenUrl() {
		String url = baseUrl + "/oauth/access_token?" + "grant_type=password&" + "client_id=YOUR_CLIENT_ID&" + "client_secret=YOUR_CLIENT_SECRET";
		return url;
	}

	public static final String visitorUrl() {
		String url = baseUrl + "/api/v1/sns/user/visitor.json?";
		return url;
	}

	public static final String checkAccountUrl() {
		String url = baseUrl + "/api/v1/user/check_account.json?";
		return url;
	}

	public static final String registerUrl() {
		String url = baseUrl + "/api/v1/user/register.json?";
		return url;
	}

	public static final String updateVisitorUrl() {
		String url = baseUrl + "/api/v1/sns/user/update_visitor.json?";
		return url;
	}

	public static final String uploadImageUrl() {
		String url = baseUrl + "/api/v1/sns/user/image/upload.json?";
		return url;
	}

	public static final String userInfoUrl() {
		String url = baseUrl + "/api/v1/sns/user/info.json?";
		return url;
	}

	public static final String updateInfoUrl() {
		String url = baseUrl + "/api/v1/user/update_info.json?";
		return url;
	}

	public static final String gameDetailUrl() {
		String url = baseUrl + "/api/v1/sns/game/detailinfo.json?";
		return url;
	}

	public static final String userMsgUrl() {
		String url = baseUrl + "/api/v1/sns/msg/user/msg.json?";
		return url;
	}

	public static final String likeGameUrl() {
		String url = baseUrl + "/api/v1/sns/game/like/game.json?";
		return url;
	}

	public static final String gamePhotoUrl() {
		String url = baseUrl + "/api/v1/sns/msg/user/game/photo.json?";
		return url;
	}

	public static final String dropGamePhotoUrl() {
		String url = baseUrl + "/api/v1/sns/msg/user/game/drop_photo.json?";
		return url;
	}

	public static final String devGameUrl() {
		String url = baseUrl + "/api/v1/sns/user/dev/game.json?";
		return url;
	}

	public static final String gameMsgUrl() {
		String url = baseUrl + "/api/v1/sns/msg/game/msg.json?";
		return url;
	}

	public static final String setPasswordUrl() {
		String url = baseUrl + "/api/v1/user/set_password.json?";
		return url;
	}

	public static final String msgListUrl() {
		String url = baseUrl + "/api/v1/sns/msg/list.json?";
		return url;
	}

	public static final String passwordUrl() {
		String url = baseUrl + "/api/v1/user/password.json?";
		return url;
	}

	public static final String msgInfoUrl() {
		String url = baseUrl + "/api/v1/sns/msg/info.json?";
		return url;
	}

	public static final String sendMsgUrl() {
		String url = baseUrl + "/api/v1/sns/msg/send.json?";
		return url;
	}

	public static final String setLogUrl() {
		String url = baseUrl + "/api/v1/sns/log/set.json?";
		return url;
	}

	public static final String upgradeUrl() {
		String url = baseUrl + "/api/v1/sns/upgrade.json?";
		return url;
	}

	public static final String msgPushUrl() {
		String url = baseUrl + "/api/v1/sns/msg/msg_push.json?";
		return url;
	}

	public static final String scoreInfoUrl() {
		String url = baseUrl + "/api/v1/sns/score/score_info.json?";
		return url;
	}

	public static final String commentListUrl() {
		String url = baseUrl + "/api/v1/sns/comment/list.json?";
		return url;
	}

	public static final String sendCommentUrl() {
		String url = baseUrl + "/api/v1/sns/comment/send.json?";
		return url;
	}

	public static final String setPrivacyUrl() {
		String url = baseUrl + "/api/v1/sns/user/privacy/setprivacy.json?";
		return url;
	}

	public static final String privacyInfoUrl() {
		String url = baseUrl + "/api/v1/sns/user/privacy/privacyinfo.json?";
		return url;
	}

	public static final String organizationUrl() {
		// There is no trailing "?", so the address is used as-is or the caller must add the mark
		// before any parameters.
		String url = baseUrl + "/api/v1/sns/organization.json";
		return url;
	}

	public static final String schoolLetterUrl() {
		// The string ends at "provinceId=", so the caller appends only the id value; for example,
		// appending 12 gives ".../letter.json?provinceId=12".
		String url = baseUrl + "/api/v1/sns/school/letter.json?" + "provinceId=";
		return url;
	}

	public static final String schoolInfoUrl() {
		String url = baseUrl + "/api/v1/sns/school/info.json?";
		return url;
	}

	public static final String gameClassificationUrl() {
		// Like organizationUrl, this has no query mark.
		String url = baseUrl + "/api/v1/sns/game/classification.json";
		return url;
	}

	public static final String contactUploadUrl() {
		// This also has no query mark, unlike the status and stop contact builders below.
		String url = baseUrl + "/api/v1/sns/user/contact/upload.json";
		return url;
	}

	public static final String contactStatusQueryUrl() {
		String url = baseUrl + "/api/v1/sns/user/contact/status.json?";
		return url;
	}

	public static final String contactStatusUrl() {
		// Returns exactly the same string as contactStatusQueryUrl, so either method yields the
		// same address.
		String url = baseUrl + "/api/v1/sns/user/contact/status.json?";
		return url;
	}

	public static final String stopContactUrl() {
		String url = baseUrl + "/api/v1/sns/user/contact/stop.json?";
		return url;
	}

	public static final String shareGameUrl() {
		String url = baseUrl + "/api/v1/sns/msg/share_game.json?";
		return url;
	}

	public static final String sharePicUrl() {
		String url = baseUrl + "/api/v1/sns/msg/share_pic.json?";
		return url;
	}

	public static final String shareRankUrl() {
		String url = baseUrl + "/api/v1/sns/msg/share_rank.json?";
		return url;
	}

	public static final String getCodeUrl() {
		String url = baseUrl + "/api/v1/user/valid/get_code.json?";
		return url;
	}

	public static final String verifyCodeUrl() {
		String url = baseUrl + "/api/v1/user/valid/verify_code.json?";
		return url;
	}

	public static final String possibleUserUrl() {
		String url = baseUrl + "/api/v1/sns/user/possible/user.json?";
		return url;
	}

	public static final String gameRecommendUrl() {
		String url = baseUrl + "/api/v1/sns/game/recommend.json?";
		return url;
	}

	public static String getConsumeListUrl(String ueid, int range) {
		// Uses a fixed host and port instead of baseUrl, so setBaseUrl has no effect here. ueid
		// and range are concatenated as given; for example, ueid "42" with range 7 gives
		// "...consumeList.json?USERID=42&RANGE=7". The finished URL is also written to the debug
		// log.
		String url = "http://203.0.113.10:9013" + "/sns-clientV4/four/user/consumeList.json?" + "USERID=" + ueid + "&RANGE=" + range;
		Logger.logDebug("URLS", "getConsumeList:" + url);
		return url;
	}

	public static String getRechargeListUrl(String ueid, int range) {
		// Same layout and fixed host as getConsumeListUrl, but nothing is logged.
		String url = "http://203.0.113.10:9013" + "/sns-clientV4/four/user/rechargeList.json?" + "USERID=" + ueid + "&RANGE=" + range;
		return url;
	}

	public static final String gameUserUrl() {
		String url = baseUrl + "/api/v1/sns/game/user.json?";
		return url;
	}

	public static final String playGameUrl() {
		String url = baseUrl + "/api/v1/sns/user/play/game.json?";
		return url;
	}

	public static final String friendListUrl() {
		String url = baseUrl + "/api/v1/sns/user/friendship/friend.json?";
		return url;
	}

	public static final String gameBaseInfoUrl() {
		String url = baseUrl + "/api/v1/sns/game/baseinfo.json?";
		return url;
	}

	public static final String gameRankUrl() {
		String url = baseUrl + "/api/v1/sns/game/rank.json?";
		return url;
	}

	public static final String friendGameRankUrl() {
		// Points at the same path as gameRankUrl but presets is_friend=1 and ends in "&", so
		// callers append their remaining pairs in the same way.
		String url = baseUrl + "/api/v1/sns/game/rank.json?is_friend=1&";
		return url;
	}

	public static final String gameMarkInfoUrl() {
		String url = baseUrl + "/api/v1/sns/game/user/markinfo.json?";
		return url;
	}

	public static final String setFriendshipUrl() {
		String url = baseUrl + "/api/v1/sns/user/friendship/set.json?";
		return url;
	}

	public static final String deleteFriendshipUrl() {
		String url = baseUrl + "/api/v1/sns/user/friendship/delete.json?";
		return url;
	}

	public static final String confirmFriendshipUrl() {
		String url = baseUrl + "/api/v1/sns/user/friendship/confirm.json?";
		return url;
	}

	// Returns true if the base URL was changed
	public static boolean setBaseUrl(String baseUrl) {
		boolean changed = false;

		// TextUtils.isEmpty treats null and "" alike, so both are rejected, as is a value equal to
		// the current one. Only a real change returns true; passing the current URL logs "not
		// changed", returns false and leaves every builder's output as before.
		if ((TextUtils.isEmpty(baseUrl) == false) && (ApiUrls.baseUrl.equals(baseUrl) == false)) {
			ApiUrls.baseUrl = baseUrl;
			changed = true;
		} else {
			Logger.logInfo("The server is not changed.");
		}
		return changed;
	}

}
