/*
 * Builds a reply message of type MSG_TYPE_RESPOND and delivers it through RespondMsgSender, which
 * pushes it and also sets an expiry on the reply queue. The reply's multipart map carries a
 * status, a status text, the result and the timeout. ResponsiveMsgSender reads the same keys and
 * treats any status other than "0" as failure.
 */
package com.github.drameno.meedis.communication.talk;

import com.github.drameno.meedis.Const;
import com.github.drameno.meedis.communication.msg.Header;
import com.github.drameno.meedis.communication.msg.Message;
import com.github.drameno.meedis.communication.msg.MsgMeta;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import redis.clients.jedis.JedisCommands;

public class MsgResponder {

    private static Logger logger = Logger.getLogger(MsgResponder.class);

    private JedisCommands jedisCommands;

    public MsgResponder() {
    }

    public MsgResponder(JedisCommands jedisCommands) {
        this.jedisCommands = jedisCommands;
    }

    public JedisCommands getJedisCommands() {
        return jedisCommands;
    }

    public void setJedisCommands(JedisCommands jedisCommands) {
        this.jedisCommands = jedisCommands;
    }

    public void respond(int timeout, String result, String errMsg, String queue) {
        Message respondMsg = constructRespond(timeout, result, errMsg);
        // A new RespondMsgSender is built per call on this responder's connection; it reads the
        // expiry back from the timeout entry written in constructRespond.
        new RespondMsgSender(jedisCommands).sendMsg(respondMsg, queue);
    }

    private Message constructRespond(int timeout, String result, String errMsg) {
        Message message = new Message();
        Header header = new Header();
        header.setMsgType(Const.MSG_TYPE_RESPOND);
        MsgMeta msgMeta = new MsgMeta();
        Map<String, String> multiPartMap = new HashMap<String, String>();
        String ackStatus = "0";
        String ackMsg = "success";
        // Null and empty errMsg both mean success: errMsg "" gives status "0" and text "success",
        // while errMsg "boom" gives status "-1" and text "boom".
        if (errMsg != null && !errMsg.isEmpty()) {
            ackStatus = "-1";
            ackMsg = errMsg;
        }
        multiPartMap.put(Const.ACK_STATUS, ackStatus);
        multiPartMap.put(Const.ACK_MESSAGE, ackMsg);
        multiPartMap.put(Const.RSP_RESULT, result);
        // Stored as a decimal string because RespondMsgSender parses it back with
        // Integer.parseInt, e.g. 30 becomes "30" and then 30 seconds of expiry.
        multiPartMap.put(Const.PHANTOM_LISTEN_QUEUE_TIMEOUT_KEY, String.valueOf(timeout));
        msgMeta.setMultiPartMap(multiPartMap);
        header.setMsgMeta(msgMeta);
        message.setHeader(header);

        return message;
    }

}
