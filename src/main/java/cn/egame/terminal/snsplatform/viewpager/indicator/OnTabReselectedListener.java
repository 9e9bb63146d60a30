package cn.egame.terminal.snsplatform.viewpager.indicator;

/**
 * Listener held by TabPageIndicator for clicks on the already selected tab.
 */
public interface OnTabReselectedListener {
}
