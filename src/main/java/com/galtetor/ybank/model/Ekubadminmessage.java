/*
 * Holds a message's id, date and content as strings, each preset to "" by the constructor.
 */
package com.galtetor.ybank.model;

public class Ekubadminmessage {
    private String messageid , messagedate, messagecontent;

    public Ekubadminmessage() {
        this.messageid = "";
        this.messagedate = "";
        this.messagecontent = "";
    }
}
