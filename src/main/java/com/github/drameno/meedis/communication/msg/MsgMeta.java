/*
 * String-keyed header metadata: respond_channel and phantom_timeout read by MsgProcessWrapper, or
 * ack_status and ack_message written for error replies.
 */
package com.github.drameno.meedis.communication.msg;

import java.util.Map;

public class MsgMeta {

    private Map<String, String> multiPartMap;

    public MsgMeta() {
    }

    public MsgMeta(Map<String, String> multiPartMap) {
        this.multiPartMap = multiPartMap;
    }

    public Map<String, String> getMultiPartMap() {
        return multiPartMap;
    }

    public void setMultiPartMap(Map<String, String> multiPartMap) {
        this.multiPartMap = multiPartMap;
    }
}
