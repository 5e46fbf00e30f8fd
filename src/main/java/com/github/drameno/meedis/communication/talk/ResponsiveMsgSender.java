/*
 * Performs a blocking request/reply exchange over Redis lists. It wraps the body in an ack message
 * carrying a fresh reply channel name and the timeout, and pushes it to the target queue. It then
 * waits on that channel with a OneOffMsgListener given the same timeout. A reply whose status is
 * "0" yields its result string; any other status raises MeedisException with the reply's status
 * text.
 */
package com.github.drameno.meedis.communication.talk;

import com.github.drameno.meedis.Const;
import com.github.drameno.meedis.communication.exception.MeedisException;
import com.github.drameno.meedis.communication.listen.OneOffMsgListener;
import com.github.drameno.meedis.communication.msg.Body;
import com.github.drameno.meedis.communication.msg.Header;
import com.github.drameno.meedis.communication.msg.Message;
import com.github.drameno.meedis.communication.msg.MsgMeta;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import redis.clients.jedis.JedisCommands;

public class ResponsiveMsgSender extends BasicMsgSender {
    /**
     * In seconds. Sent as phantom_timeout and passed to the listener; it is 30 when never set.
     */
    private int timeout = 30;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public ResponsiveMsgSender() {
    }

    public ResponsiveMsgSender(JedisCommands jedisCommands) {
        super(jedisCommands);
    }

    public ResponsiveMsgSender(JedisCommands jedisCommands, int timeout) {
        super(jedisCommands);
        this.timeout = timeout;
    }


    public String sendResponsiveMsg(String msgStr, String queue) throws MeedisException {
        Message msg = new Message();
        String respondChannel = generateRespondChannel();
        msg.setHeader(new Header(Const.MSG_TYPE_ACK, new MsgMeta(new HashMap<String, String>())));
        msg.getHeader().setMsgMeta(new MsgMeta(new HashMap<String, String>()));
        msg.getHeader().getMsgMeta().setMultiPartMap(new HashMap<String, String>());
        // The map written here is the one set just above; the maps passed in the two earlier lines
        // are replaced before use.
        msg.getHeader().getMsgMeta().getMultiPartMap().put(Const.RESPOND_CHANNEL_KEY_NAME, respondChannel);
        msg.getHeader().getMsgMeta().getMultiPartMap().put(Const.PHANTOM_LISTEN_QUEUE_TIMEOUT_KEY, String.valueOf(timeout));
        msg.setBody(new Body(msgStr));
        // Uses the inherited sendMsg, so the request queue itself gets no expiry.
        this.sendMsg(msg, queue);
        Message respondMsg = new OneOffMsgListener(jedisCommands, respondChannel, timeout).listen();
        Map<String, String> multiPartMap = respondMsg.getHeader().getMsgMeta().getMultiPartMap();
        String ackStatus = multiPartMap.get(Const.ACK_STATUS);
        // A missing status is null and fails this check, so it is reported as an error just like
        // "-1".
        if (!"0".equals(ackStatus)) {
            throw new MeedisException(multiPartMap.get(Const.ACK_MESSAGE));
        }
        return multiPartMap.get(Const.RSP_RESULT);
    }

    private String generateRespondChannel() {
        // The random UUID suffix gives each call its own reply channel, so concurrent requests do
        // not pick up each other's replies.
        return Const.PHANTOM_LISTEN_QUEUE_PREFIX + UUID.randomUUID().toString();
    }
}
