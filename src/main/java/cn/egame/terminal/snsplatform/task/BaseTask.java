/*
 * Base AsyncTask whose doInBackground hands its parameters to runInBackground, a String-typed hook
 * that subclasses override.
 */
package cn.egame.terminal.snsplatform.task;

import android.os.AsyncTask;

import java.util.Arrays;

/**
 * 基类异步加载任务.
 * 
 */
public abstract class BaseTask extends AsyncTask {

	protected String runInBackground(final String... params) {
		return null;
	}

	@Override
	protected Object doInBackground(final Object... params) {
		// Each param must be a String or null, because copying any other type into a String[]
		// throws ArrayStoreException.
		return this.runInBackground(params == null ? null : Arrays.copyOf(params, params.length, String[].class));
	}

	public abstract void onLoaded();
}
