/*
 * Plain data holder for a user's details, with a getter and a setter per field and nothing else.
 */
package com.galtetor.ybank.model;

/**
 * A user as stored under Users/<id> in Firebase, with the keys SignUpActivity writes.
 */
public class User {
    private String uid;
    private String address;
    /**
     * The field name starts with a capital, so setAgentphone assigns it without this.; its
     * accessors are getAgentphone and setAgentphone.
     */
    private String Agentphone;
    private String phone;
    private String fullname;
    private String email;

    /**
     * Kept public and empty because reflective mappers such as Firebase's create the object this
     * way before calling the setters.
     */
    public User() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAgentphone() {
        return Agentphone;
    }

    public void setAgentphone(String agentphone) {
        Agentphone = agentphone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
