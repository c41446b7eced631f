/*
 * Holds one bonus or free bet read from JSON and turns its start and end timestamps into display
 * text. The raw dates have setters but no getters, so callers read them only through the formatted
 * getters. Each of those loads its value into DateUtils and then reads the formatted text back
 * from it.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renbevia.sportsbookModule.utils.DateUtils;

/**
 * A bonus or free bet of the user; the dates are in seconds since the epoch.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FreeBetItem {

    private String id;
    private String name;
    private String amount;
    private long startDate;
    private long endDate;
    private String expirationDays;
    private String wageringFactor;
    private String status;
    private String description;

    public String getId() {
        return id;
    }

    /**
     * Without a JsonProperty here, Jackson binds the id key through the setter's own name.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    @JsonProperty("amount")
    public void setAmount(String amount) {
        this.amount = amount;
    }

    @JsonProperty("start_date")
    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    @JsonProperty("end_date")
    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getStartDateFormatted() {
        // DateUtils keeps the time between these two calls, so the set must come right before the
        // read; another setDataTime in between would change what is returned.
        DateUtils.setDataTime(startDate);
        return DateUtils.getFormattedDateFull();
    }

    public String getEndDateFormatted() {
        // Same pair of calls as the start date, using the end timestamp. If end_date was never
        // sent, the field stays 0 and that 0 is what gets formatted.
        DateUtils.setDataTime(endDate);
        return DateUtils.getFormattedDateFull();
    }

    public String getExpirationDays() {
        return expirationDays;
    }

    @JsonProperty("expiration_days")
    public void setExpirationDays(String expirationDays) {
        this.expirationDays = expirationDays;
    }

    public String getWageringFactor() {
        return wageringFactor;
    }

    @JsonProperty("wagering_factor")
    public void setWageringFactor(String wageringFactor) {
        this.wageringFactor = wageringFactor;
    }

    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }
}
