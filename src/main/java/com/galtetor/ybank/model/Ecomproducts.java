/*
 * Describes one store product with several groups of attributes. These are its identity, price,
 * name, description and category; size, color, brand, model and manufacturer; production and
 * expiry dates; the owning store; sale, discount, new-arrival and availability values; and an
 * extra color with seven image slots. Every attribute except quantity is a String, and quantity is
 * a boxed Integer. The no-argument constructor sets all String fields to "" but leaves quantity
 * null. The twenty-argument constructor takes quantity but always blanks othercolor and image1 to
 * image7, which only their setters can then fill.
 */
package com.galtetor.ybank.model;

public class Ecomproducts {
    /**
     * prodprice is text, so any total or price comparison needs parsing first.
     */
    private String productid, prodprice , prodname , prodimageUrl , proddescription ,prodcategory ;
    /**
     * Production and expiry dates are also text; comparing them as strings only orders them
     * correctly if the stored format sorts that way.
     */
    private String prodsize , prodcolor , prodbrand , prodmodel , prodstorename , prodproductiondate, prodexpirydate,prodmanufacturer;

    /**
     * discountpercent holds text such as "15", not a number, so applying it to prodprice means
     * parsing both values.
     */
    private String storeownerid , isonsale ,discountpercent, isnewarrival ,  availability;

    /**
     * image1 to image7 are separate fields, not a list. Reading them all takes seven getter calls,
     * and an unused slot holds "" after either constructor.
     */
    private String othercolor,image1 , image2 , image3, image4 , image5 , image6 , image7;

    /**
     * Boxed rather than int, so it can be null. Unboxing a null from getProdquantity into an int
     * throws NullPointerException.
     */
    private Integer prodquantity;


    /**
     * Sets every String field to "" so text checks on a fresh product do not meet null.
     * prodquantity is the one field left at its default of null.
     */
    public Ecomproducts() {
        this.productid = "";


        this.prodprice = "";
        this.prodname = "";
        this.prodimageUrl = "";
        this.proddescription = "";
        this.prodcategory = "";
        this.prodsize = "";
        this.prodcolor = "";
        this.prodbrand = "";
        this.prodmodel = "";
        this.prodstorename = "";
        this.prodproductiondate = "";

        this.prodexpirydate = "";
        this.prodmanufacturer = "";
        this.storeownerid = "";
        this.isonsale = "";
        this.discountpercent = "";
        this.isnewarrival = "";
        this.availability = "";
        this.othercolor = "";
        this.image1 = "";
        this.image2 = "";
        this.image3 = "";
        this.image4 = "";
        this.image5 = "";
        this.image6 = "";
        this.image7 = "";


    }

    /**
     * Parameter order does not follow field declaration order. prodquantity is the seventh
     * argument, after prodcategory and before prodsize. For a quantity of 5 the call reads (id,
     * price, name, url, description, category, 5, size, ...).
     */
    public Ecomproducts(String productid, String prodprice, String prodname, String prodimageUrl, String proddescription, String prodcategory, Integer prodquantity, String prodsize, String prodcolor, String prodbrand, String prodmodel, String prodstorename, String prodproductiondate, String prodexpirydate, String prodmanufacturer, String storeownerid, String isonsale, String discountpercent, String isnewarrival, String availability) {


        this.productid = productid;


        this.prodprice = prodprice;
        this.prodname = prodname;
        this.prodimageUrl = prodimageUrl;
        this.proddescription = proddescription;
        this.prodcategory = prodcategory;
        // The Integer is stored as passed, so a null argument stays null.
        this.prodquantity = prodquantity;
        this.prodsize = prodsize;
        this.prodcolor = prodcolor;
        this.prodbrand = prodbrand;
        this.prodmodel = prodmodel;
        this.prodstorename = prodstorename;
        this.prodproductiondate = prodproductiondate;

        this.prodexpirydate = prodexpirydate;
        this.prodmanufacturer = prodmanufacturer;



        this.storeownerid = storeownerid;
        this.isonsale = isonsale;
        this.discountpercent = discountpercent;
        this.isnewarrival = isnewarrival;
        this.availability = availability;
        // othercolor and the seven image slots are not constructor parameters. They start as ""
        // here and must be set afterwards through their setters.
        this.othercolor = "";
        this.image1 = "";
        this.image2 = "";
        this.image3 = "";
        this.image4 = "";
        this.image5 = "";
        this.image6 = "";
        this.image7 = "";



    }

