/*
 * Carries top-up and incoming-message values as plain Strings. An instance is built either empty
 * or from fifteen positional arguments, then read and changed through direct getters and setters.
 * Nothing is parsed, checked or copied, so amounts, times and flags such as isserved and Isused
 * stay as text exactly as given.
 */
package com.galtetor.ybank.model;

public class AirTimeGenerate {
    /**
     * The ten fields from here to AgentName are the top-up part of the record, and the full
     * constructor takes them first, in this same order.
     */
    private String transactionid;
    private String topupnumber;
    private String agentphone;
    private String topupamount;
    private String transactiontime;
    private String sellingnumber;
    private String isserved;
    private String officernumber;
    private String VoucherPin;
    private String AgentName;

    /**
     * These four fields fill positions eleven to fourteen of the constructor's arguments, and
     * Isused is fifteenth.
     */
    private String incominguserphone;
    private String receiving_phone;
    private String incoming_Message;
    private String msgarrived;

    private String Isused;

    /**
     * Sets every field to the empty string except sellingnumber, which it leaves null. A fresh
     * instance therefore returns null from getSellingnumber and "" from the other getters.
     */
    public AirTimeGenerate(){
        this.transactionid = "";
        this.topupnumber = "";
        this.agentphone = "";
        this.topupamount = "";
        this.transactiontime = "";
        this.isserved = "";
        this.officernumber = "";
        this.VoucherPin = "";
        this.AgentName = "";
        this.incominguserphone ="";
        this.receiving_phone ="";
        this.incoming_Message ="";
        this.msgarrived ="";
        this.Isused ="";
    }

    /**
     * Stores each argument as given without checks, so a null argument stays null. All arguments
     * are positional Strings, so swapping two of them still compiles; for example, passing a phone
     * number third sets agentphone. The parameter incoming_message fills the field
     * incoming_Message.
     */
    public AirTimeGenerate(String transactionid, String topupnumber, String agentphone, String topupamount, String transactiontime, String sellingnumber, String isserved, String officernumber, String VoucherPin, String AgentName , String incominguserphone, String receiving_phone, String incoming_message, String msgarrived, String Isused) {
        this.transactionid = transactionid;
        this.topupnumber = topupnumber;
        this.agentphone = agentphone;
        this.topupamount = topupamount;
        this.transactiontime = transactiontime;
        this.sellingnumber = sellingnumber;
        this.isserved = isserved;
        this.officernumber = officernumber;
        this.VoucherPin = VoucherPin;
        this.AgentName = AgentName;


        this.incominguserphone = incominguserphone;
        this.receiving_phone = receiving_phone;
        this.incoming_Message = incoming_message;
        this.msgarrived =msgarrived;
        this.Isused =Isused;
    } // full

    /**
     * Each accessor below reads or writes one field directly with no validation, so a setter can
     * put null back into a field the empty constructor set to "".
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

    /**
     * isserved is a String, so any check on it compares text rather than a boolean.
     */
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

    public String getVoucherPin(){
        return VoucherPin;
    }

    public void setVoucherPin(String voucherPin) {
        this.VoucherPin = voucherPin;
    }

    public String getAgentName(){
        return AgentName;
    }

    public void setAgentName(String agentName) {
        this.AgentName = agentName;
    }


    public String getIncominguserphone() {
        return incominguserphone;
    }

    public void setIncominguserphone(String incominguserphone) {
        this.incominguserphone = incominguserphone;
    }


    public String getReceiving_phone() {
        return receiving_phone;
    }

    public void setReceiving_phone(String receiving_phone) {
        this.receiving_phone = receiving_phone;
    }

    public String getIncoming_Message() {
        return incoming_Message;
    }

    public void setIncoming_Message(String incoming_Message) {
        this.incoming_Message = incoming_Message;
    }

    public String getMsgarrived() {
        return msgarrived;
    }

    public void setMsgarrived(String msgarrived) {
        this.msgarrived = msgarrived;
    }

    public String getIsused() {
        return Isused;
    }

    public void setIsused(String isused) {
        Isused = isused;
    }
}
