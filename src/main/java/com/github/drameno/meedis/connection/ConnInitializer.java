/*
 * Contract for creating either a Jedis connection pool or a single Jedis connection.
 */
package com.github.drameno.meedis.connection;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

public interface ConnInitializer {
    JedisPool initJedisPool();

    Jedis initJedis();
}
