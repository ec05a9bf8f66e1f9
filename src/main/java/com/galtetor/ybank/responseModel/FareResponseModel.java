/*
 * Mutable holder for a response whose payload is a list of FareModel items, with a text message
 * and an integer status, each set and read through plain accessors.
 */
package com.galtetor.ybank.responseModel;

import com.galtetor.ybank.model.FareModel;

import java.util.List;

public class FareResponseModel {
    private List<FareModel> Data;
    private String Message;
    private int Status;

    public List<FareModel> getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public int getStatus() {
        return Status;
    }

    public void setData(List<FareModel> data) {
        Data = data;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
