/*
 * Serialises a Message to JSON with Gson and pushes it onto the head of the named Redis list. The
 * JedisCommands must be supplied through the constructor or setter before sendMsg is called.
 */
package com.github.drameno.meedis.communication.talk;

import com.github.drameno.meedis.communication.msg.Message;
import com.google.gson.Gson;

import redis.clients.jedis.JedisCommands;

public class BasicMsgSender implements MsgSender {

    /**
     * Protected so subclasses can issue extra commands on the same connection.
     */
    protected JedisCommands jedisCommands;

    public BasicMsgSender() {
    }

    public BasicMsgSender(JedisCommands jedisCommands) {
        this.jedisCommands = jedisCommands;
    }

    public JedisCommands getJedisCommands() {
        return jedisCommands;
    }

    public void setJedisCommands(JedisCommands jedisCommands) {
        this.jedisCommands = jedisCommands;
    }

    @Override
    public void sendMsg(Message msg, String queue) {
        jedisCommands.lpush(queue, new Gson().toJson(msg));
    }
}
