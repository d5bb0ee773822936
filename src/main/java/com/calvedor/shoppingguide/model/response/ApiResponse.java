package com.calvedor.shoppingguide.model.response;

/**
 * 服务器应答: status 0 is success, msg tells why not; data is the payload.
 */
public class ApiResponse<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
