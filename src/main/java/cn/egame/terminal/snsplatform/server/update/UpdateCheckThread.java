/*
 * Fetches upgrade information in the background and decides whether to show UpdateDialog. Silent
 * checks stay quiet unless the update is forced or preferences allow a prompt. User-started checks
 * wait two seconds, always show a newer version, and toast when no update is needed or the request
 * fails. Check state is cleared at the start, and finishCheck runs in finally on every outcome.
 */
package cn.egame.terminal.snsplatform.server.update;

import android.content.Intent;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.log.ToastUtils;
import cn.egame.terminal.snsplatform.http.HttpUtils;
import cn.egame.terminal.snsplatform.server.prefs.SnsPrefs;

import org.json.JSONObject;

/**
 * 异步检查升级
 * 
 * 
 */
final class UpdateCheckThread extends Thread {

	final UpdateManager manager;
	private final boolean silent;

	UpdateCheckThread(UpdateManager manager, String threadName,
			boolean isSilentMode) {
		super(threadName);
		this.manager = manager;
		this.silent = isSilentMode;
	}

	@Override
	public final void run() {
		UpdateManager.clearCheckState();
		// 主动检查时延迟访问升级接口
		if (!silent) {
			try {
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		try {
			// 检测接口地址追加versionCode校验
			StringBuilder upgradeUrl = new StringBuilder(
					String.valueOf(ServerUrls.getUpgradeUrl()));
			// The parameter is appended with no separator, so the upgrade URL is expected to end
			// in "?" or "&".
			upgradeUrl.append("version_code=").append(UpdateManager.getVersionCode());
			String result = HttpUtils.httpGet(upgradeUrl.toString());
			JSONObject json = new JSONObject(result);
			// Any code other than 0 ends the check with no toast, even when the user started it.
			if (json.optInt("code", -1) == 0) {
				JSONObject ext = json.getJSONObject("ext");
				JSONObject main = ext.optJSONObject("main");
				UpdateManager.UpdateItem newItem = new UpdateManager.UpdateItem();
				// Without a main block the item keeps its constructor defaults, and isNewerVersion
				// judges those.
				if (main != null) {
					newItem.downloadUrl = main.getString("downloadURL");
					newItem.newVersion = main.getInt("newVersion");
					newItem.remark = main.optString("remark");
					newItem.versionName = main.optString("versionName");
					newItem.isForce = main.optInt("isForce");
					newItem.fileSize = main.optInt("fileSize");
				}
				if (UpdateManager.isNewerVersion(newItem.newVersion)) {
					// 强制升级、偏好设置允许提示或主动检查时弹出升级框
					if (UpdateManager.isForceUpdate(newItem.isForce)
							|| SnsPrefs.shouldCheckUpdate()
							|| !silent) {
						Intent dialog = new Intent(UpdateManager.context,
								UpdateDialog.class);
						dialog.putExtra("update_item", newItem);
						dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						UpdateManager.context.startActivity(dialog);
					}
				} else {
					if (!silent) {
						ToastUtils.showToast(R.string.update_no_need);
					}
				}

			}
		} catch (Exception e) {
			// Network, JSON and missing-field errors all land here, including a main block that
			// lacks downloadURL or newVersion.
			Logger.logInfo("UpdateManager", e.getLocalizedMessage());
			if (!silent) {
				ToastUtils.showToast(R.string.update_checking_failed);
			}
		} finally {
			UpdateManager.finishCheck(this.manager);
		}
	}
}
