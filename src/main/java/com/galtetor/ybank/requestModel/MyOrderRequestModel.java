/*
 * Carries a user id and paging values, all as strings. Each of the three constructors fills a
 * different subset and leaves the others null.
 */
package com.galtetor.ybank.requestModel;

public class MyOrderRequestModel {
    private String RiderUserID;
    private String PageSize;
    private String PageIndex;

    /**
     * Only the user id is set; PageSize and PageIndex stay null.
     */
    public MyOrderRequestModel(String riderUserID) {
        RiderUserID = riderUserID;
    }

    /**
     * Sets paging only; RiderUserID stays null.
     */
    public MyOrderRequestModel(String pageSize, String pageIndex) {
        PageSize = pageSize;
        PageIndex = pageIndex;
    }

    /**
     * Page values are strings, so inputs such as "10" and "0" are stored exactly as given, with no
     * numeric parsing or range check.
     */
    public MyOrderRequestModel(String riderUserID, String pageSize, String pageIndex) {
        RiderUserID = riderUserID;
        PageSize = pageSize;
        PageIndex = pageIndex;
    }

    public String getPageIndex() {
        return PageIndex;
    }

    public String getPageSize() {
        return PageSize;
    }

    public String getRiderUserID() {
        return RiderUserID;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public void setRiderUserID(String riderUserID) {
        RiderUserID = riderUserID;
    }
}
