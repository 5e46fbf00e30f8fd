/*
 * Checks against a Redis server on localhost that one listen on a list returns what a sender
 * pushed there, and that an unreadable item or an empty list yields a respond-type message
 * carrying status -1 and a reason rather than an exception.
 */
package com.github.drameno.meedis.communication.listen;

import static org.junit.Assert.assertEquals;

import com.github.drameno.meedis.Const;
import com.github.drameno.meedis.communication.msg.Body;
import com.github.drameno.meedis.communication.msg.Header;
import com.github.drameno.meedis.communication.msg.Message;
import com.github.drameno.meedis.communication.msg.MsgMeta;
import com.github.drameno.meedis.communication.talk.BasicMsgSender;
import com.github.drameno.meedis.connection.ConnectionUtil;
import com.github.drameno.meedis.connection.HostOnlyConnInitializer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;

import redis.clients.jedis.Jedis;

public class OneOffMsgListenerTest {

    private final Jedis jedis = ConnectionUtil.initJedis(new HostOnlyConnInitializer("localhost"));
    /**
     * A random suffix gives each test instance its own list, so leftovers from other runs cannot
     * be popped here.
     */
    private final String queue = Const.COMMON_PREFIX + "test:" + UUID.randomUUID();

    @Test
    public void sentMessageIsReceived() {
        Message msg = new Message(new Header(Const.MSG_TYPE_NON_ACK, new MsgMeta(new HashMap<String, String>())));
        msg.setBody(new Body("hello"));
        new BasicMsgSender(jedis).sendMsg(msg, queue);

        // The message was pushed just above, so this single listen takes it from the same list.
        Message received = new OneOffMsgListener(jedis, queue, 1).listen();
        assertEquals("hello", received.getBody().getStringPayload());
    }

    @Test
    public void invalidItemOrEmptyQueueGivesErrorReply() {
        jedis.lpush(queue, "not json");
        assertErrorReply(new OneOffMsgListener(jedis, queue, 1).listen(), Const.MSG_INVALID_MESSAGE);
        // The first listen consumed the bad item, so the list is now empty and this second listen
        // is expected to return the timeout reply.
        assertErrorReply(new OneOffMsgListener(jedis, queue, 1).listen(), Const.MSG_TIMEOUT_MESSAGE);
    }

    /**
     * An error reply is recognised by its respond type plus status "-1" in the meta map, with the
     * reason under the ack-message key.
     */
    private void assertErrorReply(Message message, String ackMessage) {
        assertEquals(Const.MSG_TYPE_RESPOND, message.getHeader().getMsgType());
        Map<String, String> meta = message.getHeader().getMsgMeta().getMultiPartMap();
        assertEquals("-1", meta.get(Const.ACK_STATUS));
        assertEquals(ackMessage, meta.get(Const.ACK_MESSAGE));
    }
}
