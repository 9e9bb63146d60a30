package cn.egame.terminal.snsplatform.server.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import cn.egame.terminal.snsplatform.SnsApp;

/**
 * Checks the server for a newer version of the app (UpdateCheckThread) and offers it (UpdateDialog).
 */
public final class UpdateManager {

	private static UpdateManager instance = null;

	static Context context;

	/** The check state: true while a check runs, so only one runs at a time. */
	private static volatile boolean checking = false;

	private UpdateManager() {
	}

	public static synchronized UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	/**
	 * Checks in the background. silent: the check on start, which tells nothing when there is no
	 * newer version or the check fails; otherwise (asked by the user) it waits a little and tells.
	 */
	public void checkUpdate(boolean silent) {
		if (checking) {
			return;
		}
		context = SnsApp.getInstance();
		new UpdateCheckThread(this, "UpdateCheckThread", silent).start();
	}

	/** A check starts. */
	static void clearCheckState() {
		checking = true;
	}

	/** The check has ended. */
	static void finishCheck(UpdateManager manager) {
		checking = false;
	}

	private static PackageInfo getPackageInfo() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	static int getVersionCode() {
		PackageInfo info = getPackageInfo();
		return info == null ? 0 : info.versionCode;
	}

	static String getCurrentVersionName() {
		PackageInfo info = getPackageInfo();
		return info == null ? "" : info.versionName;
	}

	static boolean isNewerVersion(int versionCode) {
		return versionCode > getVersionCode();
	}

	static boolean isForceUpdate(int isForce) {
		return isForce == 1;
	}

	/** A version offered by the server. */
	public static class UpdateItem implements Parcelable {
		public static final Parcelable.Creator CREATOR = new UpdateItemCreator();

		public String downloadUrl;
		public int newVersion;
		public String remark;
		public String versionName;
		public int isForce;
		public int fileSize;

		UpdateItem() {
		}

		UpdateItem(Parcel in) {
			downloadUrl = in.readString();
			newVersion = in.readInt();
			remark = in.readString();
			versionName = in.readString();
			isForce = in.readInt();
			fileSize = in.readInt();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeString(downloadUrl);
			out.writeInt(newVersion);
			out.writeString(remark);
			out.writeString(versionName);
			out.writeInt(isForce);
			out.writeInt(fileSize);
		}
	}
}
