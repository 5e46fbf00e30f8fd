/*
 * Pairs a message type code from Const with its metadata. MsgProcessWrapper reads routing data
 * from it, and OneOffMsgListener builds RESPOND headers for errors.
 */
package com.github.drameno.meedis.communication.msg;

public class Header {

    /**
     * Defaults to 0, which equals MSG_TYPE_NON_ACK when the no-arg constructor is used.
     */
    private int msgType;
    private MsgMeta msgMeta;

    public Header() {
    }

    public Header(int msgType, MsgMeta msgMeta) {
        this.msgType = msgType;
        this.msgMeta = msgMeta;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public MsgMeta getMsgMeta() {
        return msgMeta;
    }

    public void setMsgMeta(MsgMeta msgMeta) {
        this.msgMeta = msgMeta;
    }

}
