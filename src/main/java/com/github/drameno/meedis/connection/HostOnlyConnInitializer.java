/*
 * Creates a new JedisPool or a new Jedis connection for the stored host on every call, using Jedis
 * defaults for port and settings; nothing is cached or reused.
 */
package com.github.drameno.meedis.connection;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

public class HostOnlyConnInitializer implements ConnInitializer {

    private String host;

    public HostOnlyConnInitializer(String host) {
        this.host = host;
    }

    @Override
    public JedisPool initJedisPool() {
        return new JedisPool(host);
    }

    @Override
    public Jedis initJedis() {
        return new Jedis(host);
    }
}
