/*
 * Shared constants: the Redis key prefixes, the header map keys, the message type codes and the
 * string status values. The listeners, the process wrapper and the response code use them to build
 * and read messages.
 */
package com.github.drameno.meedis;

public class Const {

    public static final String COMMON_PREFIX = "meedis:";
    public static final String CONTINUUM_LISTEN_QUEUE_PREFIX = COMMON_PREFIX + "continuum:";
    public static final String PHANTOM_LISTEN_QUEUE_PREFIX = COMMON_PREFIX + "phantom:";
    public static final String MAIN_CHANNEL_KEY_NAME = "main_channel";
    public static final String RESPOND_CHANNEL_KEY_NAME = "respond_channel";
    public static final String CONVERSATION_ID_KEY_NAME = "conversation_id";
    public static final String CONVERSATION_TRACK_COUNT_KEY_NAME = "conversation_track_count";

    /**
     * Message type codes are stored in Header.msgType. OneOffMsgListener tags its error replies
     * with MSG_TYPE_RESPOND.
     */
    public static final int MSG_TYPE_ACK = 1;
    public static final int MSG_TYPE_NON_ACK = 0;
    public static final int MSG_TYPE_RESPOND = 2;

    public static final String ACK_STATUS = "ack_status";
    public static final String ACK_MESSAGE = "ack_message";
    public static final String RSP_RESULT = "rsp_result";
    /**
     * The value under this key is read as whole seconds: MsgProcessWrapper parses it and
     * multiplies it by 1000 to compare against milliseconds.
     */
    public static final String PHANTOM_LISTEN_QUEUE_TIMEOUT_KEY = "phantom_timeout";

    /**
     * Status codes are strings because they travel in String-to-String meta maps.
     */
    public static final String MSG_INVALID_STATUS = "3";
    public static final String MSG_INVALID_MESSAGE = "MSG_INVALID";
    public static final String MSG_TIMEOUT_STATUS = "4";
    public static final String MSG_TIMEOUT_MESSAGE = "MSG_TIMEOUT";
    public static final String INTERNAL_STATUS = "5";

}
