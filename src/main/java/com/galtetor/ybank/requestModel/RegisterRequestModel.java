/*
 * Collects sign-up details: names, password, email, birthday, a numeric gender, mobile, referral
 * and country codes, and two optional profile texts. The two constructors share the same first
 * nine parameters, and only the longer one also sets interestedin and Aboutme. Every accessor
 * reads or writes a field directly without validation, so null or empty strings are kept as given.
 */
package com.galtetor.ybank.requestModel;

public class RegisterRequestModel {

    private String FirstName;
    private String LastName;
    private String Password;
    private String Email;
    /**
     * Stored as a String, so its format is whatever the caller passes; nothing here parses or
     * checks it.
     */
    private String BirthDay;
    /**
     * Both constructors require it, so it always holds the caller's value. The codes it may take
     * are not defined in this class.
     */
    private int Gender;
    private String Mobile;
    private String ReferralCode;
    private String CountryCode;
    /**
     * Has a lower-case name unlike its neighbours; its accessors are getInterestedin and
     * setInterestedin.
     */
    private String interestedin;

    private String Aboutme;

    /**
     * The shorter form, which leaves interestedin and Aboutme null until their setters are called.
     */
    public RegisterRequestModel(String firstName, String lastName, String password, String email, String birthDay, int gender, String mobile, String referralCode, String countryCode) {
        FirstName = firstName;
        LastName = lastName;
        Password = password;
        Email = email;
        BirthDay = birthDay;
        Gender = gender;
        Mobile = mobile;
        ReferralCode = referralCode;
        CountryCode = countryCode;
    }

    /**
     * The nine leading parameters mirror the shorter constructor in the same order, so a call can
     * switch forms by appending the two extra strings.
     */
    public RegisterRequestModel(String firstName, String lastName, String password, String email, String birthDay, int gender, String mobile, String referralCode, String countryCode, String interestedin, String aboutme) {
        FirstName = firstName;
        LastName = lastName;
        Password = password;
        Email = email;
        BirthDay = birthDay;
        Gender = gender;
        Mobile = mobile;
        ReferralCode = referralCode;
        CountryCode = countryCode;
        // Needs this. because the parameter has exactly the field's name; the other assignments
        // work without it since their names differ by letter case.
        this.interestedin = interestedin;
        Aboutme = aboutme;
    }

    public String getAboutme() {
        return Aboutme;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public String getEmail() {
        return Email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public int getGender() {
        return Gender;
    }

    public String getInterestedin() {
        return interestedin;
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

    public void setAboutme(String aboutme) {
        Aboutme = aboutme;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public void setInterestedin(String interestedin) {
        this.interestedin = interestedin;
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
}
