/*
 * Static helpers that delegate pool or single-connection creation to the given ConnInitializer,
 * returning whatever it builds, null included.
 */
package com.github.drameno.meedis.connection;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

public class ConnectionUtil {
    public static JedisPool initJedisPool(ConnInitializer connInitializer) {
        return connInitializer.initJedisPool();
    }

    public static Jedis initJedis(ConnInitializer connInitializer) {
        return connInitializer.initJedis();
    }
}
