/*
 * Marks a listener for which RequestTask posts a RawDelivery instead of parsing the body.
 */
package cn.egame.terminal.http;

public interface RawListener extends ErrorListener
{
}
