/*
 * Holds an id and a driver flag, both required by the only constructor. The flag's accessors are
 * isDriver and setDriver rather than following the IsDriver field name.
 */
package com.galtetor.ybank.requestModel;

public class SignoutRequestModel {


    private String ID;

    private boolean IsDriver;

    public SignoutRequestModel(String ID, boolean isDriver) {
        this.ID = ID;
        IsDriver = isDriver;
    }

    public String getID() {
        return ID;
    }

    public boolean isDriver() {
        return IsDriver;
    }

    public void setDriver(boolean driver) {
        IsDriver = driver;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

}
