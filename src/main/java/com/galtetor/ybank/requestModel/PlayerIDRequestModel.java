/*
 * Pairs an id with a player id, a driver flag and a device type. The one-argument constructor sets
 * only the id, leaving PlayerId and DeviceType null and IsDriver false.
 */
package com.galtetor.ybank.requestModel;

public class PlayerIDRequestModel {


    private String ID;
    private String PlayerId;
    private boolean IsDriver;
    private String DeviceType;

    public PlayerIDRequestModel(String ID) {
        this.ID = ID;
    }

    /**
     * Only this constructor fills DeviceType, and it uses the constant "Android" rather than a
     * caller value.
     */
    public PlayerIDRequestModel(String ID, String playerId, boolean isDriver) {
        this.ID = ID;
        PlayerId = playerId;
        IsDriver = isDriver;
        this.DeviceType = "Android";
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public String getID() {
        return ID;
    }

    public String getPlayerId() {
        return PlayerId;
    }

    /**
     * The boolean accessors are named isDriver and setDriver rather than after the IsDriver field.
     */
    public boolean isDriver() {
        return IsDriver;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public void setDriver(boolean driver) {
        IsDriver = driver;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setPlayerId(String playerId) {
        PlayerId = playerId;
    }
}
