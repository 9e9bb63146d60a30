/*
 * Downloads the organization list of provinces and their cities and hands the parsed result to the
 * UI. The type chosen at construction selects both the parsing depth and the receiver. Types 1 and
 * 2 report to the activity and use a wait dialog. Type 3 reports to the fragment and has no
 * dialog, which is why every dialog use is null-checked. A network failure returns the sentinel
 * "exception", and a JSON failure shows the JSON-error toast.
 */
package cn.egame.terminal.snsplatform.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.activitys.HomeUserInfoActivity;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.fragments.FriendSearchFragment;
import cn.egame.terminal.snsplatform.image.HttpImageLoader;
import cn.egame.terminal.snsplatform.log.DialogUtils;
import cn.egame.terminal.snsplatform.log.ToastUtils;
import cn.egame.terminal.snsplatform.model.City;
import cn.egame.terminal.snsplatform.model.Province;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CityListTask extends AsyncTask {
	private ProgressDialog progressDialog;
	private HomeUserInfoActivity activity;
	private FriendSearchFragment fragment;
	/**
	 * Only values 1, 2 and 3 are handled in onPostExecute, and any other value parses the array
	 * and calls no receiver.
	 */
	private int type = 1;

	public CityListTask(HomeUserInfoActivity activity, int type) {
		super();
		this.activity = activity;
		this.type = type;
		this.progressDialog = DialogUtils.createWaitDialog(this.activity);
	}

	/**
	 * Builds no progress dialog, so progressDialog stays null for this type-3 task, and activity
	 * is also null.
	 */
	public CityListTask(FriendSearchFragment fragment) {
		super();
		this.fragment = fragment;
		this.type = 3;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		String result = "";
		try {
			String url = ApiUrls.organizationUrl();
			result = HttpImageLoader.fetchContent(url);
		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			result = "exception";
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		result = (String) result;
		super.onPostExecute(result);
		if ("exception".equals(result)) {
			ToastUtils.showToast(R.string.egame_net_error);
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		} else {
			try {
				List<Province> provinces = new ArrayList<Province>();
				JSONObject json = new JSONObject(result.toString());
				JSONArray ext = json.getJSONArray("ext");
				// The cases need different receivers: activity must be set for types 1 and 2, and
				// fragment for type 3.
				switch (type) {
				case 1:
					for (int i = 0; i < ext.length(); i++) {
						List<City> cities = new ArrayList<City>();
						JSONObject info = ext.getJSONObject(i);
						// Each province object must hold a "citys" array, otherwise getJSONArray
						// throws and the JSON-error toast is shown.
						JSONArray jsonArray = info.getJSONArray("citys");
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject city = jsonArray.getJSONObject(j);
							cities.add(new City(city));
						}
						provinces.add(new Province(info, cities));
					}
					if (progressDialog != null) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
					activity.showCityDialog(provinces);
					break;

				// Builds provinces without cities, using the Province(info) constructor, and
				// passes them to the school dialog.
				case 2:
					for (int i = 0; i < ext.length(); i++) {
						JSONObject info = ext.getJSONObject(i);
						provinces.add(new Province(info));
					}
					if (progressDialog != null) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
					activity.showSchoolDialog(provinces);
					break;
				// Parses exactly like type 1 but binds to the fragment, and has no dialog to
				// dismiss.
				case 3:
					for (int i = 0; i < ext.length(); i++) {
						List<City> cities = new ArrayList<City>();
						JSONObject info = ext.getJSONObject(i);
						JSONArray jsonArray = info.getJSONArray("citys");
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject city = jsonArray.getJSONObject(j);
							cities.add(new City(city));
						}
						provinces.add(new Province(info, cities));
					}
					fragment.bindProvinces(provinces);
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
				if (progressDialog != null) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
				ToastUtils.showToast(R.string.egame_json_error);
			}
		}

	}

	@Override
	protected final void onPreExecute() {
		// The fragment constructor leaves the dialog null, so type-3 tasks start with nothing on
		// screen.
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

}
