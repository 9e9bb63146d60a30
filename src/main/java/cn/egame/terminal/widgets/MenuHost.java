package cn.egame.terminal.widgets;

/**
 * A screen shown in a SlidingMenu that has its own horizontal scroller: a touch inside it is left to
 * the screen instead of dragging the menu.
 */
public interface MenuHost {
	boolean isTouchInside(float y);
}
