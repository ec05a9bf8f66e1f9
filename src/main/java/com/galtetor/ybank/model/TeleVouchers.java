/*
 * Records one voucher's capture, printing and sale details: nine strings, a Double value, a Long
 * serial and an Integer internal serial. The strings start empty and the value at 0.0, while both
 * serial numbers start null, so a caller that unboxes them into primitives on a no-argument
 * instance gets a NullPointerException.
 */
package com.galtetor.ybank.model;

public class TeleVouchers {
    private String Capturedby = "";
    private String Capturerphone = "";
    private String Vouchernumber = "";
    /**
     * Boxed Double defaulting to 0.0; the full constructor or setVouchervalue can still replace it
     * with null, after which unboxing getVouchervalue() throws.
     */
    private Double vouchervalue = 0.0;
    private String capturedate =  "";
    private String printingdate = "";
    private String isprinted =  "";
    private String Soldby =  "";
    private String Sellerphone =  "";
    /**
     * No initializer, so this is null until set; for example, long s = getVoucherSerial() on a
     * fresh instance throws NullPointerException.
     */
    private Long voucherSerial;
    private Integer internalserial;

    public TeleVouchers() {
    }

    /**
     * Parameter order differs from field order: the two serials come right after vouchernumber and
     * before vouchervalue, so positional callers must follow this signature, not the field list,
     * and a misordering among the String parameters compiles silently.
     */
    public TeleVouchers(String capturedby, String capturerphone, String vouchernumber, Long voucherSerial, Integer internalserial, Double vouchervalue,
                        String capturedate, String printingdate, String isprinted, String soldby, String sellerphone) {
        Capturedby = capturedby;
        Capturerphone = capturerphone;
        Vouchernumber = vouchernumber;
        this.voucherSerial = voucherSerial;
        this.internalserial = internalserial;
        this.vouchervalue = vouchervalue;
        this.capturedate = capturedate;
        this.printingdate = printingdate;
        this.isprinted = isprinted;
        Soldby = soldby;
        Sellerphone = sellerphone;
    }

    public String getCapturedate() {
        return capturedate;
    }

    public String getCapturedby() {
        return Capturedby;
    }

    public String getCapturerphone() {
        return Capturerphone;
    }

    public Integer getInternalserial() {
        return internalserial;
    }

    /**
     * Printed state is a string, not a boolean, so its meaning depends on the values callers
     * store.
     */
    public String getIsprinted() {
        return isprinted;
    }

    public String getPrintingdate() {
        return printingdate;
    }

    public String getSellerphone() {
        return Sellerphone;
    }

    public String getSoldby() {
        return Soldby;
    }

    public Long getVoucherSerial() {
        return voucherSerial;
    }

    public String getVouchernumber() {
        return Vouchernumber;
    }

    public Double getVouchervalue() {
        return vouchervalue;
    }

    public void setCapturedate(String capturedate) {
        this.capturedate = capturedate;
    }

    public void setCapturedby(String capturedby) {
        Capturedby = capturedby;
    }

    public void setCapturerphone(String capturerphone) {
        Capturerphone = capturerphone;
    }

    public void setInternalserial(Integer internalserial) {
        this.internalserial = internalserial;
    }

    public void setIsprinted(String isprinted) {
        this.isprinted = isprinted;
    }

    public void setPrintingdate(String printingdate) {
        this.printingdate = printingdate;
    }

    public void setSellerphone(String sellerphone) {
        Sellerphone = sellerphone;
    }

    public void setSoldby(String soldby) {
        Soldby = soldby;
    }

    public void setVoucherSerial(Long voucherSerial) {
        this.voucherSerial = voucherSerial;
    }

    public void setVouchernumber(String vouchernumber) {
        Vouchernumber = vouchernumber;
    }

    public void setVouchervalue(Double vouchervalue) {
        this.vouchervalue = vouchervalue;
    }
}
