/*
 * Base ConnInitializer whose two methods both return null, so a subclass overrides only the kind
 * of connection it provides.
 */
package com.github.drameno.meedis.connection;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

public abstract class JedisPoolInitializer implements ConnInitializer {
    @Override
    public JedisPool initJedisPool() {
        return null;
    }

    @Override
    public Jedis initJedis() {
        return null;
    }
}