    public String getAvailability() {
        return availability;
    }

    public String getDiscountpercent() {
        return discountpercent;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }

    public String getImage5() {
        return image5;
    }

    public String getImage6() {
        return image6;
    }

    public String getImage7() {
        return image7;
    }

    public String getIsnewarrival() {
        return isnewarrival;
    }

    public String getIsonsale() {
        return isonsale;
    }

    public String getOthercolor() {
        return othercolor;
    }

    public String getProdbrand() {
        return prodbrand;
    }

    public String getProdcategory() {
        return prodcategory;
    }

    public String getProdcolor() {
        return prodcolor;
    }

    public String getProddescription() {
        return proddescription;
    }

    public String getProdexpirydate() {
        return prodexpirydate;
    }

    /**
     * prodimageUrl is independent of image1 to image7; setting one leaves the others unchanged.
     */
    public String getProdimageUrl() {
        return prodimageUrl;
    }

    public String getProdmanufacturer() {
        return prodmanufacturer;
    }

    public String getProdmodel() {
        return prodmodel;
    }

    public String getProdname() {
        return prodname;
    }

    public String getProdprice() {
        return prodprice;
    }

    public String getProdproductiondate() {
        return prodproductiondate;
    }

    public Integer getProdquantity() {
        return prodquantity;
    }

    public String getProdsize() {
        return prodsize;
    }

    public String getProdstorename() {
        return prodstorename;
    }

    public String getProductid() {
        return productid;
    }

    public String getStoreownerid() {
        return storeownerid;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setDiscountpercent(String discountpercent) {
        this.discountpercent = discountpercent;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    public void setImage6(String image6) {
        this.image6 = image6;
    }

    public void setImage7(String image7) {
        this.image7 = image7;
    }

    public void setIsnewarrival(String isnewarrival) {
        this.isnewarrival = isnewarrival;
    }

    public void setIsonsale(String isonsale) {
        this.isonsale = isonsale;
    }

    public void setOthercolor(String othercolor) {
        this.othercolor = othercolor;
    }

    public void setProdbrand(String prodbrand) {
        this.prodbrand = prodbrand;
    }

    public void setProdcategory(String prodcategory) {
        this.prodcategory = prodcategory;
    }

    public void setProdcolor(String prodcolor) {
        this.prodcolor = prodcolor;
    }

    public void setProddescription(String proddescription) {
        this.proddescription = proddescription;
    }

    public void setProdexpirydate(String prodexpirydate) {
        this.prodexpirydate = prodexpirydate;
    }

    public void setProdimageUrl(String prodimageUrl) {
        this.prodimageUrl = prodimageUrl;
    }

    public void setProdmanufacturer(String prodmanufacturer) {
        this.prodmanufacturer = prodmanufacturer;
    }

    public void setProdmodel(String prodmodel) {
        this.prodmodel = prodmodel;
    }

    public void setProdname(String prodname) {
        this.prodname = prodname;
    }

    public void setProdprice(String prodprice) {
        this.prodprice = prodprice;
    }

    public void setProdproductiondate(String prodproductiondate) {
        this.prodproductiondate = prodproductiondate;
    }

    /**
     * Accepts null, which returns the field to the state the no-argument constructor leaves it in.
     */
    public void setProdquantity(Integer prodquantity) {
        this.prodquantity = prodquantity;
    }

    public void setProdsize(String prodsize) {
        this.prodsize = prodsize;
    }

    public void setProdstorename(String prodstorename) {
        this.prodstorename = prodstorename;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setStoreownerid(String storeownerid) {
        this.storeownerid = storeownerid;
    }
}
