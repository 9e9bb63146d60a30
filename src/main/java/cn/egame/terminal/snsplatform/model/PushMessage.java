/*
 * Plain holder for one push entry's type code and content, filled by PushParser.
 */
package cn.egame.terminal.snsplatform.model;

public final class PushMessage {
    public int type;
    public String content;

    @Override
    public String toString() {
        return "PushType: " + type + " Content: " + content;
    }
}
