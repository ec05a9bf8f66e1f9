/*
 * Bundles an email, a password and a player id for a login request, each taken from the
 * constructor, plus a device type string.
 */
package com.galtetor.ybank.requestModel;

public class LoginRequestModel {

    private String Email;
    private String Password;
    private String PlayerId;
    private String DeviceType;

    public LoginRequestModel(String Email, String Password, String PlayerId) {
        this.Email = Email;
        this.Password = Password;
        this.PlayerId = PlayerId;
        // Hard-coded rather than passed in, so every instance built through this constructor
        // reports the same device type until setDeviceType overrides it. The getter returns that
        // value, and it is the only field here not supplied by the caller.
        this.DeviceType = "Android";
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public String getEmail() {
        return Email;
    }

    public String getPassword() {
        return Password;
    }

    public String getPlayerId() {
        return PlayerId;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setPlayerId(String playerId) {
        PlayerId = playerId;
    }

}
