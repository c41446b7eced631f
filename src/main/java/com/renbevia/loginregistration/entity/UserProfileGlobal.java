/*
 * Profile and balance holder that Jackson fills from JSON through the annotated setters, ignoring
 * unknown keys. casinoBalance starts as an empty UserCasinoBalance, so getCasinoBalance has an
 * object to return before any data arrives. LoginRegistrationCallCreater.updateInfo reads only
 * countryCode, countryName, city, address and phone from this class when building an update_user
 * request.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The signed-in user's profile and balances; a balance of -1 means none has arrived.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfileGlobal {

    /**
     * A server balance of exactly -1 cannot be told apart from the not-yet-received marker. A
     * float keeps about seven significant digits, so 123456.78 is stored as 123456.78125.
     */
    private float balance = -1;
    /**
     * pointsBalance and unreadCount start at 0, so unlike balance, a value that never arrived
     * reads the same as zero.
     */
    private float pointsBalance;
    private int unreadCount;
    private String currencyName;
    private String username;
    private String uniqueId;
    private String firstName;
    private String lastName;
    private String birthDate;
    private String gender;
    private String email;
    private String phone;
    private String countryCode;
    private String countryName;
    private String city;
    private String address;
    private String docNumber;
    private String docIssueCode;
    private String docIssuedBy;
    /**
     * Replaced by a new object on each setCasinoBalance and never changed in place here; a
     * reference taken earlier from getCasinoBalance keeps pointing at the old object.
     */
    private UserCasinoBalance casinoBalance = new UserCasinoBalance();

    public float getBalance() {
        return balance;
    }

    @JsonProperty("balance")
    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getPointsBalance() {
        return pointsBalance;
    }

    @JsonProperty("points_balance")
    public void setPointsBalance(float pointsBalance) {
        this.pointsBalance = pointsBalance;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    @JsonProperty("unread_count")
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    @JsonProperty("currency_name")
    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getUsername() {
        return username;
    }

    @JsonProperty("username")
    public void setUsername(String username) {
        this.username = username;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    @JsonProperty("unique_id")
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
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

    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * phone is a single text value here, while registration sends phone_code and contact_number
     * separately.
     */
    @JsonProperty("phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @JsonProperty("country_code")
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    /**
     * The key is country_name here and in update_user; registration uses country instead.
     */
    @JsonProperty("country_name")
    public void setCountryName(String countryName) {
        this.countryName = countryName;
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

    public String getDocNumber() {
        return docNumber;
    }

    @JsonProperty("doc_number")
    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public String getDocIssueCode() {
        return docIssueCode;
    }

    @JsonProperty("doc_issue_code")
    public void setDocIssueCode(String docIssueCode) {
        this.docIssueCode = docIssueCode;
    }

    public String getDocIssuedBy() {
        return docIssuedBy;
    }

    @JsonProperty("doc_issued_by")
    public void setDocIssuedBy(String docIssuedBy) {
        this.docIssuedBy = docIssuedBy;
    }

    public UserCasinoBalance getCasinoBalance() {
        return casinoBalance;
    }

    /**
     * The server sends the casino balance as a plain number.
     */
    @JsonProperty("casino_balance")
    public void setCasinoBalance(float casinoBalance) {
        // The getter returns the wrapper while this setter takes a float, so the JSON side is a
        // number while the Java side is a UserCasinoBalance.
        this.casinoBalance = new UserCasinoBalance(casinoBalance);
    }
}
