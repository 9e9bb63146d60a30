/*
 * Builds a visitor list in three passes: profile entries from main.content become GameSummary
 * objects, ref_games is indexed by gid, and ref_game_links, keyed by u_ plus the visitor id,
 * attaches the first linked game to each visitor.
 */
package cn.egame.terminal.snsplatform.model.parser;

import cn.egame.terminal.snsplatform.model.GameSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VisitorParser {

    public static ArrayList parseVisitors(JSONObject json) throws JSONException {
        ArrayList<GameSummary> games = new ArrayList<GameSummary>();

        Map<Integer, JSONObject> other = new HashMap<Integer, JSONObject>();

        JSONArray mainArray = json.getJSONObject("main").getJSONArray("content");
        for (int i = 0; i < mainArray.length(); i++) {
            JSONObject objectMain = mainArray.getJSONObject(i);
            // GameSummary fields are reused for profile data: nickname goes to title, sex to rank,
            // birthday to summary, city to subCategory and province to category.
            GameSummary game = new GameSummary();
            game.shortName = objectMain.optString("name", "");
            game.gameId = objectMain.optInt("id");
            game.title = objectMain.optString("nickname", "");
            game.rank = objectMain.optInt("sex");
            game.summary = objectMain.optString("birthday", "");
            game.subCategory = objectMain.optString("city", "");
            game.category = objectMain.optString("province", "");
            game.iconUrl = objectMain.optString("head_url", "");

            game.updateTime = objectMain.optLong("visitorTime");
            games.add(game);
        }

        // ref_games is required; entries without gid are stored under 0, and a repeated gid keeps
        // the later entry.
        JSONArray refGames = json.getJSONArray("ref_games");
        for (int i = 0; i < refGames.length(); i++) {
            JSONObject objectParse = refGames.getJSONObject(i);
            other.put(objectParse.optInt("gid"), objectParse);
        }

        JSONObject refLinks = json.getJSONObject("ref_game_links");
        for (GameSummary game : games) {
            String key = "u_" + game.gameId;
            // A visitor with id 15 is linked through the key u_15; a missing or empty array leaves
            // versionCode, fileSize and displayName unset.
            JSONArray array = refLinks.optJSONArray(key);
            if (array != null && array.length() > 0) {
                // Only the first link is used: its gid goes to versionCode and its lastTime to
                // fileSize, and that gid then selects the game name.
                JSONObject objectTime = array.getJSONObject(0);
                game.versionCode = objectTime.optInt("gid");
                game.fileSize = objectTime.optLong("lastTime");

                JSONObject objectRefGames = other.get(game.versionCode);
                // When the linked gid is not in ref_games, displayName is left unchanged.
                if (objectRefGames != null) {
                    game.displayName = objectRefGames.optString("name", "");
                }
            }
        }

        other.clear();
        return games;
    }
}
