/*
 * Holds an item with an integer sort order and a selected flag.
 */
package cn.egame.terminal.widgets;

/**
 * 有序的Item
 * 
 */
final class OrderedItem {
	Object item;

	int order;

	boolean selected;
}
