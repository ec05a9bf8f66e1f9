/*
 * Links a user id to a trip id and a flag for wallet use; all three come from the one constructor.
 */
package com.galtetor.ybank.requestModel;

public class TripPaymentRequestModel {

    private String RiderUserID;

    /**
     * A boxed Integer, so a null trip id is accepted and returned as is.
     */
    private Integer TripId;

    /**
     * Its getter is isUseWallet, the bean-style name for a boolean field, and its setter is
     * setUseWallet.
     */
    private boolean UseWallet;

    public TripPaymentRequestModel(String riderUserID, Integer tripId, boolean useWallet) {
        RiderUserID = riderUserID;
        TripId = tripId;
        UseWallet = useWallet;
    }

    public String getRiderUserID() {
        return RiderUserID;
    }

    public Integer getTripId() {
        return TripId;
    }

    public boolean isUseWallet() {
        return UseWallet;
    }

    public void setRiderUserID(String riderUserID) {
        RiderUserID = riderUserID;
    }

    public void setTripId(Integer tripId) {
        TripId = tripId;
    }

    public void setUseWallet(boolean useWallet) {
        UseWallet = useWallet;
    }
}
