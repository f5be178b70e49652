// Stand-in for the RongCloud TextMessage: a message of text that the user typed.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    private final String content;

    public TextMessage(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content;
    }
}
