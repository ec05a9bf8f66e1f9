/*
 * Holds one wallet transaction as a plain serializable value: the name and phone number it
 * involves, its type, amount, comment, date text and an integer status. The constructor fills only
 * the identifier, comment and status. Every other field is set afterwards through its setter, and
 * until then it reads as null, or 0 for the amount.
 */
package com.galtetor.ybank.model;

import java.io.Serializable;

public class WalletTransactionData implements Serializable {

    private Integer WalletTransactionId;
    private String Name;
    private String PhoneNo;
    private String TransactionType;
    private double Amount;
    private String Comment;
    private String TransactionDate;
    private int Status;

    /**
     * Only these three fields are given here, so a caller that needs the name, phone, type, amount
     * or date must call the matching setters after construction.
     */
    public WalletTransactionData(Integer walletTransactionId, String comment, int status) {
        WalletTransactionId = walletTransactionId;
        Comment = comment;
        Status = status;
    }

    public double getAmount() {
        return Amount;
    }

    public String getComment() {
        return Comment;
    }

    public String getName() {
        return Name;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public int getStatus() {
        return Status;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public Integer getWalletTransactionId() {
        return WalletTransactionId;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public void setTransactionType(String transactionType) {
        TransactionType = transactionType;
    }

    public void setWalletTransactionId(Integer walletTransactionId) {
        WalletTransactionId = walletTransactionId;
    }
}
