/*
 * Holds one subcategory as five strings: id, name, image address, substoreowner and the name of
 * its parent category. The no-argument constructor blanks all five fields. The four-argument
 * constructor copies the first four and sets categoryname to "". The five-argument constructor
 * copies all five. The parent is recorded only by its name text; there is no category id field.
 */
package com.galtetor.ybank.model;

public class Ecomsubcategory {
    private String subcategoryid , subcategoryname , subcategoryimageurl , substoreowner, categoryname;

    public Ecomsubcategory() {
        this.subcategoryid = "";
        this.subcategoryname = "";
        this.subcategoryimageurl = "";
        this.substoreowner = "";
        this.categoryname = "";
    }

    /**
     * Use when the parent category is not yet known. categoryname reads as "" until
     * setCategoryname is called.
     */
    public Ecomsubcategory(String subcategoryid, String subcategoryname, String subcategoryimageurl, String substoreowner) {
        this.subcategoryid = subcategoryid;
        this.subcategoryname = subcategoryname;
        this.subcategoryimageurl = subcategoryimageurl;
        this.substoreowner = substoreowner;
        this.categoryname = "";
    }

    /**
     * Same as the four-argument form, plus the parent category's name.
     */
    public Ecomsubcategory(String subcategoryid, String subcategoryname, String subcategoryimageurl, String substoreowner, String categoryname) {
        this.subcategoryid = subcategoryid;
        this.subcategoryname = subcategoryname;
        this.subcategoryimageurl = subcategoryimageurl;
        this.substoreowner = substoreowner;
        this.categoryname = categoryname;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public String getSubcategoryid() {
        return subcategoryid;
    }

    public String getSubcategoryimageurl() {
        return subcategoryimageurl;
    }

    public String getSubcategoryname() {
        return subcategoryname;
    }

    public String getSubstoreowner() {
        return substoreowner;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public void setSubcategoryid(String subcategoryid) {
        this.subcategoryid = subcategoryid;
    }

    public void setSubcategoryimageurl(String subcategoryimageurl) {
        this.subcategoryimageurl = subcategoryimageurl;
    }

    public void setSubcategoryname(String subcategoryname) {
        this.subcategoryname = subcategoryname;
    }

    public void setSubstoreowner(String substoreowner) {
        this.substoreowner = substoreowner;
    }
}
