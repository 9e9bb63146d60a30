package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh library: the refresh listener the comment list registers.
 * a() runs when the user pulls the list down and lets go.
 */
public interface j {
	void a();
}
