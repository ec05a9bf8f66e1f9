/*
 * Holds a user id and up to two passcodes. The three constructors set one, two or all three fields
 * and leave the rest null.
 */
package com.galtetor.ybank.requestModel;

public class PasscodeRequestModel {

    private String OldPasscode;
    private String RiderUserId;
    private String Passcode;

    /**
     * Leaves Passcode and OldPasscode null.
     */
    public PasscodeRequestModel(String riderUserId) {
        RiderUserId = riderUserId;
    }

    /**
     * Sets the new passcode but leaves OldPasscode null.
     */
    public PasscodeRequestModel(String riderUserId, String passcode) {
        RiderUserId = riderUserId;
        Passcode = passcode;
    }

    /**
     * The argument order is id, new passcode, then old passcode, which is not the field
     * declaration order. Both passcodes are strings, so passing them swapped compiles without
     * error.
     */
    public PasscodeRequestModel(String riderUserId, String passcode, String oldPasscode) {
        RiderUserId = riderUserId;
        Passcode = passcode;
        OldPasscode = oldPasscode;
    }

    public String getOldPasscode() {
        return OldPasscode;
    }

    public String getPasscode() {
        return Passcode;
    }

    public String getRiderUserId() {
        return RiderUserId;
    }

    public void setOldPasscode(String oldPasscode) {
        OldPasscode = oldPasscode;
    }

    public void setPasscode(String passcode) {
        Passcode = passcode;
    }

    public void setRiderUserId(String riderUserId) {
        RiderUserId = riderUserId;
    }
}
