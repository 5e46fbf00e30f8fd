/*
 * Keeps one MessageContext per thread, so listener and validation code running on the same thread
 * share the current message. get returns null when nothing is set, and unset clears the slot.
 */
package com.github.drameno.meedis.communication.process;

public class ContextThreadLocalWrapper {

    private static final ThreadLocal<MessageContext> messageContextTL = new ThreadLocal<>();

    public static void set(MessageContext messageContext) {
        messageContextTL.set(messageContext);
    }

    public static void unset() {
        messageContextTL.remove();
    }

    public static MessageContext get() {
        return messageContextTL.get();
    }

}
