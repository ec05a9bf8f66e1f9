/*
 * Mutable holder for a list response: a list of T, a text message, an integer status and a total
 * record count, each set and read through plain accessors.
 */
package com.galtetor.ybank.responseModel;

import java.util.List;

public class CommonListResponseModel<T> {
    private List<T> Data;
    private String Message;
    private int Status;
    /**
     * Kept apart from Data, so it may differ from the list's size, and nothing here checks one
     * against the other.
     */
    private int TotalRecords;

    public List<T> getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public int getStatus() {
        return Status;
    }

    public int getTotalRecords() {
        return TotalRecords;
    }

    public void setData(List<T> data) {
        Data = data;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setTotalRecords(int totalRecords) {
        TotalRecords = totalRecords;
    }
}
