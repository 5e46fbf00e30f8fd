/*
 * Serves one queue in an endless loop. Each string popped from the queue is validated by
 * ResponsiveMessageProtocolValidator. The parsed message is then read from the thread's
 * ContextThreadLocalWrapper, so the loop relies on validation having stored it there.
 * MsgProcessWrapper runs the configured processor on it and replies. Any exception is logged,
 * followed by a three-second pause before polling again. An interrupt during that pause ends the
 * loop.
 */
package com.github.drameno.meedis.communication.listen;

import com.github.drameno.meedis.communication.msg.Message;
import com.github.drameno.meedis.communication.process.ContextThreadLocalWrapper;
import com.github.drameno.meedis.communication.process.MsgProcessWrapper;
import com.github.drameno.meedis.communication.process.MsgProcessor;
import com.github.drameno.meedis.communication.protocol.ResponsiveMessageProtocolValidator;

import java.util.List;

import org.apache.log4j.Logger;

import redis.clients.jedis.JedisCommands;

public class ContinuumMsgListener extends BaseMsgListener {

    private static Logger logger = Logger.getLogger(ContinuumMsgListener.class);

    private MsgProcessor msgProcessor;

    public MsgProcessor getMsgProcessor() {
        return msgProcessor;
    }

    public void setMsgProcessor(MsgProcessor msgProcessor) {
        this.msgProcessor = msgProcessor;
    }

    public ContinuumMsgListener() {
    }

    public ContinuumMsgListener(JedisCommands jedisCommands, String listenQueue, int timeout, MsgProcessor msgProcessor) {
        super(jedisCommands, listenQueue, timeout);
        this.msgProcessor = msgProcessor;
    }

    @Override
    public Message listen() {
        boolean listening = true;
        while (listening) {
            try {
                // BRPOP returns the queue name followed by the value, or null once the timeout
                // passes; a null result just starts the next wait.
                List<String> list = jedisCommands.brpop(this.timeout, this.listenQueue);
                if (list != null && list.size() >= 2) {
                    // Index 0 is the queue name, so the payload is at index 1.
                    String msg = list.get(1);
                    ResponsiveMessageProtocolValidator messageProtocolValidator = new ResponsiveMessageProtocolValidator();
                    boolean isValid = messageProtocolValidator.validate(msg);
                    if (isValid) {
                        Message message = ContextThreadLocalWrapper.get().getMessage();
                        MsgProcessWrapper processWrapper = new MsgProcessWrapper(this.msgProcessor, this.jedisCommands);
                        // Messages that fail validation are dropped with no reply.
                        processWrapper.process(message);
                    }
                }
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
                try {
                    // The pause keeps a lasting failure, such as a lost connection, from turning
                    // into a tight error loop.
                    Thread.sleep(3000);
                } catch (InterruptedException ie) {
                    // Keep the interrupt and stop listening.
                    Thread.currentThread().interrupt();
                    listening = false;
                }
            }
        }
        // Reached only after an interrupt, so this listener never hands a message back to its
        // caller.
        return null;
    }

}
