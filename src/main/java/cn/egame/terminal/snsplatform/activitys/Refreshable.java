/*
 * Contract for activities that reload their content on request, as CommunityLoginCallback uses
 * after a login.
 */
package cn.egame.terminal.snsplatform.activitys;

public interface Refreshable {
    public void refresh();
}
