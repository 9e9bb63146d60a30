/*
 * Base for list entries that expose an image URL, which may be null.
 */
package cn.egame.terminal.snsplatform.model;

public abstract class BaseItem {
    public abstract String getAvatarUrl();
}
