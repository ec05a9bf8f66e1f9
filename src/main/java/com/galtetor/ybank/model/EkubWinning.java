/*
 * Records one winning entry as eight strings: its own id, the Ekub id and member id, date, amount
 * and time, plus the Ekubtosser and Ekubwinner values. The no-argument constructor presets every
 * field to "". The eight-argument constructor copies its arguments in declaration order. Accessors
 * do plain reads and writes.
 */
package com.galtetor.ybank.model;

public class EkubWinning {
    private String winningid , Ekubid ,  Ekubmemberid ,  Ekubwinningdate,  Ekubwinningamount , Ekubwinningtime ,  Ekubtosser , Ekubwinner;

    public EkubWinning() {
        this.winningid = "";
        this.Ekubid = "";
        this.Ekubmemberid = "";
        this.Ekubwinningdate = "";
        this.Ekubwinningamount = "";
        this.Ekubwinningtime = "";
        this.Ekubtosser = "";
        this.Ekubwinner = "";
    }

    /**
     * Fields such as Ekubid are assigned without this. because the parameter ekubid differs in
     * case and does not shadow them. winningid needs this. because its parameter has exactly the
     * same name.
     */
    public EkubWinning(String winningid, String ekubid, String ekubmemberid, String ekubwinningdate, String ekubwinningamount, String ekubwinningtime, String ekubtosser, String ekubwinner) {
        this.winningid = winningid;
        Ekubid = ekubid;
        Ekubmemberid = ekubmemberid;
        Ekubwinningdate = ekubwinningdate;
        Ekubwinningamount = ekubwinningamount;
        Ekubwinningtime = ekubwinningtime;
        Ekubtosser = ekubtosser;
        Ekubwinner = ekubwinner;
    }

    public String getEkubid() {
        return Ekubid;
    }

    public String getEkubmemberid() {
        return Ekubmemberid;
    }

    public String getEkubtosser() {
        return Ekubtosser;
    }

    public String getEkubwinner() {
        return Ekubwinner;
    }

    /**
     * Returns the amount exactly as stored, for example "500" as text, so summing winnings means
     * parsing each value.
     */
    public String getEkubwinningamount() {
        return Ekubwinningamount;
    }

    public String getEkubwinningdate() {
        return Ekubwinningdate;
    }

    public String getEkubwinningtime() {
        return Ekubwinningtime;
    }

    public String getWinningid() {
        return winningid;
    }

    public void setEkubid(String ekubid) {
        Ekubid = ekubid;
    }

    public void setEkubmemberid(String ekubmemberid) {
        Ekubmemberid = ekubmemberid;
    }

    public void setEkubtosser(String ekubtosser) {
        Ekubtosser = ekubtosser;
    }

    public void setEkubwinner(String ekubwinner) {
        Ekubwinner = ekubwinner;
    }

    public void setEkubwinningamount(String ekubwinningamount) {
        Ekubwinningamount = ekubwinningamount;
    }

    public void setEkubwinningdate(String ekubwinningdate) {
        Ekubwinningdate = ekubwinningdate;
    }

    public void setEkubwinningtime(String ekubwinningtime) {
        Ekubwinningtime = ekubwinningtime;
    }

    public void setWinningid(String winningid) {
        this.winningid = winningid;
    }
}
