/*
 * Holds one withdrawal read from JSON through field annotations, so it needs only getters.
 * dateFormatter is left out of JSON and is filled in by the caller with display text.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One withdrawal request of the user; the status is a WithdrawStatusTypes id and the date is in
 * seconds since the epoch.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WithdrawStatusRequest {

    @JsonProperty("id")
    private long id;
    @JsonProperty("amount")
    private double amount;
    @JsonProperty("date")
    private long date;
    @JsonProperty("status")
    private int status;
    @JsonProperty("name")
    private String name;
    /**
     * Declared as Object, so whatever JSON type the server sends for this key is kept in the form
     * Jackson reads it.
     */
    @JsonProperty("payment_system_name")
    private Object paymentSystemName;
    /**
     * JsonIgnore keeps this field out of both reading and writing; it stays null until
     * setDateFormatter is called.
     */
    @JsonIgnore
    private String dateFormatter;

    public long getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public long getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public Object getPaymentSystemName() {
        return paymentSystemName;
    }

    public String getDateFormatter() {
        return dateFormatter;
    }

    public void setDateFormatter(String dateFormatter) {
        this.dateFormatter = dateFormatter;
    }
}
