/*
 * Checks which serialised messages the responsive protocol validator accepts: an ack-type message
 * needs both a respond channel and a phantom timeout in its meta, while a respond-type message
 * carrying only a status passes.
 */
package com.github.drameno.meedis.communication.protocol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.drameno.meedis.Const;
import com.github.drameno.meedis.communication.msg.Header;
import com.github.drameno.meedis.communication.msg.Message;
import com.github.drameno.meedis.communication.msg.MsgMeta;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ResponsiveMessageProtocolValidatorTest {

    private final ResponsiveMessageProtocolValidator validator = new ResponsiveMessageProtocolValidator();

    @Test
    public void ackMessageNeedsRespondChannelAndTimeout() {
        assertFalse(validator.validate(json(Const.MSG_TYPE_ACK, meta(Const.PHANTOM_LISTEN_QUEUE_TIMEOUT_KEY, "5"))));
        assertFalse(validator.validate(json(Const.MSG_TYPE_ACK, meta(Const.RESPOND_CHANNEL_KEY_NAME, "meedis:phantom:x"))));
        // A header with null meta is expected to give false, not an exception.
        assertFalse(validator.validate(new Gson().toJson(new Message(new Header(Const.MSG_TYPE_ACK, null)))));
        assertTrue(validator.validate(json(Const.MSG_TYPE_RESPOND, meta(Const.ACK_STATUS, "0"))));
    }

    private Map<String, String> meta(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Serialises with Gson, the same JSON form Message uses on a Redis list.
     */
    private String json(int msgType, Map<String, String> meta) {
        return new Gson().toJson(new Message(new Header(msgType, new MsgMeta(meta))));
    }
}
