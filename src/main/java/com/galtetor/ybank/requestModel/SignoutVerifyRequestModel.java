/*
 * Groups an id, a player id and a request id, all set by the single constructor and replaceable
 * through setters.
 */
package com.galtetor.ybank.requestModel;

public class SignoutVerifyRequestModel {


    private String ID;
    private String PlayerId;
    /**
     * A boxed Integer, so null can be passed to the constructor and returned by getRequestId.
     * Unboxing that null into an int throws NullPointerException.
     */
    private Integer RequestId;

    public SignoutVerifyRequestModel(String ID, String playerId, Integer requestId) {
        this.ID = ID;
        PlayerId = playerId;
        RequestId = requestId;
    }

    public String getID() {
        return ID;
    }

    public String getPlayerId() {
        return PlayerId;
    }

    public Integer getRequestId() {
        return RequestId;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setPlayerId(String playerId) {
        PlayerId = playerId;
    }

    public void setRequestId(Integer requestId) {
        RequestId = requestId;
    }
}
