/*
 * Application callback that maps a request payload string to a result string or throws
 * MeedisException.
 */
package com.github.drameno.meedis.communication.process;

import com.github.drameno.meedis.communication.exception.MeedisException;

public interface MsgProcessor {

    String process(String payload) throws MeedisException;

}
