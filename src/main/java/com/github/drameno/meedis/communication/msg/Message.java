package com.github.drameno.meedis.communication.msg;

/**
 * A message as it travels on a Redis list: a header and a body, serialised to JSON by Gson.
 */
public class Message {

    private Header header;
    private Body body;

    public Message() {
    }

    public Message(Header header) {
        this.header = header;
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }
}
