/*
 * Mutable holder for a response whose payload is an array of boxed Integers, with a text message
 * and an integer status.
 */
package com.galtetor.ybank.responseModel;

public class VoucherResponseModel {
    /**
     * Boxed elements allow null entries, and the setter keeps the given array reference without
     * copying it.
     */
    private Integer[] Data;
    private String Message;
    private int Status;

    public Integer[] getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public int getStatus() {
        return Status;
    }

    public void setData(Integer[] data) {
        Data = data;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
