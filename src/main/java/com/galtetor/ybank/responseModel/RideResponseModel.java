/*
 * Mutable holder for a ride reply with a message, a request ID and a waiting time in minutes, each
 * set and read through plain accessors.
 */
package com.galtetor.ybank.responseModel;

public class RideResponseModel {
    private String Message;
    /**
     * Boxed Integer, so the ID can be null, whereas WaitingMinutes reads 0 if never set.
     */
    private Integer RequestID;
    private int WaitingMinutes;

    public String getMessage() {
        return Message;
    }

    public Integer getRequestID() {
        return RequestID;
    }

    public int getWaitingMinutes() {
        return WaitingMinutes;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setRequestID(Integer requestID) {
        RequestID = requestID;
    }

    public void setWaitingMinutes(int waitingMinutes) {
        WaitingMinutes = waitingMinutes;
    }
}
