package com.calvedor.shoppingguide.model.response;

/**
 * 服务器应答: status 0 is success, msg tells why not; data is the payload, with paging fields
 * (page, size, total) and server_time in seconds.
 */
public class ApiResponse<T> {

    private int status;
    private String msg;
    private T data;
    private int page;
    private int size;
    private int total;
    private long server_time;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public long getServer_time() {
        return server_time;
    }
}
