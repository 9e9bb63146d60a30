/*
 * Receives the exception when a request, or parsing its response, fails.
 */
package cn.egame.terminal.http;

public interface ErrorListener
{
	void onError(Exception error);
}
