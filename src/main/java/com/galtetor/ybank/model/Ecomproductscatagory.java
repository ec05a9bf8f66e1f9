/*
 * Holds one product category: its id, name and image address, plus storeowner, storeownerid and
 * storeid, all as strings. The no-argument constructor presets all six to "". The six-argument
 * constructor copies its values in declaration order. Accessors read and write the fields directly
 * with no checks.
 */
package com.galtetor.ybank.model;

public class Ecomproductscatagory {
    private String categoryid , categoryname, categoryimageurl, storeowner , storeownerid , storeid;

    /**
     * Starting from "" means an unset field reads as empty text rather than null.
     */
    public Ecomproductscatagory(){

        this.categoryid = "";
        this.categoryname = "";
        this.categoryimageurl = "";
        this.storeowner = "";
        this.storeownerid = "";
        this.storeid = "";

    }

    /**
     * Argument order matches the field list. storeowner comes before storeownerid, and swapping
     * the two still compiles.
     */
    public Ecomproductscatagory(String categoryid, String categoryname, String categoryimageurl, String storeowner, String storeownerid, String storeid) {
        this.categoryid = categoryid;
        this.categoryname = categoryname;
        this.categoryimageurl = categoryimageurl;
        this.storeowner = storeowner;
        this.storeownerid = storeownerid;
        this.storeid = storeid;
    }


    public String getCategoryid() {
        return categoryid;
    }

    public String getCategoryimageurl() {
        return categoryimageurl;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public String getStoreid() {
        return storeid;
    }

    public String getStoreowner() {
        return storeowner;
    }

    public String getStoreownerid() {
        return storeownerid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public void setCategoryimageurl(String categoryimageurl) {
        this.categoryimageurl = categoryimageurl;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public void setStoreowner(String storeowner) {
        this.storeowner = storeowner;
    }

    public void setStoreownerid(String storeownerid) {
        this.storeownerid = storeownerid;
    }
}
