/*
 * Holds one fare record as mutable state: three double amounts, an int type id and a type-name
 * string, each read and written through a plain getter and setter with no validation or
 * conversion.
 */
package com.galtetor.ybank.model;

public class FareModel {
    /**
     * With only the implicit no-argument constructor, the doubles and the id start at zero and the
     * strings at null until a setter runs.
     */
    private double Fares;
    private String Image;
    private double MinimumRate;
    private double StudentDiscount;
    private int TaxiTypeId;
    private String TaxiTypes;

    public double getFares() {
        return Fares;
    }

    public double getMinimumRate() {
        return MinimumRate;
    }

    public double getStudentDiscount() {
        return StudentDiscount;
    }

    public int getTaxiTypeId() {
        return TaxiTypeId;
    }

    public String getTaxiTypes() {
        return TaxiTypes;
    }

    public void setFares(double fares) {
        Fares = fares;
    }

    public void setMinimumRate(double minimumRate) {
        MinimumRate = minimumRate;
    }

    public void setStudentDiscount(double studentDiscount) {
        StudentDiscount = studentDiscount;
    }

    public void setTaxiTypeId(int taxiTypeId) {
        TaxiTypeId = taxiTypeId;
    }

    public void setTaxiTypes(String taxiTypes) {
        TaxiTypes = taxiTypes;
    }
}
