/*
 * Carries one order line as plain strings: who ordered it, the product with its price, quantity,
 * discount and image, the status, payment values, date and time, and the agent and store contact
 * details. Every value, including price and quantity, is a String, so any arithmetic or comparison
 * must parse the text where it is used. An instance is filled either all at once through the
 * eighteen-argument constructor or one field at a time through setters. No method checks or
 * derives a value.
 */
package com.galtetor.ybank.model;

public class Cart {
    /**
     * These eight order and product fields stay null after the no-argument constructor, unlike the
     * models that preset empty strings.
     */
    private String orderinguserid , Orderid ,  pid ,  pname ,  price,quantity ,  discount ,  image;
    /**
     * Status, payment, timing and contact fields, also null until something assigns them.
     */
    private String orderstatus,piad , paymethod ,  date,  time ,  agentphone  , storeaddress ,  orderinguserphone , agentname , Orderingusername;

    /**
     * Leaves all eighteen fields null, so every getter returns null until the matching setter has
     * run.
     */
    public Cart() {
    }

    /**
     * Arguments are positional and all String, so the compiler cannot catch two swapped values.
     * The order is: user id, order id, product id, name, price, quantity, discount, image, then
     * status through ordering user name.
     */
    public Cart(String orderinguserid, String orderid, String pid, String pname, String price, String quantity, String discount, String image, String orderstatus, String piad, String paymethod, String date, String time, String agentphone, String storeaddress, String orderinguserphone, String agentname, String orderingusername) {
        this.orderinguserid = orderinguserid;
        this.Orderid = orderid;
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
        this.Orderingusername = orderingusername;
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

    /**
     * Reads the capitalised field Orderid, but the accessor pair is named getOrderid and
     * setOrderid. Property-name based tools therefore see orderid rather than the field's
     * spelling.
     */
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

    /**
     * No this. is needed here because the parameter orderid differs in case from the field Orderid
     * and does not shadow it.
     */
    public void setOrderid(String orderid) {
        Orderid = orderid;
    }

    public void setOrderinguserid(String orderinguserid) {
        this.orderinguserid = orderinguserid;
    }

    /**
     * Same case difference as Orderid: the parameter orderingusername does not shadow the field
     * Orderingusername.
     */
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
