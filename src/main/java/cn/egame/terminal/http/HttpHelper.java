/*
 * Starts GET and POST requests, each on a new thread running a RequestTask, and all of them share
 * one thread-safe Apache HttpClient. Results and errors reach the caller through the listener
 * passed with the request, posted through the Handler created here. A null or empty URL starts
 * nothing and returns null. Otherwise the request object is returned after its thread has started.
 */
package cn.egame.terminal.http;

import android.os.Handler;
import android.text.TextUtils;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpHelper
{
	final HttpClient client;
	final Handler handler;
	public HttpHelper()
	{
		HttpClient httpclient = new DefaultHttpClient();
		HttpParams params = httpclient.getParams();
		// Allows 10 s to connect and 15 s of read inactivity before timing out. Both settings go
		// into the params that the final client also uses.
		HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
		HttpConnectionParams.setSoTimeout(params, 15 * 1000);
		
		// The first client only supplies its params and scheme registry. The pooled thread-safe
		// manager built from them lets the concurrent RequestTask threads share one client.
		final SchemeRegistry schemeRegistry = httpclient.getConnectionManager()
			.getSchemeRegistry();
		ThreadSafeClientConnManager connManager =
				new ThreadSafeClientConnManager(params, schemeRegistry);
		client = new DefaultHttpClient(connManager, params);
		// The Handler binds to the looper of the constructing thread, so callbacks run there.
		// Constructing this class on a thread without a looper throws.
		handler = new Handler();
	}
	
	private static StringBuilder toBuilder(String url)
	{
		StringBuilder sb;
		sb = new StringBuilder(url);
		return sb;
	}
	
	private void execute(final ErrorListener listener, HttpUriRequest httpRequest)
	{
		RequestTask task = new RequestTask(this, listener, httpRequest);
		// Each request gets a fresh thread, and nothing limits how many run at once.
		new Thread(task).start();
	}
	
	public final HttpGet get(String url,ErrorListener listener)
	{
		HttpGet httpRequest = null;
		// For a null or empty URL, no request is built or sent, and the caller gets null.
		if (TextUtils.isEmpty(url))
			return null;
		StringBuilder sb = toBuilder(url);
		String urlStr = sb.toString();
		httpRequest = new HttpGet(urlStr);
		execute(listener, httpRequest);
		// Returned after the thread starts, so the request may already be in flight.
		return httpRequest;
	}
	
	public final HttpPost post(String url,ErrorListener listener)
	{
		HttpPost httpRequest = null;
		if (TextUtils.isEmpty(url))
			return null;
		StringBuilder sb = toBuilder(url);
		String urlStr = sb.toString();
		httpRequest = new HttpPost(urlStr);
		execute(listener, httpRequest);
		return httpRequest;
	}
}
