/*
 * Runs a MsgProcessor on a message's body payload and times the call. The outcome is sent through
 * MsgResponder to the message's respond channel. It replies only if processing finished within the
 * phantom_timeout seconds carried in the header meta map. Processor failures become an error text
 * sent in place of a result.
 */
package com.github.drameno.meedis.communication.process;

import com.github.drameno.meedis.Const;
import com.github.drameno.meedis.communication.msg.Header;
import com.github.drameno.meedis.communication.msg.Message;
import com.github.drameno.meedis.communication.msg.MsgMeta;
import com.github.drameno.meedis.communication.talk.MsgResponder;

import java.util.Map;

import org.apache.log4j.Logger;

import redis.clients.jedis.JedisCommands;

public class MsgProcessWrapper {

    private static Logger logger = Logger.getLogger(MsgProcessWrapper.class);

    private MsgProcessor msgProcessor;
    private JedisCommands jedisCommands;

    public MsgProcessWrapper() {
    }

    public MsgProcessWrapper(MsgProcessor msgProcessor) {
        this.msgProcessor = msgProcessor;
    }

    public MsgProcessWrapper(MsgProcessor msgProcessor, JedisCommands jedisCommands) {
        this.msgProcessor = msgProcessor;
        this.jedisCommands = jedisCommands;
    }

    public MsgProcessor getMsgProcessor() {
        return msgProcessor;
    }

    public void setMsgProcessor(MsgProcessor msgProcessor) {
        this.msgProcessor = msgProcessor;
    }

    public JedisCommands getJedisCommands() {
        return jedisCommands;
    }

    public void setJedisCommands(JedisCommands jedisCommands) {
        this.jedisCommands = jedisCommands;
    }

    public void process(Message msg) {
        // Parsed before processing, so a missing or non-numeric phantom_timeout throws
        // NumberFormatException to the caller and the processor never runs.
        int timeout = Integer.parseInt(msg.getHeader().getMsgMeta().getMultiPartMap().get(Const.PHANTOM_LISTEN_QUEUE_TIMEOUT_KEY));
        long processStart = System.currentTimeMillis();
        String processResult = null;
        String errMsg = null;
        try {
            // On failure processResult stays null and errMsg holds the message, or the exception's
            // toString when it has none.
            processResult = this.msgProcessor.process(msg.getBody().getStringPayload());
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            errMsg = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        long processFinish = System.currentTimeMillis();
        long processInterval = processFinish - processStart;
        // Only respond if the requester is still waiting.
        if (processInterval <= timeout * 1000L) {
            Header header = msg.getHeader();
            MsgMeta msgMeta = header.getMsgMeta();
            Map<String, String> multiPartMap = msgMeta.getMultiPartMap();
            String respondChannel = multiPartMap.get(Const.RESPOND_CHANNEL_KEY_NAME);
            // Elapsed time is cut to whole seconds. Example: timeout 10 and 2700 ms elapsed give
            // 10 - 2 = 8 seconds left for the reply.
            int remainingTimeout = timeout - (int) (processInterval / 1000);
            new MsgResponder(this.jedisCommands).respond(
                    remainingTimeout,
                    processResult,
                    errMsg,
                    respondChannel
            );
        }
    }


}
