/*
 * Marks a listener whose response body RequestTask parses as a JSON array.
 */
package cn.egame.terminal.http;

public interface JsonArrayListener extends ErrorListener
{
}
