/*
 * Message content: a string payload, which MsgProcessWrapper hands to the processor, and an
 * optional map of named string parts. Both stay null until set.
 */
package com.github.drameno.meedis.communication.msg;

import java.util.Map;

public class Body {

    private String stringPayload;
    private Map<String, String> multiPartMap;

    public Body() {
    }

    public Body(String stringPayload) {
        this.stringPayload = stringPayload;
    }

    public Body(String stringPayload, Map<String, String> multiPartMap) {
        this.stringPayload = stringPayload;
        this.multiPartMap = multiPartMap;
    }

    public String getStringPayload() {
        return stringPayload;
    }

    public void setStringPayload(String stringPayload) {
        this.stringPayload = stringPayload;
    }

    public Map<String, String> getMultiPartMap() {
        return multiPartMap;
    }

    public void setMultiPartMap(Map<String, String> multiPartMap) {
        this.multiPartMap = multiPartMap;
    }
}
