/*
 * Records one utility payment or top-up as thirteen string fields covering the transaction id and
 * time, account number, agent details, amount, comment, status flags, officer number, voucher pin
 * and utility type. All values stay raw text with no parsing or validation, and getters return
 * exactly what was last stored.
 */
package com.galtetor.ybank.model;

public class UtilitiesPayment{
    /**
     * Twelve of the thirteen fields start as "", so a no-argument instance returns empty strings
     * from their getters.
     */
    private String transactionid = "";
    private String account_number =  "";
    private String agentphone =  "";
    /**
     * The amount is text, so arithmetic requires the caller to parse it; the "" of a default
     * instance is not a number, and Double.parseDouble("") throws NumberFormatException.
     */
    private String topupamount =  "";
    private String comment =  "";
    private String transactiontime =  "";
    /**
     * Served and paid states are strings rather than booleans, so their meaning depends on the
     * values callers store and compare.
     */
    private String isserved =  "";
    private String officernumber =  "";
    private String VoucherPin =  "";
    private String AgentName =  "";
    private String Ispaid =  "";
    private String utility_type =  "";
    /**
     * This is the only field with no initializer, so getSellingnumber() returns null, not "", on a
     * no-argument instance, and callers must check for null before calling methods on it.
     */
    private String sellingnumber;

    public UtilitiesPayment() {
    }

    /**
     * Argument order differs from the field list: sellingnumber comes seventh, right after
     * transactiontime. All thirteen parameters are String, so a shifted argument compiles and
     * lands in the wrong field.
     */
    public UtilitiesPayment(String transactionid, String account_number, String agentphone, String topupamount, String comment,
                            String transactiontime, String sellingnumber, String isserved, String officernumber, String voucherPin,
                            String agentName, String ispaid, String utility_type) {
        this.transactionid = transactionid;
        this.account_number = account_number;
        this.agentphone = agentphone;
        this.topupamount = topupamount;
        this.comment = comment;
        this.transactiontime = transactiontime;
        this.sellingnumber = sellingnumber;
        this.isserved = isserved;
        this.officernumber = officernumber;
        VoucherPin = voucherPin;
        AgentName = agentName;
        Ispaid = ispaid;
        this.utility_type = utility_type;
    }

    public String getAccount_number() {
        return account_number;
    }

    public String getAgentName() {
        return AgentName;
    }

    public String getAgentphone() {
        return agentphone;
    }

    public String getComment() {
        return comment;
    }

    public String getIspaid() {
        return Ispaid;
    }

    public String getIsserved() {
        return isserved;
    }

    public String getOfficernumber() {
        return officernumber;
    }

    public String getSellingnumber() {
        return sellingnumber;
    }

    public String getTopupamount() {
        return topupamount;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public String getTransactiontime() {
        return transactiontime;
    }

    public String getUtility_type() {
        return utility_type;
    }

    public String getVoucherPin() {
        return VoucherPin;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public void setAgentphone(String agentphone) {
        this.agentphone = agentphone;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setIspaid(String ispaid) {
        Ispaid = ispaid;
    }

    public void setIsserved(String isserved) {
        this.isserved = isserved;
    }

    public void setOfficernumber(String officernumber) {
        this.officernumber = officernumber;
    }

    public void setSellingnumber(String sellingnumber) {
        this.sellingnumber = sellingnumber;
    }

    public void setTopupamount(String topupamount) {
        this.topupamount = topupamount;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    public void setTransactiontime(String transactiontime) {
        this.transactiontime = transactiontime;
    }

    public void setUtility_type(String utility_type) {
        this.utility_type = utility_type;
    }

    public void setVoucherPin(String voucherPin) {
        VoucherPin = voucherPin;
    }
}
