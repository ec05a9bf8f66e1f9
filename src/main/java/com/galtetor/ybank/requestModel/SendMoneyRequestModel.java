/*
 * Holds a user id, a mobile number, an amount and a comment, all set together by the only
 * constructor and changeable later through setters.
 */
package com.galtetor.ybank.requestModel;

public class SendMoneyRequestModel {
    private String RiderUserId;
    private String Mobile;
    /**
     * A double, so a value like 0.1 is stored as the nearest binary fraction. No sign or range
     * check is made here, so negative or zero amounts are kept as given.
     */
    private double Amount;
    private String Comment;

    public SendMoneyRequestModel(String riderUserId, String mobile, double amount, String comment) {
        RiderUserId = riderUserId;
        Mobile = mobile;
        Amount = amount;
        Comment = comment;
    }

    public double getAmount() {
        return Amount;
    }

    public String getComment() {
        return Comment;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getRiderUserId() {
        return RiderUserId;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setRiderUserId(String riderUserId) {
        RiderUserId = riderUserId;
    }
}
