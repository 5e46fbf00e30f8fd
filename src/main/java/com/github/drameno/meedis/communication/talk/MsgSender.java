/*
 * Contract for delivering a Message to a named queue.
 */
package com.github.drameno.meedis.communication.talk;

import com.github.drameno.meedis.communication.msg.Message;

public interface MsgSender {
    void sendMsg(Message msg, String queue);
}
