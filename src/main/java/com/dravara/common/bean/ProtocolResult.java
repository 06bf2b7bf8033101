package com.dravara.common.bean;

/**
 * 接口返回的通用结构：status 为 1 表示成功，message 为服务端提示，data 为数据.
 *
 * @param <T> 数据类型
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
