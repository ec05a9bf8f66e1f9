/*
 * Describes a driver and a vehicle as one Serializable value object. The constructor fills sixteen
 * identity, contact, licensing and vehicle fields. The id, the Lat/Lng pair, the profile picture,
 * the offline flag and the TypeID/TypeName pair keep their defaults until their setters run. Every
 * accessor reads or writes one field directly with no checks, so any value, including null, is
 * accepted. Java object streams can write and read it because every field is a String, a boxed
 * Integer or a primitive.
 */
package com.galtetor.ybank.requestModel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping members changes that value, and instances streamed from the earlier
 * shape then fail to deserialize.
 */
public class DriverModel implements Serializable {

    /**
     * A boxed Integer not set by the constructor, so getDriverID returns null until setDriverID
     * runs. Unboxing that null into an int throws NullPointerException.
     */
    private Integer DriverID;
    /**
     * Lat and Lng are not constructor arguments and default to 0.0 until their setters run, so a
     * 0.0 pair cannot be told apart from an unset pair.
     */
    private double Lat;
    private double Lng;
    /**
     * Left null by the constructor and filled only through setProfilePicture.
     */
    private String ProfilePicture;
    private String DriverUserID;
    private String FullName;
    private String PhysicalAddress;
    private String CellPhone;
    private String Email;
    private String IDNumber;
    private String Nationality;
    private String CountryResiding;
    /**
     * A boxed Integer passed to the constructor, so it may be null, unlike TypeID below, which is
     * a primitive int defaulting to 0.
     */
    private Integer TaxiType;
    private String LicenceNumber;
    private String WorksFor;
    private String Type;
    private String PlateNumber;
    private String Manufacturer;
    private String Brand;
    private String OwnedBy;
    /**
     * Its accessors are isOffline and setOffline, not named after the field, and it is false until
     * setOffline is called.
     */
    private boolean isOffline;
    /**
     * Kept apart from the constructor's Type string and TaxiType. It stays 0, as TypeName stays
     * null, until its setter runs.
     */
    private int TypeID;

    /**
     * Sixteen positional parameters, mostly strings, so swapping two adjacent string arguments
     * still compiles and silently fills the wrong fields; callers must follow this exact order.
     */
    public DriverModel(String DriverUserID, String FullName, String PhysicalAddress, String CellPhone, String Email, String IDNumber, String Nationality, String CountryResiding, Integer TaxiType, String LicenceNumber, String WorksFor, String Type, String PlateNumber, String Manufacturer, String Brand, String OwnedBy) {
        this.DriverUserID = DriverUserID;
        this.FullName = FullName;
        this.PhysicalAddress = PhysicalAddress;
        this.CellPhone = CellPhone;
        this.Email = Email;
        this.IDNumber = IDNumber;
        this.Nationality = Nationality;
        this.CountryResiding = CountryResiding;
        this.TaxiType = TaxiType;
        this.LicenceNumber = LicenceNumber;
        this.WorksFor = WorksFor;
        this.Type = Type;
        this.PlateNumber = PlateNumber;
        this.Manufacturer = Manufacturer;
        this.Brand = Brand;
        this.OwnedBy = OwnedBy;
    }

    /**
     * Declared after the constructor but still an instance field; no constructor sets it.
     */
    private String TypeName;

    public String getBrand() {
        return Brand;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public String getCountryResiding() {
        return CountryResiding;
    }

    public Integer getDriverID() {
        return DriverID;
    }

    public String getDriverUserID() {
        return DriverUserID;
    }

    public String getEmail() {
        return Email;
    }

    public String getFullName() {
        return FullName;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public double getLat() {
        return Lat;
    }

    public String getLicenceNumber() {
        return LicenceNumber;
    }

    public double getLng() {
        return Lng;
    }

    public String getManufacturer() {
        return Manufacturer;
    }

    public String getNationality() {
        return Nationality;
    }

    public String getOwnedBy() {
        return OwnedBy;
    }

    public String getPhysicalAddress() {
        return PhysicalAddress;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public String getProfilePicture() {
        return ProfilePicture;
    }

    public Integer getTaxiType() {
        return TaxiType;
    }

    public String getType() {
        return Type;
    }

    public int getTypeID() {
        return TypeID;
    }

    public String getTypeName() {
        return TypeName;
    }

    public String getWorksFor() {
        return WorksFor;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
    }

    public void setCountryResiding(String countryResiding) {
        CountryResiding = countryResiding;
    }

    public void setDriverID(Integer driverID) {
        DriverID = driverID;
    }

    public void setDriverUserID(String driverUserID) {
        DriverUserID = driverUserID;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public void setLicenceNumber(String licenceNumber) {
        LicenceNumber = licenceNumber;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public void setManufacturer(String manufacturer) {
        Manufacturer = manufacturer;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public void setOwnedBy(String ownedBy) {
        OwnedBy = ownedBy;
    }

    public void setPhysicalAddress(String physicalAddress) {
        PhysicalAddress = physicalAddress;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    public void setProfilePicture(String profilePicture) {
        ProfilePicture = profilePicture;
    }

    public void setTaxiType(Integer taxiType) {
        TaxiType = taxiType;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setTypeID(int typeID) {
        TypeID = typeID;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public void setWorksFor(String worksFor) {
        WorksFor = worksFor;
    }
}
