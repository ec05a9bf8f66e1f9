/*
 * Holds the profile of one store as twenty-four string fields covering identity, ownership,
 * contact details, descriptive text, approval, category, branch, review and rating text, and six
 * social-media links. Every field starts as an empty string, so an instance from the no-argument
 * constructor returns "" rather than null from each getter until a setter or the full constructor
 * stores something else. Values are kept as raw text with no parsing or checks. Getters and
 * setters each read or replace one field, listed alphabetically rather than in declaration order.
 */
package com.galtetor.ybank.model;

public class Stores {
    /**
     * The empty-string initializers are the only defaults; any constructor or setter argument,
     * null included, replaces them as given.
     */
    private String storeownerid= "";
    private String storeid= "";
    private String storename= "";
    private String storeowner= "";
    private String storeaddress= "";
    private String storephone= "";
    private String storeopeninghrs= "";
    private String storespecialisesin= "";
    private String storeabout= "";
    private String storeimageurl= "";
    /**
     * Approval state is plain text, not a boolean, so its meaning depends on whatever strings
     * callers store; this class compares nothing.
     */
    private String isapproved = "";
    private String storemanager= "";
    private String storemanagerphone= "";
    private String storeonewordmoto= "";
    private String storecategory= "";
    /**
     * Branch number, review and total rates are also strings, so numeric use means the caller
     * parses them and handles empty or malformed text.
     */
    private String storebranchnum= "";
    private String storereview= "";
    private String storetotalrates = "";
    /**
     * The six link fields are stored verbatim with no format check, and an unset link reads back
     * as "".
     */
    private  String storefaceboooklink =  "";
    private  String storeinstalink = "" ;
    private  String storetelegramlink =  "";
    private  String storeyoutubelink =  "";
    private  String storepinterestlink =  "";
    private  String storetiktoklink ="";

    /**
     * Leaves all twenty-four fields at their empty-string defaults.
     */
    public Stores() {
    }

    /**
     * Parameters follow the field declaration order exactly; since all twenty-four are String, a
     * caller that shifts or swaps one argument, such as storephone and storeaddress, still
     * compiles and quietly stores each value in the wrong field, so the named setters are less
     * error-prone for partial updates.
     */
    public Stores(String storeownerid, String storeid, String storename, String storeowner,
                  String storeaddress, String storephone, String storeopeninghrs, String storespecialisesin,
                  String storeabout, String storeimageurl, String isapproved, String storemanager, String storemanagerphone,
                  String storeonewordmoto, String storecategory, String storebranchnum, String storereview,
                  String storetotalrates, String storefaceboooklink, String storeinstalink, String storetelegramlink,
                  String storeyoutubelink, String storepinterestlink, String storetiktoklink) {
        // Assigns every field unconditionally, so a null argument here overrides the empty-string
        // default and the matching getter then returns null.
        this.storeownerid = storeownerid;
        this.storeid = storeid;
        this.storename = storename;
        this.storeowner = storeowner;
        this.storeaddress = storeaddress;
        this.storephone = storephone;
        this.storeopeninghrs = storeopeninghrs;
        this.storespecialisesin = storespecialisesin;
        this.storeabout = storeabout;
        this.storeimageurl = storeimageurl;
        this.isapproved = isapproved;
        this.storemanager = storemanager;
        this.storemanagerphone = storemanagerphone;
        this.storeonewordmoto = storeonewordmoto;
        this.storecategory = storecategory;
        this.storebranchnum = storebranchnum;
        this.storereview = storereview;
        this.storetotalrates = storetotalrates;
        this.storefaceboooklink = storefaceboooklink;
        this.storeinstalink = storeinstalink;
        this.storetelegramlink = storetelegramlink;
        this.storeyoutubelink = storeyoutubelink;
        this.storepinterestlink = storepinterestlink;
        this.storetiktoklink = storetiktoklink;
    }

    /**
     * Returns the approval text as stored; with the no-argument constructor and no setter call
     * this is "", not null.
     */
    public String getIsapproved() {
        return isapproved;
    }

    public String getStoreabout() {
        return storeabout;
    }

