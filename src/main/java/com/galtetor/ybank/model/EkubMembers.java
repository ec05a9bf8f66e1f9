/*
 * Groups six strings for an Ekub member: name, id, phone, the Ekub id, bank name and bank account.
 * The constructor sets each to "".
 */
package com.galtetor.ybank.model;

public class EkubMembers {

    private String Ekubmembername,Ekubmemberid,Ekubmemberphone ;
    private String Ekubid ,   ekumemberbankname,  ekumemberbankaccount;

    public EkubMembers() {
        this.Ekubmembername = "";
        this.Ekubmemberid = "";
        this.Ekubmemberphone = "";
        this.Ekubid = "";
        this.ekumemberbankname = "";
        this.ekumemberbankaccount = "";
    }
}
