/*
 * Holds a contact's profile parsed from JSON, plus the status, last-seen time, remark and
 * interests that callers attach later. The display helpers turn blank or literal null values into
 * fallbacks: getDisplayName tries nickname, then name, then the numeric id, and getLocation joins
 * province and city. updateStatus keeps only the newest non-blank status.
 */
package cn.egame.terminal.snsplatform.model;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public final class UserProfile2 extends BaseItem implements Model {
    private int id;
    private String name;
    private String headUrl;
    private String nickname;
    private String birthday;
    private int sex;
    private String province;
    private String city;
    private String phone;
    private long time;
    private String statusText;
    private String statusSource;
    private long statusTime;
    private int contactFlag;
    private List interests;
    private long lastSeen;
    private String remark;

    public UserProfile2(JSONObject json) {
        id = json.optInt("id");
        name = json.optString("name");
        headUrl = json.optString("head_url");
        nickname = json.optString("nickname");
        birthday = json.optString("birthday", "");
        sex = json.optInt("sex");
        // Province and city use a null fallback, and the literal text null in any letter case is
        // also turned into null, so getLocation only has to test for null.
        province = json.optString("province", null);
        if ("null".equalsIgnoreCase(province)) {
            province = null;
        }
        city = json.optString("city", null);
        if ("null".equalsIgnoreCase(city)) {
            city = null;
        }
        phone = json.optString("phone");
        time = json.optLong("time");
        contactFlag = json.optInt("contactFlag");
    }

    /**
     * Treats null, empty strings and the exact text null as blank.
     */
    private static boolean isBlank(String string) {
        return TextUtils.isEmpty(string) || "null".equals(string);
    }

    @Override
    public String getAvatarUrl() {
        return headUrl;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void updateStatus(String statusSource, String statusText, long statusTime) {
        // Null, whitespace-only or null-text statuses are dropped before any timestamp check.
        if (statusText == null || "".equals(statusText.trim()) || "null".equals(statusText.trim())) {
            return;
        }

        // 只有状态较新的才更新
        if (this.statusTime == 0 || statusTime > this.statusTime) {
            this.statusTime = statusTime;
            this.statusText = statusText;
            this.statusSource = statusSource;
        }
    }

    public void setInterests(List interests) {
        this.interests = interests;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List getInterests() {
        return interests;
    }

    public int getContactFlag() {
        return contactFlag;
    }

    public int getId() {
        return id;
    }

    public String getDisplayName() {
        if (!isBlank(nickname)) {
            return nickname;
        } else if (!isBlank(name)) {
            return name;
        } else {
            // With both names blank and id 42, the result is the text 42.
            return String.valueOf(id);
        }
    }

    public String getBirthday() {
        return birthday;
    }

    public int getSex() {
        return sex;
    }

    public String getLocation() {
        if (province == null) {
            if (city == null) {
                return "";
            }
            return city;
        } else {
            if (city == null) {
                return province;
            }
            // Province A and city B give A--B; with only one present that one is returned, and
            // with neither an empty string.
            return province + "--" + city;
        }
    }

    public long getTime() {
        return time;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getStatusSource() {
        return statusSource;
    }

    public String getRemark() {
        return remark;
    }
}
