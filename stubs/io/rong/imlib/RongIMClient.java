// Stand-in for the RongCloud RongIMClient: keeps the messages sent in this process, a conversation
// for each target, in memory.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    private final Map<String, List<MessageContent>> conversations = new HashMap<>();

    public enum ErrorCode {
        TOKEN_INCORRECT
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
    }

    /**
     * This stub never calls the callback and ignores the type and push arguments, unlike the
     * RongCloud SDK, which reports send results through the callback.
     */
    public synchronized void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
            String pushContent, String pushData, SendMessageCallback callback) {
        List<MessageContent> messages = conversations.get(targetId);
        if (messages == null) {
            messages = new ArrayList<>();
            conversations.put(targetId, messages);
        }
        messages.add(content);
    }

    /** The messages sent to the target so far, oldest first. */
    public synchronized List<MessageContent> getMessages(String targetId) {
        List<MessageContent> messages = conversations.get(targetId);
        return messages == null ? new ArrayList<>() : new ArrayList<>(messages);
    }
}
