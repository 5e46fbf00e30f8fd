/*
 * Contract for checking a raw message string, returning true when it is acceptable.
 */
package com.github.drameno.meedis.communication.protocol;

public interface MessageProtocolValidator {
    boolean validate(String messageStr);

}
