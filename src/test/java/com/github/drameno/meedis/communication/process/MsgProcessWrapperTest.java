/*
 * Checks that MsgProcessWrapper pushes a reply to the phantom channel named in the message meta
 * only when processing ends within the timeout that meta gives. The processor sleeps for a chosen
 * time and echoes the payload, and the channel's list length shows whether a reply arrived.
 */
package com.github.drameno.meedis.communication.process;

import static org.junit.Assert.assertEquals;

import com.github.drameno.meedis.Const;
import com.github.drameno.meedis.communication.exception.MeedisException;
import com.github.drameno.meedis.communication.msg.Body;
import com.github.drameno.meedis.communication.msg.Header;
import com.github.drameno.meedis.communication.msg.Message;
import com.github.drameno.meedis.communication.msg.MsgMeta;
import com.github.drameno.meedis.connection.ConnectionUtil;
import com.github.drameno.meedis.connection.HostOnlyConnInitializer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;

import redis.clients.jedis.Jedis;

public class MsgProcessWrapperTest {

    private final Jedis jedis = ConnectionUtil.initJedis(new HostOnlyConnInitializer("localhost"));
    private final String channel = Const.PHANTOM_LISTEN_QUEUE_PREFIX + UUID.randomUUID();

    @Test
    public void repliesOnlyWithinPhantomTimeout() {
        // A late reply would expire the channel at once, so an item already there shows that none
        // was sent.
        jedis.lpush(channel, "earlier item");
        // 1100 ms is longer than the 1-second timeout set below, so no reply is expected and the
        // list keeps only its one earlier item.
        processTakingMillis(1100);
        assertEquals(1L, (long) jedis.llen(channel));
        // With no delay the processing falls inside the timeout, so the reply is pushed and the
        // length goes from 1 to 2.
        processTakingMillis(0);
        assertEquals(2L, (long) jedis.llen(channel));
    }

    private void processTakingMillis(final long millis) {
        Map<String, String> meta = new HashMap<>();
        meta.put(Const.RESPOND_CHANNEL_KEY_NAME, channel);
        // The timeout travels as a string; the 1100 ms and 0 ms delays above sit either side of
        // this 1 second.
        meta.put(Const.PHANTOM_LISTEN_QUEUE_TIMEOUT_KEY, "1");
        Message msg = new Message(new Header(Const.MSG_TYPE_ACK, new MsgMeta(meta)));
        msg.setBody(new Body("payload"));
        MsgProcessor processor = new MsgProcessor() {
            @Override
            public String process(String payload) throws MeedisException {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    throw new MeedisException(e);
                }
                return payload;
            }
        };
        new MsgProcessWrapper(processor, jedis).process(msg);
    }
}
