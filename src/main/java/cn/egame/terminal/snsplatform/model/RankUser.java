/*
 * Represents one user in a game ranking, parsed from JSON, and orders users for display by score
 * and then by name. compareTo puts higher scores first and breaks ties with Chinese collation of
 * getDisplayName, which falls back from nickname to name.
 */
package cn.egame.terminal.snsplatform.model;

import android.text.TextUtils;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Locale;

import org.json.JSONObject;

public final class RankUser extends BaseItem implements Model, Comparable {
    private int id;
    private String headUrl;
    private String nickname;
    private String name;
    private int gender;
    private int score;
    private int flowerCount;
    private int totalCount;
    private int rank;
    private int preId;
    private String preNickname;
    private int gid;
    private long lastTime;
    private String rankUnit;
    private String phone;

    /**
     * Missing keys read as 0 for numbers and as an empty string for text, so no field is null
     * after construction.
     */
    public RankUser(JSONObject json) {
        id = json.optInt("id");
        gid = json.optInt("gid");
        preId = json.optInt("pre_id");
        gender = json.optInt("gender");
        headUrl = json.optString("head_url");
        nickname = json.optString("nickname");
        name = json.optString("name");
        score = json.optInt("score");
        flowerCount = json.optInt("count_flowers");
        totalCount = json.optInt("count_all");
        rank = json.optInt("count_rank");
        preNickname = json.optString("pre_nickname");
        phone = json.optString("phone");
        lastTime = json.optLong("last_time");
        rankUnit = json.optString("rank_unit");
    }

    @Override
    public String getAvatarUrl() {
        return headUrl;
    }

    public int getId() {
        return id;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    @Override
    public int compareTo(Object object) {
        // A null argument compares equal, and an argument that is not a RankUser throws
        // ClassCastException at this cast.
        RankUser another = (RankUser) object;
        if (another == null) {
            return 0;
        }

        // Descending score: with this.score 80 and another.score 95 the result is 15, so this user
        // sorts after the other.
        int result = another.score - this.score;
        if (result == 0) {
            // 分数相同的情况下, 按名称的汉字拼音进行排序
            Collator collator = Collator.getInstance(Locale.CHINA);
            CollationKey collationKey1 = collator.getCollationKey(this.getDisplayName());
            CollationKey collationKey2 = collator.getCollationKey(another.getDisplayName());
            return collationKey1.compareTo(collationKey2);
        }

        return result;
    }

    public String getDisplayName() {
        // A nickname stored as the literal text null counts as absent, and the plain name is shown
        // instead.
        boolean isAnonymous = TextUtils.isEmpty(nickname) || "null".equals(nickname);
        return isAnonymous ? name : nickname;
    }

    public int getScore() {
        return score;
    }

    public int getFlowerCount() {
        return flowerCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getRank() {
        return rank;
    }

    public String getPreNickname() {
        return preNickname;
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getRankUnit() {
        // Falls back to the unit 分 when the server sent no unit.
        return TextUtils.isEmpty(rankUnit) ? "分" : rankUnit;
    }
}
