package com.github.drameno.meedis.communication.process;

import com.github.drameno.meedis.communication.msg.Message;

import java.util.Map;

/**
 * The message being handled on the current thread, with a map of attributes beside it. Set by the
 * validators and held by ContextThreadLocalWrapper.
 */
public class MessageContext {

    private Message message;
    private Map<String, Object> attributes;

    public MessageContext(Message message, Map<String, Object> attributes) {
        this.message = message;
        this.attributes = attributes;
    }

    public Message getMessage() {
        return message;
    }
}
