/*
 * Holds twelve String values for an airtime request with a comment, and offers three ways to build
 * one. It can start all empty, take nine values with the pin, agent name and used flag set to
 * empty strings, or take all twelve. Accessors read and write the fields directly.
 */
package com.galtetor.ybank.model;

public class AirtimeRequest {
    /**
     * Fields are listed in the order the constructors take them, and the nine-argument constructor
     * stops after officernumber.
     */
    private String transactionid;
    private String topupnumber;
    private String agentphone;
    private String topupamount;
    private String comment;
    private String transactiontime;
    private String sellingnumber;
    private String isserved;
    private String officernumber;
    private String VoucherPin;
    private String AgentName;

    private String Isused;

    /**
     * Empties every field except sellingnumber, which stays null; the nine-argument constructor
     * instead sets sellingnumber from its seventh argument.
     */
    public AirtimeRequest(){
        this.transactionid = "";
        this.topupnumber = "";
        this.agentphone = "";
        this.topupamount = "";
        this.comment = "";
        this.transactiontime = "";
        this.isserved = "";
        this.officernumber = "";
        this.VoucherPin = "";
        this.AgentName = "";
        this.Isused ="";
    }

    /**
     * VoucherPin, AgentName and Isused become "" here rather than null. For example, after
     * building with nine values, getVoucherPin and getIsused both return "", while the other nine
     * fields hold the given arguments unchecked.
     */
    public AirtimeRequest(String transactionid, String topupnumber, String agentphone, String topupamount, String comment, String transactiontime, String sellingnumber, String isserved, String officernumber) {
        this.transactionid = transactionid;
        this.topupnumber = topupnumber;
        this.agentphone = agentphone;
        this.topupamount = topupamount;
        this.comment = comment;
        this.transactiontime = transactiontime;
        this.sellingnumber = sellingnumber;
        this.isserved = isserved;
        this.officernumber = officernumber;
        this.VoucherPin = "";
        this.AgentName = "";
        this.Isused = "";
    } // full without voucherpin

    /**
     * Takes the same nine values plus VoucherPin, AgentName and isused, in that order, all
     * unchecked, and the lowercase isused sets Isused. Both multi-argument constructors share the
     * first nine positions, so switching from one to the other only appends three values.
     */
    public AirtimeRequest(String transactionid, String topupnumber, String agentphone, String topupamount, String comment, String transactiontime, String sellingnumber, String isserved, String officernumber, String VoucherPin, String AgentName , String isused) {
        this.transactionid = transactionid;
        this.topupnumber = topupnumber;
        this.agentphone = agentphone;
        this.topupamount = topupamount;
        this.comment = comment;
        this.transactiontime = transactiontime;
        this.sellingnumber = sellingnumber;
        this.isserved = isserved;
        this.officernumber = officernumber;
        this.VoucherPin = VoucherPin;
        this.AgentName = AgentName;

        this.Isused =isused;
    } // full with voucherpin

    /**
     * From here on, each accessor acts on one field with no checks or copies.
     */
    public String getTransactionid() {
        return transactionid;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    public String getTopupnumber() {
        return topupnumber;
    }

    public void setTopupnumber(String topupnumber) {
        this.topupnumber = topupnumber;
    }

    public String getAgentphone() {
        return agentphone;
    }

    public void setAgentphone(String agentphone) {
        this.agentphone = agentphone;
    }

    public String getTopupamount() {
        return topupamount;
    }

    public void setTopupamount(String topupamount) {
        this.topupamount = topupamount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTransactiontime() {
        return transactiontime;
    }

    public void setTransactiontime(String transactiontime) {
        this.transactiontime = transactiontime;
    }

    public String getSellingnumber() {
        return sellingnumber;
    }

    public void setSellingnumber(String sellingnumber) {
        this.sellingnumber = sellingnumber;
    }

    public String getIsserved() {
        return isserved;
    }

    public void setIsserved(String isserved) {
        this.isserved = isserved;
    }

    public String getOfficernumber() {
        return officernumber;
    }

    public void setOfficernumber(String officernumber) {
        this.officernumber = officernumber;
    }

    /**
     * Like the other getters, this returns "" from the defaults, or null if a setter or
     * constructor stored null.
     */
    public String getVoucherPin(){ return VoucherPin; }

    public void setVoucherPin(String voucherPin) {
        this.VoucherPin = voucherPin;
    }

    public String getAgentName(){
        return AgentName;
    }

    public void setAgentName(String agentName) {
        this.AgentName = agentName;
    }

    public String getIsused() {
        return Isused;
    }

    public void setIsused(String isused) {
        Isused = isused;
    }
}
