/*
 * Common state for queue listeners: the Redis command handle, the queue name that subclasses
 * block-pop from, and the pop timeout. Subclasses pass all three to brpop in listen.
 */
package com.github.drameno.meedis.communication.listen;

import redis.clients.jedis.JedisCommands;

public abstract class BaseMsgListener implements MsgListener {

    protected JedisCommands jedisCommands;
    protected String listenQueue;
    /**
     * Seconds handed to BRPOP; with Redis a value of 0 blocks with no time limit.
     */
    protected int timeout;

    /**
     * Leaves the handle and queue null and the timeout 0, so the setters must be called before
     * listen.
     */
    public BaseMsgListener() {
    }

    public BaseMsgListener(JedisCommands jedisCommands, String listenQueue, int timeout) {
        this.jedisCommands = jedisCommands;
        this.listenQueue = listenQueue;
        this.timeout = timeout;
    }

    public String getListenQueue() {
        return listenQueue;
    }

    public void setListenQueue(String listenQueue) {
        this.listenQueue = listenQueue;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public JedisCommands getJedisCommands() {
        return jedisCommands;
    }

    public void setJedisCommands(JedisCommands jedisCommands) {
        this.jedisCommands = jedisCommands;
    }
}
