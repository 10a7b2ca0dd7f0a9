package com.soltavan.Backome.model;

/**
 * Outcome of a request: a status ("1" for success), an info text and the parsed object.
 */
public class ResponseBean<T> {
    public static final String STATUS_OK = "1";
    public static final String STATUS_ERROR = "0";

    private String status;
    private String info;
    private T object;

    public static <T> ResponseBean<T> getErrorBean() {
        ResponseBean<T> bean = new ResponseBean<>();
        bean.setStatusError();
        return bean;
    }

    public static <T> ResponseBean<T> getOkBean() {
        ResponseBean<T> bean = new ResponseBean<>();
        bean.setStatusOK();
        return bean;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The status as a number: 1 success, 0 a failed request, other values the server's result
     * code.
     */
    public int getStatusCode() {
        return status == null ? 0 : Integer.parseInt(status);
    }

    public void setStatusOK() {
        this.status = STATUS_OK;
    }

    public void setStatusError() {
        this.status = STATUS_ERROR;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
