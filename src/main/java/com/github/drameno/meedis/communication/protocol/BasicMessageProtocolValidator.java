/*
 * Parses a JSON string into a Message with Gson and, when parsing does not throw, stores a new
 * MessageContext holding that message and an empty map in the thread-local wrapper, where
 * subclasses read it back. Any exception during parsing makes validate return false. The protected
 * assertion helpers throw a plain Throwable carrying the given text, so callers must catch
 * Throwable rather than Exception.
 */
package com.github.drameno.meedis.communication.protocol;

import com.github.drameno.meedis.communication.msg.Message;
import com.github.drameno.meedis.communication.process.ContextThreadLocalWrapper;
import com.github.drameno.meedis.communication.process.MessageContext;
import com.google.gson.Gson;

import java.util.HashMap;

public class BasicMessageProtocolValidator implements MessageProtocolValidator {

    public boolean validate(String messageStr) {
        try {
            Gson gson = new Gson();
            Message message = gson.fromJson(messageStr, Message.class);
            // The context is set only after fromJson returns, so on a parse failure the thread
            // keeps whatever context it had before.
            ContextThreadLocalWrapper.set(new MessageContext(message, new HashMap<>()));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    protected void assertNotNull(Object object, String message) throws Throwable {
        if (object == null) {
            throw new Throwable(message);
        }
    }

    /**
     * Passes when at least one argument is non-null; a null array, zero arguments or all-null
     * arguments all throw.
     */
    protected void assertEitherNotNull(String message, Object... objects) throws Throwable {
        if (objects == null) {
            throw new Throwable(message);
        }
        boolean notNull = false;
        for (Object object : objects) {
            if (object != null) {
                notNull = true;
                break;
            }
        }
        if (!notNull) {
            throw new Throwable(message);
        }
    }

    /**
     * Throws on a null array or on the first null element; calling it with zero arguments passes.
     */
    protected void assertAllNotNull(String message, Object... objects) throws Throwable {
        if (objects == null) {
            throw new Throwable(message);
        }
        for (Object object : objects) {
            if (object == null) {
                throw new Throwable(message);
            }
        }
    }
}
