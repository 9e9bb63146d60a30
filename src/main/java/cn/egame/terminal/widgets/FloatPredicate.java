/*
 * One test on a float value, true when the value is accepted.
 */
package cn.egame.terminal.widgets;

public interface FloatPredicate {
	boolean accept(float val);
}
