/*
 * Holds one chat text message, filled by TextMessageParser, and orders messages by update time.
 */
package cn.egame.terminal.snsplatform.model;

import java.text.Collator;

public final class TextMessage implements Model, Comparable {
    public int contentType;
    public String content;
    public long msgId;
    public int status;
    public long updateStamp;
    public long senderId;
    public long receiverId;

    public TextMessage() {
        // msgId starts at -1 until a parser assigns the server id.
        msgId = -1;
    }

    @Override
    public int compareTo(Object another) {
        TextMessage textMessage = (TextMessage) another;
        // Compares the stamps as decimal text with the default collator; stamps with the same
        // number of digits order as numbers, so 1700 comes before 1800.
        return Collator.getInstance().compare(new StringBuilder(String.valueOf(this.updateStamp)).toString(),
                new StringBuilder(String.valueOf(textMessage.updateStamp)).toString());
    }
}
