package com.dravara.common.bean;

/**
 * Common API response: status 1 means success, message is the server's note, data the payload.
 *
 * @param <T> payload type
 */
public class ProtocolResult<T> {

    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
