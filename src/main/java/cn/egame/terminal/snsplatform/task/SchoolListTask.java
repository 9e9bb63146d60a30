/*
 * Fetches schools for a province and an initial letter, and rewrites a caller-owned list backing a
 * SimpleAdapter. The query string provinceId=...&schoolInitial=... is appended to the school-info
 * base URL. A wait dialog brackets the request. Network and JSON failures both show the
 * network-error toast.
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

import org.json.JSONArray;
import org.json.JSONObject;

public final class SchoolListTask extends AsyncTask {
	private SimpleAdapter adapter;
	private ProgressDialog progressDialog;
	private String provinceId;
	private String schoolInitial;
	private List schools = new ArrayList();

	public SchoolListTask(HomeUserInfoActivity activity,
			SimpleAdapter adapter, List list, String proviceId, String schoolInitial) {
		super();
		this.adapter = adapter;
		this.provinceId = proviceId;
		this.schools = list;
		this.schoolInitial=schoolInitial;
		progressDialog = DialogUtils.createWaitDialog(activity);

	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		String result;
		try {
		// Both values are concatenated as given and not URL-encoded.
		result = HttpImageLoader.fetchContent(ApiUrls.schoolInfoUrl()+"provinceId="+provinceId+"&schoolInitial="+schoolInitial);
		} catch (Exception e) {
			e.printStackTrace();
			progressDialog.dismiss();
			// This sentinel tells onPostExecute to take the network-error branch.
			result="exception";
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		result= (String)result;
		super.onPostExecute(result);
		if ("exception".equals(result)) {
			progressDialog.dismiss();
			ToastUtils.showToast(R.string.egame_net_error);
		} else {
			try {

				JSONObject json = new JSONObject(result.toString());
				// A missing code reads as -1. In that case the list and adapter are left
				// untouched, but the dialog is still dismissed.
				if (json.optInt("code", -1) != -1) {
					JSONArray jsonArray = json.getJSONArray("ext");
					// The list is cleared only after "ext" has been read successfully, so a
					// missing array keeps the previous rows.
					schools.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject info = jsonArray.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						// optString gives "" for a missing field, so every row has both keys.
						map.put("schoolName", info.optString("schoolName"));
						map.put("schoolId", info.optString("schoolId"));
						schools.add(map);
					}
					adapter.notifyDataSetChanged();
				}
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				progressDialog.dismiss();
				// JSON errors show the network-error message here, not the JSON-error one used by
				// other tasks.
				ToastUtils.showToast(R.string.egame_net_error);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		progressDialog.show();
	}

}
