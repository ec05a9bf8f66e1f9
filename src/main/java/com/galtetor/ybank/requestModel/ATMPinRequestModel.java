/*
 * Holds a user id, an amount and a name for one request. The constructor sets all three, and
 * paired getters and setters read or replace them without any checks.
 */
package com.galtetor.ybank.requestModel;

public class ATMPinRequestModel {

    private String RiderUserId;
    /**
     * A double, so fractional amounts are kept as the nearest binary floating-point value, and no
     * sign or range check is made.
     */
    private double Amount;
    private String Name;

    public ATMPinRequestModel(String riderUserId, double amount, String name) {
        RiderUserId = riderUserId;
        Amount = amount;
        Name = name;
    }

    public double getAmount() {
        return Amount;
    }

    public String getName() {
        return Name;
    }

    public String getRiderUserId() {
        return RiderUserId;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setRiderUserId(String riderUserId) {
        RiderUserId = riderUserId;
    }
}
