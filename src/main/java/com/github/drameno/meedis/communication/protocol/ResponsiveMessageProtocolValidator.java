/*
 * Extends the basic parse check with structural rules. After the parent parses the message and
 * stores it on the current thread, this reads it back and requires a non-null header, message meta
 * and multipart map, and for ack messages also the reply channel and timeout entries. Every failed
 * assertion, or any other throwable, is logged and turned into false instead of propagating.
 */
package com.github.drameno.meedis.communication.protocol;

import com.github.drameno.meedis.Const;
import com.github.drameno.meedis.communication.msg.Header;
import com.github.drameno.meedis.communication.msg.Message;
import com.github.drameno.meedis.communication.msg.MsgMeta;
import com.github.drameno.meedis.communication.process.ContextThreadLocalWrapper;

import java.util.Map;

import org.apache.log4j.Logger;

public class ResponsiveMessageProtocolValidator extends BasicMessageProtocolValidator {

    private static Logger logger = Logger.getLogger(ResponsiveMessageProtocolValidator.class);

    @Override
    public boolean validate(String messageStr) {
        boolean isValid = true;
        try {
            // The parent must run first, because its validate is what places the parsed message in
            // the thread-local context read on the next line.
            if (super.validate(messageStr)) {
                Message message = ContextThreadLocalWrapper.get().getMessage();
                Header header = message.getHeader();
                assertNotNull(header, "Message header is null!");
                int msgType = header.getMsgType();
                MsgMeta msgMeta = header.getMsgMeta();
                assertNotNull(msgMeta, "Message meta is null!");
                Map<String, String> multiPartMap = msgMeta.getMultiPartMap();
                assertNotNull(multiPartMap, "MultiPartMap is null!");
                // MSG_TYPE_ACK is what ResponsiveMsgSender sends when it waits for a reply.
                // respond_channel is where it listens, and phantom_timeout becomes the reply
                // queue's expiry in seconds.
                if (msgType == Const.MSG_TYPE_ACK) {
                    assertNotNull(multiPartMap.get(Const.RESPOND_CHANNEL_KEY_NAME),
                            "respond_channel is null for ack message!");
                    assertNotNull(multiPartMap.get(Const.PHANTOM_LISTEN_QUEUE_TIMEOUT_KEY),
                            "phantom_timeout is null for ack message!");
                }
            } else {
                isValid = false;
            }
        } catch (Throwable e) {
            logger.error(e.getMessage(), e);
            isValid = false;
        }
        return isValid;
    }
}