    public String getStoreaddress() {
        return storeaddress;
    }

    public String getStorebranchnum() {
        return storebranchnum;
    }

    public String getStorecategory() {
        return storecategory;
    }

    /**
     * Bean-style property names derived from this getter and its setter keep the same spelling as
     * the field, storefaceboooklink.
     */
    public String getStorefaceboooklink() {
        return storefaceboooklink;
    }

    /**
     * The store id is held as text like every other field, so equality checks on it need
     * String.equals rather than ==.
     */
    public String getStoreid() {
        return storeid;
    }

    public String getStoreimageurl() {
        return storeimageurl;
    }

    public String getStoreinstalink() {
        return storeinstalink;
    }

    public String getStoremanager() {
        return storemanager;
    }

    public String getStoremanagerphone() {
        return storemanagerphone;
    }

    public String getStorename() {
        return storename;
    }

    public String getStoreonewordmoto() {
        return storeonewordmoto;
    }

    public String getStoreopeninghrs() {
        return storeopeninghrs;
    }

    public String getStoreowner() {
        return storeowner;
    }

    public String getStoreownerid() {
        return storeownerid;
    }

    public String getStorephone() {
        return storephone;
    }

    public String getStorepinterestlink() {
        return storepinterestlink;
    }

    public String getStorereview() {
        return storereview;
    }

    public String getStorespecialisesin() {
        return storespecialisesin;
    }

    public String getStoretelegramlink() {
        return storetelegramlink;
    }

    public String getStoretiktoklink() {
        return storetiktoklink;
    }

    public String getStoretotalrates() {
        return storetotalrates;
    }

    public String getStoreyoutubelink() {
        return storeyoutubelink;
    }

    /**
     * Setting null does not restore the "" default; pass "" explicitly to clear a field while
     * keeping its getter non-null.
     */
    public void setIsapproved(String isapproved) {
        this.isapproved = isapproved;
    }

    public void setStoreabout(String storeabout) {
        this.storeabout = storeabout;
    }

    public void setStoreaddress(String storeaddress) {
        this.storeaddress = storeaddress;
    }

    public void setStorebranchnum(String storebranchnum) {
        this.storebranchnum = storebranchnum;
    }

    public void setStorecategory(String storecategory) {
        this.storecategory = storecategory;
    }

    public void setStorefaceboooklink(String storefaceboooklink) {
        this.storefaceboooklink = storefaceboooklink;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public void setStoreimageurl(String storeimageurl) {
        this.storeimageurl = storeimageurl;
    }

    public void setStoreinstalink(String storeinstalink) {
        this.storeinstalink = storeinstalink;
    }

    public void setStoremanager(String storemanager) {
        this.storemanager = storemanager;
    }

    public void setStoremanagerphone(String storemanagerphone) {
        this.storemanagerphone = storemanagerphone;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public void setStoreonewordmoto(String storeonewordmoto) {
        this.storeonewordmoto = storeonewordmoto;
    }

    public void setStoreopeninghrs(String storeopeninghrs) {
        this.storeopeninghrs = storeopeninghrs;
    }

    public void setStoreowner(String storeowner) {
        this.storeowner = storeowner;
    }

    public void setStoreownerid(String storeownerid) {
        this.storeownerid = storeownerid;
    }

    public void setStorephone(String storephone) {
        this.storephone = storephone;
    }

    public void setStorepinterestlink(String storepinterestlink) {
        this.storepinterestlink = storepinterestlink;
    }

    public void setStorereview(String storereview) {
        this.storereview = storereview;
    }

    public void setStorespecialisesin(String storespecialisesin) {
        this.storespecialisesin = storespecialisesin;
    }

    public void setStoretelegramlink(String storetelegramlink) {
        this.storetelegramlink = storetelegramlink;
    }

    public void setStoretiktoklink(String storetiktoklink) {
        this.storetiktoklink = storetiktoklink;
    }

    public void setStoretotalrates(String storetotalrates) {
        this.storetotalrates = storetotalrates;
    }

    public void setStoreyoutubelink(String storeyoutubelink) {
        this.storeyoutubelink = storeyoutubelink;
    }
}
