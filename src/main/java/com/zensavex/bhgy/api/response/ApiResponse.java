package com.zensavex.bhgy.api.response;

/**
 * The server's envelope. code 0 is success; 310 means not enough coins and 311 a used-up free
 * quota (data then carries the price); 401 means not logged in; other codes carry a message.
 */
public class ApiResponse<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
