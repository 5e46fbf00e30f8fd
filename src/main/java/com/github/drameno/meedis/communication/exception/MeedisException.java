/*
 * Checked exception that MsgProcessor.process may throw. Each constructor passes its arguments
 * unchanged to the matching Exception constructor.
 */
package com.github.drameno.meedis.communication.exception;

public class MeedisException extends Exception {

    public MeedisException(String message) {
        super(message);
    }

    public MeedisException(String message, Throwable cause) {
        super(message, cause);
    }

    public MeedisException(Throwable cause) {
        super(cause);
    }

    public MeedisException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
