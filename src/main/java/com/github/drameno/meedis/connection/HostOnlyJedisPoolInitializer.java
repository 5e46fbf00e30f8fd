/*
 * Overrides only pool creation, building a new JedisPool for the stored host on each call;
 * initJedis still inherits the parent's null result.
 */
package com.github.drameno.meedis.connection;

import redis.clients.jedis.JedisPool;

public class HostOnlyJedisPoolInitializer extends JedisPoolInitializer {

    private String host;

    public HostOnlyJedisPoolInitializer(String host) {
        this.host = host;
    }

    @Override
    public JedisPool initJedisPool() {
        return new JedisPool(host);
    }
}
