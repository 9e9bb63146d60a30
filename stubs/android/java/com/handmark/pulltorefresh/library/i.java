package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh library (served only as an apklib): the refresh listener the
 * dynamic feed registers. a() runs when the user pulls the list down and lets go.
 */
public interface i {
	void a();
}
