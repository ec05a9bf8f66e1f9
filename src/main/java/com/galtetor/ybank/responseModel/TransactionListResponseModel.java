/*
 * Mutable holder for a list of WalletTransactionData, with a text message, an integer status and a
 * total record count. It has the same shape as CommonListResponseModel, fixed to that element
 * type.
 */
package com.galtetor.ybank.responseModel;

import com.galtetor.ybank.model.WalletTransactionData;

import java.util.List;

public class TransactionListResponseModel {
    private List<WalletTransactionData> Data;
    private String Message;
    private int Status;
    /**
     * Stored separately from Data, so it need not equal the list's size, and the accessors never
     * compare the two.
     */
    private int TotalRecords;

    public List<WalletTransactionData> getData() {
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

    public void setData(List<WalletTransactionData> data) {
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
