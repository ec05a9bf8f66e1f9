/*
 * Holds one delivery record as ten strings: the id and date, the vehicle plate and driver details,
 * the delivering company, the subcity, preparedby and isdelivered. The no-argument constructor
 * presets every field to "", so getters on a fresh instance return empty text rather than null.
 * The ten-argument constructor copies its arguments as given, including nulls. Accessors read and
 * write fields directly with no checks.
 */
package com.galtetor.ybank.model;

public class Delivery {
    private String deliveryid,deliverydate, vehicleplate,drivername,driverphoto,driverphone, deliveringcompany ,subcity,  preparedby, isdelivered ;

    /**
     * Presetting "" means a record built empty and then filled in part still returns non-null
     * values from the getters never set.
     */
    public Delivery() {
        this.deliveryid = "";
        this.deliverydate = "";
        this.vehicleplate = "";
        this.drivername = "";
        this.driverphoto = "";
        this.driverphone ="";
        this.deliveringcompany = "";
        this.subcity = "";
        this.preparedby = "";
        this.isdelivered = "";
    }

    /**
     * All ten arguments are positional Strings, so passing deliverydate where deliveryid belongs
     * still compiles. Keep to the declared order.
     */
    public Delivery(String deliveryid, String deliverydate, String vehicleplate, String drivername, String driverphoto, String driverphone, String deliveringcompany, String subcity, String preparedby, String isdelivered) {
        this.deliveryid = deliveryid;
        this.deliverydate = deliverydate;
        this.vehicleplate = vehicleplate;
        this.drivername = drivername;
        this.driverphoto = driverphoto;
        this.driverphone = driverphone;
        this.deliveringcompany = deliveringcompany;
        this.subcity = subcity;
        this.preparedby = preparedby;
        this.isdelivered = isdelivered;
    }

    public String getDeliveringcompany() {
        return deliveringcompany;
    }

    public String getDeliverydate() {
        return deliverydate;
    }

    public String getDeliveryid() {
        return deliveryid;
    }

    public String getDrivername() {
        return drivername;
    }

    public String getDriverphone() {
        return driverphone;
    }

    public String getDriverphoto() {
        return driverphoto;
    }

    /**
     * Returns the raw text; no conversion to boolean happens, so callers compare the string
     * itself.
     */
    public String getIsdelivered() {
        return isdelivered;
    }

    public String getPreparedby() {
        return preparedby;
    }

    public String getSubcity() {
        return subcity;
    }

    public String getVehicleplate() {
        return vehicleplate;
    }


    public void setDeliveringcompany(String deliveringcompany) {
        this.deliveringcompany = deliveringcompany;
    }

    public void setDeliverydate(String deliverydate) {
        this.deliverydate = deliverydate;
    }

    public void setDeliveryid(String deliveryid) {
        this.deliveryid = deliveryid;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public void setDriverphone(String driverphone) {
        this.driverphone = driverphone;
    }

    public void setDriverphoto(String driverphoto) {
        this.driverphoto = driverphoto;
    }

    public void setIsdelivered(String isdelivered) {
        this.isdelivered = isdelivered;
    }

    public void setPreparedby(String preparedby) {
        this.preparedby = preparedby;
    }

    public void setSubcity(String subcity) {
        this.subcity = subcity;
    }

    public void setVehicleplate(String vehicleplate) {
        this.vehicleplate = vehicleplate;
    }
}
