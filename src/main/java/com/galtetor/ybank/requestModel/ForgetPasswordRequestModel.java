/*
 * Wraps a single email string, set by the constructor and readable or replaceable through its
 * getter and setter.
 */
package com.galtetor.ybank.requestModel;

public class ForgetPasswordRequestModel {
    private String Email;


    public ForgetPasswordRequestModel(String email) {
        Email = email;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

}
