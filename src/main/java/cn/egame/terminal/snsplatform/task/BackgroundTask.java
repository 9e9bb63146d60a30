package cn.egame.terminal.snsplatform.task;

import android.os.AsyncTask;

/**
 * Base of the upload and avatar tasks: string parameters in, one result object out.
 */
public abstract class BackgroundTask extends AsyncTask<String, Integer, Object> {

	/**
	 * Returns null by default. Subclasses override this or doInBackground.
	 */
	protected String parseResponse(String... params) {
		return null;
	}

	@Override
	protected Object doInBackground(String... params) {
		return parseResponse(params);
	}

	public void cancelRequest() {
	}

	public void abort() {
		cancelRequest();
	}
}
