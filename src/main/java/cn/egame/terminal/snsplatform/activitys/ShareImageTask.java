/*
 * Downloads the game's avatar in the background, writes it to an app file, then fills the
 * activity's send intent and starts it. downloadPicture returns "" on success and "error" on any
 * exception. onPostExecute attaches the downloaded file as the stream only on success. When
 * shareWhat is 3, the scorecard file is used as the stream instead. savedFile passes the result
 * from the background step to the UI step.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import cn.egame.terminal.snsplatform.model.DisplayItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ShareImageTask extends AsyncTask {
	private File picFile;

	private URL picUrl;

	private File savedFile;

	private DisplayItem target;

	final SdkGameShareActivity activity;

	public ShareImageTask(SdkGameShareActivity sdkgamesharectivity,
			DisplayItem displayitem) {
		activity = sdkgamesharectivity;
		target = displayitem;
	}

	/**
	 * Every exception, from URL parsing through the file write, is caught and turned into "error",
	 * so doInBackground itself never throws.
	 */
	private String downloadPicture() {
		String s1;
		try {
			String s = "";
			picUrl = new URL(activity.gameInfo.getAvatarUrl());
			picFile = new File(SdkGameShareActivity.picPath);
			// An existing file at picPath is deleted before the download starts.
			if (picFile.exists()) {
				picFile.delete();
			}
			HttpURLConnection httpurlconnection = (HttpURLConnection) picUrl
					.openConnection();
			httpurlconnection.setRequestMethod("GET");
			// Sets a 5000 ms read timeout, so a stalled read throws and the task yields "error".
			httpurlconnection.setReadTimeout(5000);
			InputStream inputstream = null;
			byte abyte0[];
			try {
				inputstream = httpurlconnection.getInputStream();
				abyte0 = readStream(inputstream);
			} finally {
				if (inputstream != null)
					inputstream.close();
				httpurlconnection.disconnect();
			}
			// World-readable, so the share target can open the file
			FileOutputStream fileoutputstream = activity.openFileOutput(
					"pic.jpg", Context.MODE_WORLD_READABLE);
			fileoutputstream.write(abyte0);
			fileoutputstream.close();
			// savedFile is set only after the write finishes, and onPostExecute reads it only when
			// the result is not "error".
			savedFile = new File(SdkGameShareActivity.picPath);
			s1 = s;
		} catch (Exception exception) {
			exception.printStackTrace();
			s1 = "error";
		}
		return s1;
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes it. For example,
	 * 2500 bytes take reads of 1024, 1024 and 452, and a final read returns -1.
	 */
	private static byte[] readStream(InputStream inputstream)
			throws IOException {
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		byte abyte0[] = new byte[1024];
		do {
			int i = inputstream.read(abyte0);
			if (i == -1)
				break;
			bytearrayoutputstream.write(abyte0, 0, i);
		} while (true);
		inputstream.close();
		return bytearrayoutputstream.toByteArray();
	}

	protected final Object doInBackground(Object aobj[]) {
		return downloadPicture();
	}

	protected final void onPostExecute(Object obj) {
		String s = (String) obj;
		super.onPostExecute(s);
		if (!s.equals("error"))
			activity.sendIntent.putExtra("android.intent.extra.STREAM", Uri
					.parse((new StringBuilder()).append("file://")
							.append(savedFile.getAbsolutePath()).toString()));
		// With shareWhat 3, the scorecard path replaces any avatar stream set above, because
		// putExtra with the same key overwrites the earlier value.
		if (activity.shareWhat == 3) {
			activity.sendIntent
					.putExtra(
							"android.intent.extra.STREAM",
							Uri.parse((new StringBuilder())
									.append("file://")
									.append(activity.scorecardPath)
									.toString()));
		}

		activity.sendIntent.setType("image/*");
		activity.sendIntent.putExtra("sms_body", target.getFooter());
		activity.sendIntent.putExtra("android.intent.extra.SUBJECT", "Share");
		activity.sendIntent.putExtra("android.intent.extra.TEXT",
				target.getFooter());
		// The target's subtitle is used as the package name and its description as the class name,
		// so the intent opens that exact component.
		activity.sendIntent.setClassName(target.getSubtitle(),
				target.getDescription());
		activity.startActivity(activity.sendIntent);
    }
}
