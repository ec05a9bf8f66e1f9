/*
 * A Serializable holder of one ATM-pin transaction's values with plain getters and setters; only
 * the ATM id and the pin can be given at construction.
 */
package com.galtetor.ybank.model;

import java.io.Serializable;

public class ATMPinTransactionData implements Serializable {
   /**
    * The constructor does not set this, so it stays 0.0 until setAmount is called; the other unset
    * fields stay null.
    */
   private double Amount;
   private String AtmPin;
   private String Name;
   private String RequestedDate;
   private String RiderUserId;
   private String Status;
   /**
    * This is a boxed Integer, so it and getYBankATMId can be null if null is passed to the
    * constructor or setter.
    */
   private Integer YBankATMId;

    /**
     * Stores both arguments unchecked and leaves amount, name, date, user id and status at their
     * Java defaults.
     */
    public ATMPinTransactionData(Integer YBankATMId, String atmPin) {
        this.YBankATMId = YBankATMId;
        AtmPin = atmPin;
    }

    public double getAmount() {
        return Amount;
    }

    public String getAtmPin() {
        return AtmPin;
    }

    public String getName() {
        return Name;
    }

    public String getRequestedDate() {
        return RequestedDate;
    }

    public String getRiderUserId() {
        return RiderUserId;
    }

    public String getStatus() {
        return Status;
    }

    public Integer getYBankATMId() {
        return YBankATMId;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public void setAtmPin(String atmPin) {
        AtmPin = atmPin;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setRequestedDate(String requestedDate) {
        RequestedDate = requestedDate;
    }

    public void setRiderUserId(String riderUserId) {
        RiderUserId = riderUserId;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setYBankATMId(Integer YBankATMId) {
        this.YBankATMId = YBankATMId;
    }
}
