/*
 * Fetches a comma-separated list of names for a keyword and fills a caller-owned list backing a
 * SimpleAdapter. The list passed to the constructor replaces the field's initial empty list, so
 * the adapter sees the new rows once notifyDataSetChanged runs. A wait dialog is shown in
 * onPreExecute and dismissed on every outcome. A network failure is signalled by the sentinel
 * string "exception" and shows a network-error toast.
 */
package cn.egame.terminal.snsplatform.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.SimpleAdapter;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.activitys.HomeUserInfoActivity;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.image.HttpImageLoader;
import cn.egame.terminal.snsplatform.log.DialogUtils;
import cn.egame.terminal.snsplatform.log.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class CaptainListTask extends AsyncTask {
    private SimpleAdapter adapter;
    private ProgressDialog progressDialog;
    private String keyword;
    private List captains = new ArrayList();

    public CaptainListTask(HomeUserInfoActivity activity,
                           SimpleAdapter adapter, List list, String keyWord) {
        super();
        this.adapter = adapter;
        this.keyword = keyWord;
        this.captains = list;
        progressDialog = DialogUtils.createWaitDialog(activity);
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        String result;
        try {
            result = HttpImageLoader.fetchContent(ApiUrls.schoolLetterUrl()
                    + keyword);
        } catch (Exception e) {
            e.printStackTrace();
            // This sentinel tells onPostExecute to show the network-error toast rather than try to
            // parse JSON.
            result = "exception";
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        result = (String) result;
        super.onPostExecute(result);
        if ("exception".equals(result)) {
            progressDialog.dismiss();
            ToastUtils.showToast(R.string.egame_net_error);
        } else {
            try {

                // The list is cleared before parsing, so a JSON error leaves it empty, and the
                // adapter is still notified in the catch block.
                captains.clear();
                JSONObject json = new JSONObject(result.toString());
                // If "ext" is missing, ext is null and the next call throws. That is caught below,
                // and the JSON-error toast is shown.
                JSONObject ext = json.optJSONObject("ext");
                String shortName = ext.optString("shortName");
                String str = shortName.toString();
                // For example, shortName "a,b" gives two rows, {captain=a} and {captain=b}. An
                // empty shortName still gives one row holding "".
                String[] strList = str.split(",");
                for (int i = 0; i < strList.length; i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("captain", strList[i]);
                    captains.add(map);

                }
                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
                ToastUtils.showToast(R.string.egame_json_error);
            }
        }

    }

    @Override
    protected final void onPreExecute() {
        progressDialog.show();
    }

}
