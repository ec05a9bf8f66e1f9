/*
 * Pairs an id with a password string. Both come from the constructor and can later be read or
 * replaced, with no validation or transformation of either value.
 */
package com.galtetor.ybank.requestModel;

public class ChangePassRequestModel {
    private String ID;
    private String Password;

    public ChangePassRequestModel(String ID, String password) {
        this.ID = ID;
        this.Password = password;
    }

    public String getID() {
        return ID;
    }

    public String getPassword() {
        return Password;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
