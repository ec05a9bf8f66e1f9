/*
 * Carries a user id and a total-charges amount, both given to the constructor, plus a separate
 * treat string.
 */
package com.galtetor.ybank.requestModel;

public class AddMoneyRequestModel {
    /**
     * Not a constructor parameter, so it stays null unless setTreat is called.
     */
    private String treat;

    public String getTreat() {
        return treat;
    }

    public void setTreat(String treat) {
        this.treat = treat;
    }

    private String RiderUserId;
    private double TotalCharges;

    public AddMoneyRequestModel(String riderUserId, double totalCharges) {
        RiderUserId = riderUserId;
        TotalCharges = totalCharges;
    }

    public String getRiderUserId() {
        return RiderUserId;
    }

    public double getTotalCharges() {
        return TotalCharges;
    }

    public void setRiderUserId(String riderUserId) {
        RiderUserId = riderUserId;
    }

    public void setTotalCharges(double totalCharges) {
        TotalCharges = totalCharges;
    }
}
