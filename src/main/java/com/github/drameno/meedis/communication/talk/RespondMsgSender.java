/*
 * Sends a reply message as the parent does, and then sets the queue's expiry in seconds from the
 * message's timeout entry.
 */
package com.github.drameno.meedis.communication.talk;

import com.github.drameno.meedis.Const;
import com.github.drameno.meedis.communication.msg.Message;
import com.google.gson.Gson;

import redis.clients.jedis.JedisCommands;

public class RespondMsgSender extends BasicMsgSender {

    public RespondMsgSender() {
    }

    public RespondMsgSender(JedisCommands jedisCommands) {
        super(jedisCommands);
    }

    @Override
    public void sendMsg(Message msg, String queue) {
        // The timeout is parsed before the push, so a message lacking header, meta or map fails
        // with NullPointerException, and a missing or non-numeric entry fails with
        // NumberFormatException; in both cases nothing is pushed.
        int timeout = Integer.parseInt(msg.getHeader()
                .getMsgMeta().getMultiPartMap().get(Const.PHANTOM_LISTEN_QUEUE_TIMEOUT_KEY));
        this.jedisCommands.lpush(queue, new Gson().toJson(msg));
        // Expire runs after lpush so the list already exists; with timeout 30 an unread reply
        // queue is deleted 30 seconds later.
        this.jedisCommands.expire(queue, timeout);
    }
}
