/*
 * Checks the reply MsgResponder pushes onto a channel: given a result it carries status "0" and
 * that result and sets a time to live of at most the given seconds; given an error message it
 * carries status "-1" and that message.
 */
package com.github.drameno.meedis.communication.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.drameno.meedis.Const;
import com.github.drameno.meedis.communication.msg.Message;
import com.github.drameno.meedis.connection.ConnectionUtil;
import com.github.drameno.meedis.connection.HostOnlyConnInitializer;
import com.google.gson.Gson;

import java.util.Map;
import java.util.UUID;

import org.junit.Test;

import redis.clients.jedis.Jedis;

public class MsgResponderTest {

    private final Jedis jedis = ConnectionUtil.initJedis(new HostOnlyConnInitializer("localhost"));
    private final String channel = Const.PHANTOM_LISTEN_QUEUE_PREFIX + UUID.randomUUID();

    @Test
    public void replyCarriesResultAndExpires() {
        // As used here the arguments are timeout, result, error message and channel, with only one
        // of result and error given.
        new MsgResponder(jedis).respond(5, "the result", null, channel);
        long ttl = jedis.ttl(channel);
        // The bound is above 0 and at most 5, since time may pass between the push and the ttl
        // call.
        assertTrue("ttl " + ttl, ttl > 0 && ttl <= 5);
        Map<String, String> meta = popReplyMeta();
        assertEquals("0", meta.get(Const.ACK_STATUS));
        assertEquals("the result", meta.get(Const.RSP_RESULT));
    }

    @Test
    public void errorMessageGivesFailedReply() {
        new MsgResponder(jedis).respond(5, null, "went wrong", channel);
        Map<String, String> meta = popReplyMeta();
        assertEquals("-1", meta.get(Const.ACK_STATUS));
        assertEquals("went wrong", meta.get(Const.ACK_MESSAGE));
    }

    private Map<String, String> popReplyMeta() {
        // The reply is popped and parsed back with Gson to read its meta map.
        Message reply = new Gson().fromJson(jedis.rpop(channel), Message.class);
        return reply.getHeader().getMsgMeta().getMultiPartMap();
    }
}
