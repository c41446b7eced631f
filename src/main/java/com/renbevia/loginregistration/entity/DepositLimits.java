/*
 * Holds the single, daily, weekly and monthly deposit ceilings read from snake_case JSON keys,
 * each kept as a raw string. The class has no ignore-unknown annotation, so under Jackson's
 * default settings an unexpected key makes deserialisation fail.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DepositLimits {
    /**
     * Each limit is the string from JSON as given; nothing here parses, compares or checks that
     * the limits agree with each other.
     */
    private String maxDayDeposit;
    private String maxMonthDeposit;
    private String maxSingleDeposit;
    private String maxWeekDeposit;

    public String getMaxMonthDeposit() {
        return maxMonthDeposit;
    }

    @JsonProperty("max_month_deposit")
    public void setMaxMonthDeposit(String maxMonthDeposit) {
        this.maxMonthDeposit = maxMonthDeposit;
    }

    public String getMaxSingleDeposit() {
        return maxSingleDeposit;
    }

    @JsonProperty("max_single_deposit")
    public void setMaxSingleDeposit(String maxSingleDeposit) {
        this.maxSingleDeposit = maxSingleDeposit;
    }

    public String getMaxDayDeposit() {
        return maxDayDeposit;
    }

    @JsonProperty("max_day_deposit")
    public void setMaxDayDeposit(String maxDayDeposit) {
        this.maxDayDeposit = maxDayDeposit;
    }

    public String getMaxWeekDeposit() {
        return maxWeekDeposit;
    }

    @JsonProperty("max_week_deposit")
    public void setMaxWeekDeposit(String maxWeekDeposit) {
        this.maxWeekDeposit = maxWeekDeposit;
    }
}
