/*
 * Starts a ContinuumMsgListener on a daemon thread whose processor upper-cases each payload and
 * rejects an empty one, then sends each command-line payload from index 2 on through
 * ResponsiveMsgSender and prints the result or the error.
 */
package com.github.drameno.meedis.example;

import com.github.drameno.meedis.communication.exception.MeedisException;
import com.github.drameno.meedis.communication.listen.ContinuumMsgListener;
import com.github.drameno.meedis.communication.process.MsgProcessor;
import com.github.drameno.meedis.communication.talk.ResponsiveMsgSender;
import com.github.drameno.meedis.connection.ConnectionUtil;
import com.github.drameno.meedis.connection.HostOnlyConnInitializer;

import redis.clients.jedis.JedisPool;

/**
 * Request/reply through the serving loop. Arguments: HOST QUEUE PAYLOAD...; each payload is sent
 * to a listener on QUEUE that answers it in upper case.
 */
public class Example {

    public static void main(String[] args) {
        // args[0] is the Redis host; the listener and the sender each take their own connection
        // from this pool.
        JedisPool pool = ConnectionUtil.initJedisPool(new HostOnlyConnInitializer(args[0]));
        String queue = args[1];
        MsgProcessor upperCase = new MsgProcessor() {
            @Override
            public String process(String payload) throws MeedisException {
                if (payload.isEmpty()) {
                    throw new MeedisException("empty payload");
                }
                return payload.toUpperCase();
            }
        };
        final ContinuumMsgListener listener = new ContinuumMsgListener(pool.getResource(), queue, 1, upperCase);
        Thread listenerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                listener.listen();
            }
        });
        // As a daemon the listener thread does not keep the JVM running once main has sent every
        // payload.
        listenerThread.setDaemon(true);
        listenerThread.start();

        ResponsiveMsgSender sender = new ResponsiveMsgSender(pool.getResource(), 5);
        for (int i = 2; i < args.length; i++) {
            // A failed request, such as an empty argument printing "-> error: empty payload", is
            // reported and the loop moves on to the next argument.
            try {
                System.out.println(args[i] + " -> " + sender.sendResponsiveMsg(args[i], queue));
            } catch (MeedisException e) {
                System.out.println(args[i] + " -> error: " + e.getMessage());
            }
        }
    }
}
