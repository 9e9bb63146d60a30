/*
 * Keeps download task ids in the private "cn_egame_sns_down" preferences file under two keys. One
 * holds the current upgrade task id as a long, where -1 means none. The other holds a list of task
 * ids as a JSON array string. Setting a real upgrade id also appends it to that list, while
 * clearing only resets the single id and leaves the list untouched. Every write is committed
 * synchronously before the method returns.
 */
package cn.egame.terminal.snsplatform.server.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.egame.terminal.snsplatform.SnsApp;

import org.json.JSONArray;
import org.json.JSONException;

public final class DownloadPrefs {

    private static Context context = SnsApp.getInstance();

    /**
     * {@code long} only, upgrade task id, -1 if none.
     */
    public static long getUpgradeTaskId() {
        return context.getSharedPreferences("cn_egame_sns_down", Context.MODE_PRIVATE).getLong("id_upgrade_task", -1L);
    }

    public static void clearUpgradeTask() {
        setUpgradeTaskId(-1);
    }

    public static void setUpgradeTaskId(long id) {
        SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_sns_down", Context.MODE_PRIVATE).edit();
        editor.putLong("id_upgrade_task", id);
        editor.commit();

        // -1 is the "none" marker, so clearing the upgrade task never adds an entry to the list.
        if (id != -1) appendTaskId(id);
    }

    public static void appendTaskId(long id) {
        SharedPreferences prefs = context.getSharedPreferences("cn_egame_sns_down", Context.MODE_PRIVATE);
        String tasks = prefs.getString("id_array", null);
        JSONArray taskArray;
        // An absent or empty string starts a fresh array. Stored text that fails to parse makes
        // the method return without writing, and there is no duplicate check.
        if (!TextUtils.isEmpty(tasks)) {
            try {
                taskArray = new JSONArray(tasks);
            } catch (JSONException e) {
                return;
            }
        } else {
            taskArray = new JSONArray();
        }

        taskArray.put(id);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("id_array", taskArray.toString());
        editor.commit();
    }

    public static boolean removeTaskId(long id) {
        boolean removed = false;
        SharedPreferences prefs = context.getSharedPreferences("cn_egame_sns_down", Context.MODE_PRIVATE);
        String tasks = prefs.getString("id_array", null);
        if (!TextUtils.isEmpty(tasks)) {
            try {
                JSONArray taskArray = new JSONArray(tasks);

                JSONArray afterRemovalArray = new JSONArray();
                // Copies every entry except matches, so all copies of id are dropped: for [5,7,5]
                // and id 5 the saved array becomes [7] and the result is true.
                for (int i = 0; i < taskArray.length(); i++) {

                    if (taskArray.getInt(i) == id) {
                        removed = true;
                        continue;
                    }
                    afterRemovalArray.put(taskArray.getInt(i));
                }

                // Reached only after the whole loop succeeds, so a JSON error mid-loop returns the
                // flag without rewriting the stored list.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("id_array", afterRemovalArray.toString());
                editor.commit();
            } catch (JSONException e) {
                return removed;
            }
        }

        return removed;
    }

    public static boolean hasUpgradeTask() {
        return getUpgradeTaskId() != -1;
    }

}
