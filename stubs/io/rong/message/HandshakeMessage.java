// Stand-in for the RongCloud HandshakeMessage: opens a customer-service conversation.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class HandshakeMessage extends MessageContent {

    @Override
    public String toString() {
        return "Customer service connected";
    }
}
