/*
 * Runs a ContinuumMsgListener on a daemon thread over a fresh queue and sends requests through
 * ResponsiveMsgSender, which returns the processor's result or throws MeedisException carrying the
 * reply's reason. A malformed request must neither stop the loop nor make it recurse, and a send
 * to an unserved queue fails with the timeout message.
 */
package com.github.drameno.meedis.communication.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.github.drameno.meedis.Const;
import com.github.drameno.meedis.communication.exception.MeedisException;
import com.github.drameno.meedis.communication.listen.ContinuumMsgListener;
import com.github.drameno.meedis.communication.process.MsgProcessor;
import com.github.drameno.meedis.connection.ConnectionUtil;
import com.github.drameno.meedis.connection.HostOnlyConnInitializer;

import java.util.UUID;

import org.junit.Test;

import redis.clients.jedis.JedisPool;

public class ResponsiveMsgSenderTest {

    private final JedisPool pool = ConnectionUtil.initJedisPool(new HostOnlyConnInitializer("localhost"));

    /**
     * The JUnit timeout bounds the whole test should a reply never come.
     */
    @Test(timeout = 20000)
    public void servingLoopRepliesWithResultOrError() throws Exception {
        String queue = Const.CONTINUUM_LISTEN_QUEUE_PREFIX + UUID.randomUUID();
        MsgProcessor processor = new MsgProcessor() {
            @Override
            public String process(String payload) throws MeedisException {
                // "fail" gives a MeedisException whose message the sender rethrows; an empty
                // payload gives an unchecked exception without a message, whose reply reason is
                // expected to be its class name.
                if (payload.equals("fail")) {
                    throw new MeedisException("failed on purpose");
                }
                if (payload.isEmpty()) {
                    throw new IllegalStateException();
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new MeedisException("interrupted");
                }
                return "got " + payload;
            }
        };
        final ContinuumMsgListener listener = new ContinuumMsgListener(pool.getResource(), queue, 1, processor);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                listener.listen();
            }
        });
        // As a daemon the listener thread does not keep the JVM alive after the test ends.
        thread.setDaemon(true);
        thread.start();

        ResponsiveMsgSender sender = new ResponsiveMsgSender(pool.getResource(), 5);
        assertEquals("got ping", sender.sendResponsiveMsg("ping", queue));
        assertSendFails(sender, queue, "fail", "failed on purpose");
        assertSendFails(sender, queue, "", "java.lang.IllegalStateException");
        // Built without a timeout, the sender still gets its reply.
        assertEquals("got pong", new ResponsiveMsgSender(pool.getResource()).sendResponsiveMsg("pong", queue));

        // A request whose phantom_timeout is no number fails; the loop serves on in the same frame.
        pool.getResource().lpush(queue, "{\"header\":{\"msgType\":1,\"msgMeta\":{\"multiPartMap\":"
                + "{\"respond_channel\":\"" + queue + ":reply\",\"phantom_timeout\":\"soon\"}}}}");
        // This ping still gets its answer, so the malformed request was consumed without ending
        // the loop.
        assertEquals("got ping", sender.sendResponsiveMsg("ping", queue));
        // A listener that recovered by calling listen again would show more than one listen frame;
        // exactly one means it loops in place.
        int listenFrames = 0;
        for (StackTraceElement element : thread.getStackTrace()) {
            if (element.getMethodName().equals("listen")) {
                listenFrames++;
            }
        }
        assertEquals(1, listenFrames);
    }

    @Test
    public void requestToUnservedQueueTimesOut() {
        ResponsiveMsgSender sender = new ResponsiveMsgSender(pool.getResource(), 1);
        // Nothing serves a freshly made random queue, so the sender is expected to give up with
        // the timeout message.
        assertSendFails(sender, Const.CONTINUUM_LISTEN_QUEUE_PREFIX + UUID.randomUUID(), "ping",
                Const.MSG_TIMEOUT_MESSAGE);
    }

    /**
     * Passes only when the send throws MeedisException with exactly the expected message; a
     * returned result fails the test.
     */
    private void assertSendFails(ResponsiveMsgSender sender, String queue, String payload, String expected) {
        try {
            sender.sendResponsiveMsg(payload, queue);
            fail("expected a MeedisException");
        } catch (MeedisException e) {
            assertEquals(expected, e.getMessage());
        }
    }
}
