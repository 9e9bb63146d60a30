/*
 * Builds endpoint addresses by appending a fixed path to the shared static baseUrl, which is read
 * afresh on every call. A host changed through setServerUrl therefore applies to URLs built
 * afterwards, but not to strings callers already hold. Most paths end in "?" so callers can append
 * query text such as UrlParams output directly. A few end with no "?", with a preset parameter and
 * "&", or with an open "provinceId=" value. The two list builders take arguments and return a
 * complete query, and setServerUrl switches the host here and in ApiUrls together.
 */
package cn.egame.terminal.snsplatform.api;

import android.text.TextUtils;

import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.log.Logger;

public final class ServerUrls {
	/**
	 * Host prefix with no trailing slash, since every path begins with "/". It is public and
	 * writable, but assigning it directly skips the ApiUrls update that setServerUrl makes, so the
	 * two classes would then point at different hosts.
	 */
	public static String baseUrl = "http://sns.example";

	/**
	 * The trailing "?" lets the caller append the query as is: adding "a=1" yields baseUrl +
	 * "/api/v1/sns/msg/user/msg.json?a=1".
	 */
	public static final String getUserMessageUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/msg/user/msg.json?").toString();
	}

	public static final String getMessageListUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/msg/list.json?").toString();
	}

	/**
	 * The set, delete and confirm friendship paths share the /user/friendship/ prefix and differ
	 * only in the final segment.
	 */
	public static final String setFriendshipUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/user/friendship/set.json?").toString();
	}

	public static final String deleteFriendshipUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/user/friendship/delete.json?").toString();
	}

	public static final String confirmFriendshipUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/user/friendship/confirm.json?").toString();
	}

	/*****
	 * 获取消息内容
	 */
	public static final String getMessageInfoUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/msg/info.json?").toString();
	}

	/*****
	 * 发送消息
	 */
	public static final String getSendMessageUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/msg/send.json?").toString();
	}

	/*****
	 * 发送log
	 */
	public static final String setLogUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/log/set.json?").toString();
	}

	/*****
	 * 检查更新
	 */
	public static final String getUpgradeUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/upgrade.json?").toString();
	}

	/*****
	 * 获取报文推送
	 */
	public static final String getMessagePushUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/msg/msg_push.json?").toString();
	}

	/*****
	 * 获取个人积分明细
	 */
	public static final String getScoreInfoUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/score/score_info.json?").toString();
	}

	
	/*****
	 * 获取评论列表
	 */
	public static final String getCommentListUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/comment/list.json?").toString();
	}
	/*****
	 * 发表评论
	 */
	public static final String getSendCommentUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/comment/send.json?").toString();
	}
	
	/*****
	 * 设置隐私设置的URL地址
	 */
	public static final String setPrivacyUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/user/privacy/setprivacy.json?").toString();
	}
	
	/*****
	 * 取得隐私设置信息
	*/
	public static final String getPrivacyInfoUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/user/privacy/privacyinfo.json?").toString();
	}
	
	/*****
	 * 获取组织/机构信息
	 */
	public static final String getOrganizationUrl() {
		// Unlike most entries this path has no "?", so a caller adding parameters must supply it;
		// appended directly they would run into the file name.
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/organization.json" ).toString();
	}
	
	public static final String getSchoolLetterUrl() {
		// Ends with an open provinceId value, so the caller appends only the id: appending "12"
		// gives ".../school/letter.json?provinceId=12".
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/school/letter.json?provinceId=").toString();
	}
	
	/*****
	 * 获取学校信息
	 */
	public static final String getSchoolInfoUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/school/info.json?").toString();
	}
	
	/*****
	 * 获取游戏平台内游戏分类
	 */
	public static final String getGameClassificationUrl() {
		// No "?" here either; use the address as is, or add the query separator before any
		// parameters.
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/game/classification.json").toString();
	}
	
	/*******
	 * 上传手机通讯录
	 */
	public static final String getContactUploadUrl() {
		// Also ends without "?", so callers adding query parameters must supply the separator
		// themselves.
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/user/contact/upload.json").toString();
	}
	
	/*******
	 * 查看当前通讯录状态
	 */
	public static final String getContactStatusUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/user/contact/status.json?").toString();
	}
	/*******
	 * 取消同步通讯录
	 */
	public static final String getContactStopUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/user/contact/stop.json?").toString();
	}

	public static final String getShareGameUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/msg/share_game.json?").toString();
	}

	public static final String getSharePicUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/msg/share_pic.json?").toString();
	}

	public static final String getShareRankUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append(
				"/api/v1/sns/msg/share_rank.json?").toString();
	}

	public static final String getVerifyCodeUrl() {
		// Account endpoints like this one sit under /api/v1/user/ rather than /api/v1/sns/; keep
		// that prefix when adding similar ones.
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/user/valid/get_code.json?").toString();
	}

	public static final String getUserInfoUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/user/info.json?").toString();
	}

	public static String getConsumeListUrl(String userId, int range) {
		// Built with "+" and append, and userId goes in raw rather than URL-encoded, so it must
		// already be query-safe. For userId "42" and range 3 the result is baseUrl +
		// "/sns-clientV4/four/user/consumeList.json?USERID=42&RANGE=3", a path outside /api/v1.
		String url = (new StringBuilder(baseUrl + "/sns-clientV4/four/user/consumeList.json?USERID=")).append(userId).append("&RANGE=").append(range).toString();
		// The full address goes to the debug log under the tag "URLS".
		Logger.logDebug("URLS", (new StringBuilder("getConsumeList:")).append(url).toString());
		return url;
	}
	
	/**
	 * The parameter shadows the field, which is why the field is written as ServerUrls.baseUrl.
	 * Returns true only when the new value is non-empty and differs from the current one. Null,
	 * empty or unchanged values log an info line, change nothing and return false. Calling it
	 * twice with the same new host therefore returns true and then false.
	 */
	public static boolean setServerUrl(String baseUrl){
		boolean res = true;
		// The field is the receiver of equals, so it must not be null; this method only ever
		// stores non-empty values into it.
		if(!TextUtils.isEmpty(baseUrl)&&!ServerUrls.baseUrl.equals(baseUrl)){
			ServerUrls.baseUrl = baseUrl;
			// Passes the same host to ApiUrls.setBaseUrl so both classes switch together.
			ApiUrls.setBaseUrl(baseUrl);
		}else{
			Logger.logInfo("The server is not changed.");
			res = false;
		}
		return res;
	}

	public static final String getVerifyCodeCheckUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/user/valid/verify_code.json?").toString();
	}

	public static final String getBindPhonePasswordUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/user/bind_phone_password.json?").toString();
	}

	public static final String getPossibleUserUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/user/possible/user.json?").toString();
	}

	public static final String getAdvertisementListUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/listadvs.json?").toString();
	}

	public static final String getSecretInfoUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/user/secret_info.json?").toString();
	}

	public static final String getRecommendGameUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/game/recommend.json?").toString();
	}

	public static String getRechargeListUrl(String userId, int range) {
		// Same shape as getConsumeListUrl, but on the rechargeList path and without logging;
		// userId is again appended unencoded.
		String url = (new StringBuilder(baseUrl + "/sns-clientV4/four/user/rechargeList.json?USERID=")).append(userId).append("&RANGE=").append(range).toString();
		return url;
	}
	
	public static final String getGameUserUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/game/user.json?").toString();
	}
	
	public static final String getGameUsersUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/game/users.json?").toString();
	}
	
	public static final String getPlayedGameUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/user/play/game.json?").toString();
	}
	
	public static final String getFriendsUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/user/friendship/friends.json?").toString();
	}
	public static final String getGameBaseInfoUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/game/baseinfo.json?").toString();
	}
	
	public static final String getGameRankUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/game/rank.json?").toString();
	}
	
	public static final String getFriendGameRankUrl(){
		// Same endpoint as getGameRankUrl with is_friend=1 preset. The trailing "&" lets further
		// parameters follow directly: appending "a=1" gives ".../rank.json?is_friend=1&a=1".
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/game/rank.json?is_friend=1&").toString();
	}
	
	public static final String getGameUserMarkInfoUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/game/user/markinfo.json?").toString();
	}
	
	public static final String getAccessTokenUrl() {
		// Already carries a complete query with grant type and client fields, so any further
		// parameter appended must start with "&".
		return new StringBuilder(String.valueOf(baseUrl)).append("/oauth/access_token?grant_type=password&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET").toString();
	}
	
	public static final String getVisitorUrl() {
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/user/visitor.json?").toString();
	}
	
	/**
	 * 更新用户信息
	 */
	public static final String getUpdateInfoUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/user/update_info.json?").toString();
	}
	
	/**
	 * 获取游戏详细信息
	 */
	public static final String getGameDetailInfoUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/game/detailinfo.json?").toString();
	}
	
	/**
	 * 注册接口
	 */
	public static final String getRegisterUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/user/register.json?").toString();
	}
	
	/**
	 * 账号唯一性验证接口
	 */
	public static final String getCheckAccountUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/user/check_account.json?").toString();
	}
	
	/**
	 * 更新游客账号
	 */
	public static final String getUpdateVisitorUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/user/update_visitor.json?").toString();
	}
	
	/**
	 * 上传图片
	 */
	public static final String getImageUploadUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/user/image/upload.json?").toString();
	}
	
	/**
	 * 修改密码
	 */
	public static final String getPasswordUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/user/password.json?").toString();
	}
	
	/**
	 * 找回密码
	 */
	public static final String getFindPasswordByPhoneUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/user/info/find_password_by_phone.json?").toString();
	}
	
	/**
	 * 游戏照片动态
	 */
	public static final String getGamePhotoUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/msg/user/game/photo.json?").toString();
	}
	
	/**
	 * 删除游戏照片
	 */
	public static final String getDropGamePhotoUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/msg/user/game/drop_photo.json?").toString();
	}
	
	public static final String getDevGameUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/user/dev/game.json?").toString();
	}
	
	/**
	 * 获取游戏动态
	 */
	public static final String getGameMessageUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/msg/game/msg.json?").toString();
	}
	
	/**
	 * 设置密码
	 */
	public static final String getSetPasswordUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/user/set_password.json?").toString();
	}
	
	/**
	 * 关注游戏
	 */
	public static final String getLikeGameUrl(){
		return new StringBuilder(String.valueOf(baseUrl)).append("/api/v1/sns/game/like/game.json?").toString();
	}
}
