/*
 * Holds one user's profile and account data: identity, names, contact, gender as an int, birthday
 * and login date as text, avatar addresses, referral code, wallet balance, device type, an admin
 * flag, two free-text profile fields and an optional DriverModel. Three constructors fill
 * progressively larger subsets of fields, and everything a constructor skips stays at its Java
 * default until a setter runs: null for references, 0 for numbers and false for the flag. There is
 * no no-argument constructor, so callers must use one of the three, each of which needs at least
 * an id and a mobile number.
 */
package com.galtetor.ybank.model;

import com.galtetor.ybank.requestModel.DriverModel;

public class UserModel {
    private String ID;
    private String Mobile;
    private String FirstName;
    private String LastName;
    private String Email;
    /**
     * Gender is an int whose values are not interpreted here, and a user built with the
     * two-argument constructor has 0.
     */
    private int Gender;
    private String BirthDay;
    private String UserName;
    private String FullName;
    private String Password;
    private String LastLoginDate;
    private String SmallAvatarUrlMap;
    private String LargeAvatarUrl;
    private String ReferralCode;
    /**
     * A plain double, so a sum such as 0.1 + 0.2 is held as 0.30000000000000004 rather than
     * exactly 0.3, and the class does no rounding.
     */
    private double WalletBalance;
    private String DeviceType;
    private boolean IsYBankAdmin;
    /**
     * No constructor sets this, so it is null until setDriverDetail is called, and callers must
     * check before using it.
     */
    private DriverModel DriverDetail;
    private String interestedin;
    private String aboutme;

    /**
     * Minimal form: only ID and Mobile are set and every other field keeps its default, so
     * getFirstName() returns null and getWalletBalance() returns 0.0.
     */
    public UserModel(String id, String mobile) {
        ID = id;
        Mobile = mobile;
    }

    /**
     * Sets seven basic profile fields, while the wallet balance stays 0.0, IsYBankAdmin stays
     * false and the remaining strings stay null. Mobile comes last here but second in the
     * two-argument form.
     */
    public UserModel(String id, String firstName, String lastName, String email, int gender, String birthDay, String mobile) {
        ID = id;
        FirstName = firstName;
        LastName = lastName;
        Email = email;
        Gender = gender;
        BirthDay = birthDay;
        Mobile = mobile;
    }

    /**
     * Sets every field except DriverDetail. The positional order differs from the field list, with
     * userName and fullName before email and password before gender, and many parameters share
     * type String, so a misplaced argument compiles unnoticed.
     */
    public UserModel(String id, String firstName, String lastName, String userName, String fullName, String email,
                     String password, String lastLoginDate, int gender, String birthDay, String mobile,
                     String smallAvatarUrlMap, String largeAvatarUrl, String referralCode, double walletBalance,
                     String deviceType, boolean isYBankAdmin, String interestedin, String aboutme) {
        ID = id;
        FirstName = firstName;
        LastName = lastName;
        UserName = userName;
        FullName = fullName;
        Email = email;
        Password = password;
        LastLoginDate = lastLoginDate;
        Gender = gender;
        BirthDay = birthDay;
        Mobile = mobile;
        SmallAvatarUrlMap = smallAvatarUrlMap;
        LargeAvatarUrl = largeAvatarUrl;
        ReferralCode = referralCode;
        WalletBalance = walletBalance;
        DeviceType = deviceType;
        IsYBankAdmin = isYBankAdmin;
        this.interestedin = interestedin;
        this.aboutme = aboutme;
    }

    public String getAboutme() {
        return aboutme;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public DriverModel getDriverDetail() {
        return DriverDetail;
    }

    public String getEmail() {
        return Email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getFullName() {
        return FullName;
    }

    public int getGender() {
        return Gender;
    }

    public String getID() {
        return ID;
    }

    public String getInterestedin() {
        return interestedin;
    }

    public String getLargeAvatarUrl() {
        return LargeAvatarUrl;
    }

    public String getLastLoginDate() {
        return LastLoginDate;
    }

    public String getLastName() {
        return LastName;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getPassword() {
        return Password;
    }

    public String getReferralCode() {
        return ReferralCode;
    }

    public String getSmallAvatarUrlMap() {
        return SmallAvatarUrlMap;
    }

    public String getUserName() {
        return UserName;
    }

    public double getWalletBalance() {
        return WalletBalance;
    }

    /**
     * Read through isYBankAdmin and written through setYBankAdmin, neither of which carries the Is
     * prefix of the field.
     */
    public boolean isYBankAdmin() {
        return IsYBankAdmin;
    }

    public void setAboutme(String aboutme) {
        this.aboutme = aboutme;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public void setDriverDetail(DriverModel driverDetail) {
        DriverDetail = driverDetail;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setInterestedin(String interestedin) {
        this.interestedin = interestedin;
    }

    public void setLargeAvatarUrl(String largeAvatarUrl) {
        LargeAvatarUrl = largeAvatarUrl;
    }

    public void setLastLoginDate(String lastLoginDate) {
        LastLoginDate = lastLoginDate;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setReferralCode(String referralCode) {
        ReferralCode = referralCode;
    }

    public void setSmallAvatarUrlMap(String smallAvatarUrlMap) {
        SmallAvatarUrlMap = smallAvatarUrlMap;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setWalletBalance(double walletBalance) {
        WalletBalance = walletBalance;
    }

    public void setYBankAdmin(boolean YBankAdmin) {
        IsYBankAdmin = YBankAdmin;
    }
}
