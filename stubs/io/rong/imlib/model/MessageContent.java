// Stand-in for the RongCloud MessageContent: a message of a conversation; its toString is what the
// ConversationFragment stand-in shows.
package io.rong.imlib.model;

public abstract class MessageContent {
}
