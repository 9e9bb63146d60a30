/*
 * Loads game categories for the hobby screen. It shows a progress dialog, fetches JSON in the
 * background, then builds Interest objects and the grid adapter on the main thread. The string
 * "exception" marks a failed fetch between the two steps.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.SimpleAdapter;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.model.Interest;
import cn.egame.terminal.snsplatform.image.HttpImageLoader;
import cn.egame.terminal.snsplatform.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HobbyLoadTask extends AsyncTask {
    private ProgressDialog progressDialog;
    final HomeSelectHobbyActivity activity;

    /**
     * The dialog is shown as soon as the task is constructed. onPostExecute dismisses it.
     */
    public HobbyLoadTask(HomeSelectHobbyActivity activity, HomeSelectHobbyActivity context) {
        this.activity = activity;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("请稍后");
        progressDialog.show();
    }

    private String fetchHobbyData() {
        String result;
        try {
            result = HttpImageLoader.fetchContent(ApiUrls.gameClassificationUrl());
        } catch (Exception e) {
            e.printStackTrace();
            activity.refreshViews();
            // Any exception is turned into the "exception" marker instead of being thrown out of
            // doInBackground.
            result = "exception";
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        return fetchHobbyData();
    }

    @Override
    protected final void onPostExecute(Object data) {
        String result = (String) data;
        super.onPostExecute(result);
        progressDialog.dismiss();
        // A failed fetch shows an error toast and closes the hobby screen. A body whose text is
        // exactly "exception" is handled the same way.
        if ("exception".equals(result)) {
            ToastUtils.showToast(R.string.egame_net_error);
            activity.refreshViews();
            activity.finish();
        } else {
            try {
                List interests = new ArrayList();
                // Each object in the "ext" array becomes one Interest. buildItemList turns them
                // into the maps the grid uses.
                JSONArray jsonArray = new JSONObject(result).getJSONArray("ext");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    interests.add(new Interest(jsonObject));
                }
                activity.interests = interests;
                activity.items = HomeSelectHobbyActivity.buildItemList(interests);
                // Each map's "img" and "info" values are bound to the icon and name views of a
                // grid cell.
                activity.adapter = new SimpleAdapter(activity, activity.items,
                        R.layout.egamesns_hobby_gametype_item, new String[]{
                        "img", "info"}, new int[]{R.id.m_type_icon,
                        R.id.m_type_name});

                activity.gameGrid.setAdapter(activity.adapter);
                activity.refreshViews();
                // restoreSelection runs after the adapter is set, so the previous choice can be
                // applied to the new items.
                activity.restoreSelection();
                return;
            } catch (Exception e) {
                // A parse error refreshes the views, but the screen stays open with whatever
                // adapter it had.
                activity.refreshViews();
                e.printStackTrace();
            }
        }
    }

}
