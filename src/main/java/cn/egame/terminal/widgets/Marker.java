/*
 * Empty interface that declares no methods.
 */
package cn.egame.terminal.widgets;

interface Marker {
}
