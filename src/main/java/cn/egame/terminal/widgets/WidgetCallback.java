/*
 * Public empty interface that declares no methods or constants.
 */
package cn.egame.terminal.widgets;

public interface WidgetCallback {
}
