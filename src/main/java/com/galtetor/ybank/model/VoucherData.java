package com.galtetor.ybank.model;

import java.io.Serializable;

// This model class represents a voucher object and is serializable.
public class VoucherData implements Serializable {
    // The amount of the voucher.
    private double Amount;
    
    // A string indicating whether the voucher has been used.
    private String IsUsed;
    
    // A UserModel object representing the rider linked to the voucher.
    private UserModel RiderId;
    
    // A string representing the voucher code.
    private String VoucherCode;
    
    // An integer representing the voucher ID.
    private Integer VoucherId;
    
    // A string representing the date of the voucher.
    private String strDate;
    
    // Getters and Setters.
    public double getAmount() {
        // Returns 0.0 when no amount has been set, because the field is a primitive double and
        // cannot be null.
        return Amount;
    }
    
    // Sets the amount of the voucher.
    public void setAmount(double amount) {
        Amount = amount;
    }
    
    // Gets whether the voucher has been used.
    public String getIsUsed() {
        // Returned exactly as stored. This class does not limit the flag to any fixed set of
        // values.
        return IsUsed;
    }
    
    // Sets whether the voucher has been used.
    public void setIsUsed(String isUsed) {
        IsUsed = isUsed;
    }
    
    // Gets the rider linked to the voucher.
    public UserModel getRiderId() {
        // Returns the whole rider object, not a numeric key, and may be null if never set.
        return RiderId;
    }
    
    // Sets the rider linked to the voucher.
    public void setRiderId(UserModel riderId) {
        RiderId = riderId;
    }
    
    // Gets the date of the voucher.
    public String getStrDate() {
        return strDate;
    }
    
    // Sets the date of the voucher.
    public void setStrDate(String strDate) {
        // Stored as plain text. No parsing or format check happens here.
        this.strDate = strDate;
    }
    
    // Gets the voucher code.
    public String getVoucherCode() {
        return VoucherCode;
    }
    
    // Sets the voucher code.
    public void setVoucherCode(String voucherCode) {
        VoucherCode = voucherCode;
    }
    
    // Gets the voucher ID.
    public Integer getVoucherId() {
        // May return null, unlike getAmount, because the ID is a boxed Integer.
        return VoucherId;
    }
    
    // Sets the voucher ID.
    public void setVoucherId(Integer voucherId) {
        VoucherId = voucherId;
    }
}
