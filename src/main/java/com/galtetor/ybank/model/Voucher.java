/*
 * Describes one issued voucher: an id, a pin, the issuing agent's phone, code and name, a Double
 * amount, a used-state string and an issue-date string. Strings start as "" and the amount at 0.0,
 * and the full constructor overwrites every field with its arguments in declaration order.
 */
package com.galtetor.ybank.model;

public class Voucher {
    private String voucherId = "";
    private String VoucherPin =  "";
    private String Agentphone =  "";
    private String AgentCode =  "";
    private String AgentName =  "";
    /**
     * Boxed Double, so the constructor or setAmount can store null, after which unboxing
     * getAmount() into a double throws NullPointerException.
     */
    private Double Amount = 0.0;
    /**
     * The used state is text, not a boolean, and this class attaches no meaning to its values.
     */
    private String Isused =  "";
    private String IssueDate =  "";

    public Voucher() {
    }

    /**
     * Parameters follow field order, and null arguments replace the defaults as given.
     */
    public Voucher(String voucherId, String voucherPin, String agentphone, String agentCode, String agentName, Double amount, String isused, String issueDate) {
        this.voucherId = voucherId;
        VoucherPin = voucherPin;
        Agentphone = agentphone;
        AgentCode = agentCode;
        AgentName = agentName;
        Amount = amount;
        Isused = isused;
        IssueDate = issueDate;
    }

    public String getAgentCode() {
        return AgentCode;
    }

    public String getAgentName() {
        return AgentName;
    }

    public String getAgentphone() {
        return Agentphone;
    }

    public Double getAmount() {
        return Amount;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public String getIsused() {
        return Isused;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public String getVoucherPin() {
        return VoucherPin;
    }

    public void setAgentCode(String agentCode) {
        AgentCode = agentCode;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public void setAgentphone(String agentphone) {
        Agentphone = agentphone;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    public void setIsused(String isused) {
        Isused = isused;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public void setVoucherPin(String voucherPin) {
        VoucherPin = voucherPin;
    }
}
