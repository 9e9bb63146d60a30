package cn.egame.terminal.snsplatform.viewpager.indicator;

/**
 * 点击当前tab页面的回调监听器
 */
public interface TabReselectListener {
}
