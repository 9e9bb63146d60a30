/*
 * Orders OrderedItem objects by their order field, smallest first, by subtracting one order from
 * the other.
 */
package cn.egame.terminal.widgets;

import java.util.Comparator;

/**
 * 按order升序比较OrderedItem
 * 
 */
final class OrderComparator implements Comparator {
	@Override
	public final int compare(Object arg0, Object arg1) {
		OrderedItem elm0 = (OrderedItem) arg0;
		OrderedItem elm1 = (OrderedItem) arg1;
		return elm0.order - elm1.order;
	}
}
