package cn.egame.terminal.snsplatform.task;

import android.os.AsyncTask;

/**
 * 基类异步加载任务.
 * 
 */
public abstract class BaseTask extends AsyncTask {

	/**
	 * Returns null by default. Subclasses override this instead of doInBackground, which forwards
	 * its params here.
	 */
	protected String runInBackground(final String... params) {
		return null;
	}

	@Override
	protected Object doInBackground(final Object... params) {
		return this.runInBackground((String[]) params);
	}

	public abstract void onLoaded();
}
