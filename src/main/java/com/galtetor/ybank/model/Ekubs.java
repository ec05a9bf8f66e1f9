/*
 * Describes one Ekub as thirteen strings in two groups. The first group is id, name, logo address,
 * phone, bank name and bank account; the second is category, member size, amount, ekubperoid,
 * group, and start and end dates. The no-argument constructor presets all thirteen to "", and the
 * thirteen-argument constructor copies its arguments in declaration order. Numeric-looking values
 * such as ekumembersize and ekubamount are stored as text. A calculation such as ekubamount "1000"
 * times ekumembersize "10" giving 10000 must parse both first.
 */
package com.galtetor.ybank.model;

public class Ekubs {

    /**
     * These six capitalised fields are assigned without this. wherever the parameter name differs
     * only in case.
     */
    private String  Ekubid , Ekubname ,  Ekublogourl ,  Ekubphone ,  Ekubbankname ,  Ekubbankaccount;
    /**
     * The accessor names keep these spellings, so callers must use getEkumembersize and
     * getEkubperoid exactly as written.
     */
    private String ekubcategory ,  ekumembersize , ekubamount , ekubperoid , ekubgroup , ekubstartdate ,  ekubenddate;



    /**
     * Blanks every field, so a fresh instance's getters return "" rather than null until a setter
     * stores null.
     */
    public Ekubs() {

        this.Ekubid = "";
        this.Ekubname = "";
        this.Ekublogourl = "";
        this.Ekubphone = "";
        this.Ekubbankname = "";
        this.Ekubbankaccount = "";
        this.ekubcategory = "";
        this.ekumembersize = "";
        this.ekubamount = "";
        this.ekubperoid = "";
        this.ekubgroup = "";
        this.ekubstartdate = "";

        this.ekubenddate = "";



    }

    /**
     * Takes thirteen positional Strings. The start date comes before the end date, and swapping
     * them compiles without error.
     */
    public Ekubs(String ekubid, String ekubname, String ekublogourl, String ekubphone, String ekubbankname, String ekubbankaccount, String ekubcategory, String ekumembersize, String ekubamount, String ekubperoid, String ekubgroup, String ekubstartdate, String ekubenddate) {
        Ekubid = ekubid;
        Ekubname = ekubname;
        Ekublogourl = ekublogourl;
        Ekubphone = ekubphone;
        Ekubbankname = ekubbankname;
        Ekubbankaccount = ekubbankaccount;
        this.ekubcategory = ekubcategory;
        this.ekumembersize = ekumembersize;
        this.ekubamount = ekubamount;
        this.ekubperoid = ekubperoid;
        this.ekubgroup = ekubgroup;
        this.ekubstartdate = ekubstartdate;

        this.ekubenddate = ekubenddate;
    }

    public String getEkubamount() {
        return ekubamount;
    }

    public String getEkubbankaccount() {
        return Ekubbankaccount;
    }

    public String getEkubbankname() {
        return Ekubbankname;
    }

    public String getEkubcategory() {
        return ekubcategory;
    }

    /**
     * Returns the date as stored text; ordering by string comparison only works if the stored
     * format sorts that way.
     */
    public String getEkubenddate() {
        return ekubenddate;
    }

    public String getEkubgroup() {
        return ekubgroup;
    }

    public String getEkubid() {
        return Ekubid;
    }

    public String getEkublogourl() {
        return Ekublogourl;
    }

    public String getEkubname() {
        return Ekubname;
    }

    public String getEkubperoid() {
        return ekubperoid;
    }

    public String getEkubphone() {
        return Ekubphone;
    }

    public String getEkubstartdate() {
        return ekubstartdate;
    }

    public String getEkumembersize() {
        return ekumembersize;
    }

    public void setEkubamount(String ekubamount) {
        this.ekubamount = ekubamount;
    }

    public void setEkubbankaccount(String ekubbankaccount) {
        Ekubbankaccount = ekubbankaccount;
    }

    public void setEkubbankname(String ekubbankname) {
        Ekubbankname = ekubbankname;
    }

    public void setEkubcategory(String ekubcategory) {
        this.ekubcategory = ekubcategory;
    }

    public void setEkubenddate(String ekubenddate) {
        this.ekubenddate = ekubenddate;
    }

    public void setEkubgroup(String ekubgroup) {
        this.ekubgroup = ekubgroup;
    }

    public void setEkubid(String ekubid) {
        Ekubid = ekubid;
    }

    public void setEkublogourl(String ekublogourl) {
        Ekublogourl = ekublogourl;
    }

    public void setEkubname(String ekubname) {
        Ekubname = ekubname;
    }

    public void setEkubperoid(String ekubperoid) {
        this.ekubperoid = ekubperoid;
    }

    public void setEkubphone(String ekubphone) {
        Ekubphone = ekubphone;
    }

    public void setEkubstartdate(String ekubstartdate) {
        this.ekubstartdate = ekubstartdate;
    }

    public void setEkumembersize(String ekumembersize) {
        this.ekumembersize = ekumembersize;
    }
}
