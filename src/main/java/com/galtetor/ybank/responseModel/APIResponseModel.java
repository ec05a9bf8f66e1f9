/*
 * Mutable holder for one response, carrying a payload of any type T, a text message and an integer
 * status, each set and read through plain accessors.
 */
package com.galtetor.ybank.responseModel;

public class APIResponseModel<T> {
    private T Data;
    private String Message;
    private int Status;

    public T getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public int getStatus() {
        return Status;
    }

    public void setData(T data) {
        Data = data;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
