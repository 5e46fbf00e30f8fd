/*
 * Contract for a receiver that waits on a queue for messages.
 */
package com.github.drameno.meedis.communication.listen;

import com.github.drameno.meedis.communication.msg.Message;

public interface MsgListener {

    Message listen();

}
