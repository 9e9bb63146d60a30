package cn.egame.terminal.snsplatform.activitys;

import org.json.JSONObject;

import stub.StubServer;

/** The stand-in state the rank, score card and share tests expect, whatever the seed file holds. */
final class RankTestSupport {
    private RankTestSupport() {
    }

    /** Alice (1) and Bob (2) are friends, Bob and Carol (3) too; all three have played game 101. */
    static void seed(StubServer server) throws Exception {
        server.friends.clear();
        server.addFriendship(1, 2);
        server.addFriendship(2, 3);
        server.rank.scores.clear();
        server.rank.scores.add(score(1, 5200, 4100, 5400000, 12, "Fast hands"));
        server.rank.scores.add(score(2, 6100, 0, 1800000, 4, "Steady"));
        server.rank.scores.add(score(3, 3000, 3000, 600000, 2, "Beginner"));
    }

    private static JSONObject score(int uid, int score, int today, long onlineTime, int logins, String review) throws Exception {
        return new JSONObject().put("gid", 101).put("uid", uid).put("score", score).put("today", today)
                .put("last_time", 1700000000000L).put("count_flowers", 1).put("online_time", onlineTime)
                .put("logins", logins).put("review", review);
    }
}
