/*
 * Carries one order as eighteen string fields, filled either all at once by the full constructor
 * or one by one through setters after the no-argument constructor. Every value, including price,
 * quantity, discount, date and time, is kept as raw text, so any parsing, arithmetic or formatting
 * happens in callers. The class neither validates nor links fields, and each getter returns
 * exactly what was last stored.
 */
package com.galtetor.ybank.model;

public class Order {
    /**
     * No field has an initializer, so after the no-argument constructor each one is null rather
     * than empty until set, and code reading an Order built that way must allow for null.
     */
    private String orderinguserid;
    private String Orderid;
    private String pid;
    private String pname;
    /**
     * Price, quantity and discount are strings, so computing a total means the caller parses them;
     * a value such as "" or "abc" makes Double.parseDouble throw NumberFormatException in the
     * caller rather than failing here.
     */
    private String price;
    private String quantity;
    private String discount;
    private String image;
    private String orderstatus;
    private String piad;
    private String paymethod;
    private String date;
    private String time;
    private String agentphone;
    private String storeaddress;
    private String orderinguserphone;
    private String agentname;
    private String Orderingusername;

    /**
     * Creates an instance with every field null, to be filled through the setters.
     */
    public Order() {
    }

    /**
     * Parameters map one to one onto the fields in declaration order; because all eighteen are
     * String, swapping two arguments such as price and quantity compiles without error and
     * silently stores each in the wrong field.
     */
    public Order(String orderinguserid, String orderid, String pid, String pname, String price, String quantity, String discount,
                 String image, String orderstatus, String piad, String paymethod, String date, String time, String agentphone, String storeaddress, String orderinguserphone, String agentname, String orderingusername) {
        this.orderinguserid = orderinguserid;
        Orderid = orderid;
        this.pid = pid;
        this.pname = pname;
        this.price = price;
        this.quantity = quantity;
        this.discount = discount;
        this.image = image;
        this.orderstatus = orderstatus;
        this.piad = piad;
        this.paymethod = paymethod;
        this.date = date;
        this.time = time;
        this.agentphone = agentphone;
        this.storeaddress = storeaddress;
        this.orderinguserphone = orderinguserphone;
        this.agentname = agentname;
        Orderingusername = orderingusername;
    }

    public String getAgentname() {
        return agentname;
    }

    public String getAgentphone() {
        return agentphone;
    }

    public String getDate() {
        return date;
    }

    public String getDiscount() {
        return discount;
    }

    public String getImage() {
        return image;
    }

    public String getOrderid() {
        return Orderid;
    }

    public String getOrderinguserid() {
        return orderinguserid;
    }

    public String getOrderingusername() {
        return Orderingusername;
    }

    public String getOrderinguserphone() {
        return orderinguserphone;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public String getPaymethod() {
        return paymethod;
    }

    public String getPiad() {
        return piad;
    }

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getStoreaddress() {
        return storeaddress;
    }

    public String getTime() {
        return time;
    }

    /**
     * Each setter overwrites its one field with no check, so null or an empty string is stored as
     * given and later returned by the matching getter.
     */
    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    public void setAgentphone(String agentphone) {
        this.agentphone = agentphone;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOrderid(String orderid) {
        Orderid = orderid;
    }

    public void setOrderinguserid(String orderinguserid) {
        this.orderinguserid = orderinguserid;
    }

    public void setOrderingusername(String orderingusername) {
        Orderingusername = orderingusername;
    }

    public void setOrderinguserphone(String orderinguserphone) {
        this.orderinguserphone = orderinguserphone;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public void setPiad(String piad) {
        this.piad = piad;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setStoreaddress(String storeaddress) {
        this.storeaddress = storeaddress;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
