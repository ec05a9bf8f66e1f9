/*
 * Describes one payment option by three strings, an id, a display name and a logo address, each
 * starting as an empty string.
 */
package com.galtetor.ybank.model;

public class PaymentOptions {
    /**
     * These fields have package-private access, so classes in this package can read or change them
     * directly without going through the setters.
     */
    String paymentoptionid = "";
    String Paymentoptionname = "";
    String paymentlogourl = "";

    public PaymentOptions() {
    }

    /**
     * Stores the arguments as given, so passing null replaces the empty-string default with null.
     */
    public PaymentOptions(String paymentoptionid, String paymentoptionname, String paymentlogourl) {
        this.paymentoptionid = paymentoptionid;
        Paymentoptionname = paymentoptionname;
        this.paymentlogourl = paymentlogourl;
    }

    public String getPaymentlogourl() {
        return paymentlogourl;
    }

    public String getPaymentoptionid() {
        return paymentoptionid;
    }

    public String getPaymentoptionname() {
        return Paymentoptionname;
    }

    public void setPaymentlogourl(String paymentlogourl) {
        this.paymentlogourl = paymentlogourl;
    }

    public void setPaymentoptionid(String paymentoptionid) {
        this.paymentoptionid = paymentoptionid;
    }

    public void setPaymentoptionname(String paymentoptionname) {
        Paymentoptionname = paymentoptionname;
    }
}
