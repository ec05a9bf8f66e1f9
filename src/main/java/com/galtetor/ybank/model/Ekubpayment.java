/*
 * Records one payment toward an Ekub as ten strings. These are the payment id, the Ekub and member
 * ids, type, date, paymentmade, paidamount and paymentconfirmed, and the member's name and phone.
 * The no-argument constructor presets all ten to "", and the ten-argument constructor copies its
 * arguments in declaration order. paymentmade and paymentconfirmed are text rather than booleans,
 * so code testing them must compare strings in one consistent form.
 */
package com.galtetor.ybank.model;

public class Ekubpayment {

    /**
     * The member's name and phone are held on the payment itself as separate strings, alongside
     * the member id.
     */
    private String paymentid , Ekubid ,  Ekubmemberid ,  paymenttype , paymentdate ,  paymentmade , paidamount ,paymentconfirmed,Ekubmembername,Ekubmemberphone ;

    public Ekubpayment() {
        this.paymentid = "";
        this.Ekubid = "";
        this.Ekubmemberid = "";
        this.paymenttype = "";
        this.paymentdate = "";
        this.paymentmade = "";
        this.paidamount = "";
        this.paymentconfirmed = "";
        this.Ekubmembername = "";
        this.Ekubmemberphone = "";

    }

    /**
     * The capitalised fields are assigned without this. because the lowercase parameters do not
     * shadow them. Fields whose names match their parameter exactly need this.
     */
    public Ekubpayment(String paymentid, String ekubid, String ekubmemberid, String paymenttype, String paymentdate, String paymentmade, String paidamount, String paymentconfirmed, String ekubmembername, String ekubmemberphone) {
        this.paymentid = paymentid;
        Ekubid = ekubid;
        Ekubmemberid = ekubmemberid;
        this.paymenttype = paymenttype;
        this.paymentdate = paymentdate;
        this.paymentmade = paymentmade;
        this.paidamount = paidamount;
        this.paymentconfirmed = paymentconfirmed;
        Ekubmembername = ekubmembername;
        Ekubmemberphone = ekubmemberphone;
    }

    public String getEkubid() {
        return Ekubid;
    }

    public String getEkubmemberid() {
        return Ekubmemberid;
    }

    public String getEkubmembername() {
        return Ekubmembername;
    }

    public String getEkubmemberphone() {
        return Ekubmemberphone;
    }

    /**
     * paidamount is text such as "250", so totalling payments requires parsing each value.
     */
    public String getPaidamount() {
        return paidamount;
    }

    public String getPaymentconfirmed() {
        return paymentconfirmed;
    }

    public String getPaymentdate() {
        return paymentdate;
    }

    public String getPaymentid() {
        return paymentid;
    }

    public String getPaymentmade() {
        return paymentmade;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setEkubid(String ekubid) {
        Ekubid = ekubid;
    }

    public void setEkubmemberid(String ekubmemberid) {
        Ekubmemberid = ekubmemberid;
    }

    public void setEkubmembername(String ekubmembername) {
        Ekubmembername = ekubmembername;
    }

    public void setEkubmemberphone(String ekubmemberphone) {
        Ekubmemberphone = ekubmemberphone;
    }

    public void setPaidamount(String paidamount) {
        this.paidamount = paidamount;
    }

    public void setPaymentconfirmed(String paymentconfirmed) {
        this.paymentconfirmed = paymentconfirmed;
    }

    public void setPaymentdate(String paymentdate) {
        this.paymentdate = paymentdate;
    }

    public void setPaymentid(String paymentid) {
        this.paymentid = paymentid;
    }

    public void setPaymentmade(String paymentmade) {
        this.paymentmade = paymentmade;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }
}
