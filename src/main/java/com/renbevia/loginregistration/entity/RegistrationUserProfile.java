/*
 * Plain holder of 18 nullable registration fields. Jackson fills it from JSON through the
 * annotated setters and skips unknown keys. LoginRegistrationCallCreater.userInfo reads it back
 * through the getters to build the user_info object of a register_user request, writing each
 * non-null field under the same key its setter is annotated with. Fields start null, and nothing
 * here checks their format or content.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user data sent to register, and the profile settings read back.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationUserProfile {

    /**
     * userName and password, like every other field, are sent only when non-null, so a profile
     * missing either still produces a request.
     */
    private String userName;
    private String password;
    private String email;
    private String firstName;
    private String lastName;
    private String middleName;
    /**
     * birthDate stays text; what gets sent is whatever the setter last received, in that format.
     */
    private String birthDate;
    private String gender;
    /**
     * countryCode and country are separate keys and are sent independently; the same holds for
     * phoneCode and contactNumber.
     */
    private String countryCode;
    private String country;
    private String province;
    private String city;
    private String address;
    private String phoneCode;
    private String contactNumber;
    private String currencyName;
    private String promoCode;
    private String docNumber;

    public String getUserName() {
        return userName;
    }

    /**
     * Renaming a key needs the same change in the matching append call in userInfo; otherwise the
     * value is read under one name and sent under another.
     */
    @JsonProperty("username")
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    @JsonProperty("password")
    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    @JsonProperty("first_name")
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    @JsonProperty("last_name")
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    @JsonProperty("middle_name")
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    @JsonProperty("birth_date")
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getGender() {
        return gender;
    }

    @JsonProperty("gender")
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @JsonProperty("country_code")
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountry() {
        return country;
    }

    @JsonProperty("country")
    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    @JsonProperty("province")
    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    @JsonProperty("city")
    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    @JsonProperty("address")
    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    @JsonProperty("phone_code")
    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    @JsonProperty("contact_number")
    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    @JsonProperty("currency_name")
    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getPromoCode() {
        return promoCode;
    }

    @JsonProperty("promo_code")
    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getDocNumber() {
        return docNumber;
    }

    @JsonProperty("doc_number")
    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }
}
