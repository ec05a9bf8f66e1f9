/*
 * Carries a rider id with either an amount or a mobile number plus a voucher code, depending on
 * which constructor is used. Fields that constructor skips stay null, or 0 for Amount.
 */
package com.galtetor.ybank.requestModel;

public class RedeemRequestModel {
    private String RiderId;
    private String MobileNo;
    private String VoucherCode;

    /**
     * An int, so only whole amounts fit, unlike the double amounts in ATMPinRequestModel and
     * SendMoneyRequestModel.
     */
    private int Amount;

    /**
     * Leaves MobileNo and VoucherCode null.
     */
    public RedeemRequestModel(String riderId, int amount) {
        RiderId = riderId;
        Amount = amount;
    }

    /**
     * Leaves Amount at 0, so a 0 read back here cannot be told apart from an amount never given.
     */
    public RedeemRequestModel(String riderId, String mobileNo, String voucherCode) {
        RiderId = riderId;
        MobileNo = mobileNo;
        VoucherCode = voucherCode;
    }

    public int getAmount() {
        return Amount;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getRiderId() {
        return RiderId;
    }

    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setRiderId(String riderId) {
        RiderId = riderId;
    }

    public void setVoucherCode(String voucherCode) {
        VoucherCode = voucherCode;
    }
}
