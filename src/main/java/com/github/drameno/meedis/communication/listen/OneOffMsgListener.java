/*
 * Waits once for a single message on the queue and returns it. On a valid message it returns the
 * one that validation stored in the thread's context. A timeout, a failed validation or an
 * exception instead yields a synthetic RESPOND-type message. Its meta map holds ack_status "-1"
 * and the reason in ack_message. The finally block makes that conversion, so callers get a message
 * back rather than an exception or null.
 */
package com.github.drameno.meedis.communication.listen;

import com.github.drameno.meedis.Const;
import com.github.drameno.meedis.communication.msg.Header;
import com.github.drameno.meedis.communication.msg.Message;
import com.github.drameno.meedis.communication.msg.MsgMeta;
import com.github.drameno.meedis.communication.process.ContextThreadLocalWrapper;
import com.github.drameno.meedis.communication.protocol.ResponsiveMessageProtocolValidator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import redis.clients.jedis.JedisCommands;

public class OneOffMsgListener extends BaseMsgListener {

    private static Logger logger = Logger.getLogger(OneOffMsgListener.class);

    public OneOffMsgListener() {
    }

    public OneOffMsgListener(JedisCommands jedisCommands, String listenQueue, int timeout) {
        super(jedisCommands, listenQueue, timeout);
    }

    @Override
    public Message listen() {
        Message message = null;
        // Empty means no error; any non-empty text set below makes finally replace the result with
        // an error message.
        String errMsg = "";
        try {
            // Blocks for at most timeout seconds.
            List<String> list = jedisCommands.brpop(this.timeout, this.listenQueue);
            if (list != null && list.size() >= 2) {
                String msg = list.get(1);
                ResponsiveMessageProtocolValidator messageProtocolValidator = new ResponsiveMessageProtocolValidator();
                boolean isValid = messageProtocolValidator.validate(msg);
                if (isValid) {
                    // ResponsiveMessageProtocolValidator.validate is expected to have placed the
                    // parsed message in the thread-local context.
                    message = ContextThreadLocalWrapper.get().getMessage();
                } else {
                    errMsg = Const.MSG_INVALID_MESSAGE;
                }
            } else {
                // A null or short reply means BRPOP timed out.
                errMsg = Const.MSG_TIMEOUT_MESSAGE;
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            // An exception without a message is reported by its class name.
            errMsg = e.getMessage() != null ? e.getMessage() : e.toString();
        } finally {
            // Any failure is turned into an error response message.
            if (errMsg != null && !errMsg.isEmpty()) {
                Map<String, String> resultErrMap = new HashMap<>();
                // The status is "-1" for every failure kind; ack_message tells them apart, for
                // example MSG_TIMEOUT versus MSG_INVALID.
                resultErrMap.put(Const.ACK_STATUS, "-1");
                resultErrMap.put(Const.ACK_MESSAGE, errMsg);
                Header responseHeader = new Header(Const.MSG_TYPE_RESPOND, new MsgMeta(resultErrMap));
                message = new Message(responseHeader);
            }
        }
        return message;
    }


}
