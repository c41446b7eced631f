/*
 * Holds one account transaction read from JSON, ignoring unknown properties. setDateTime keeps the
 * raw epoch seconds and derives two local-time strings from them: a date with hours and minutes,
 * and a date alone. The remaining fields are stored as received.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Transaction {
    /**
     * Raw epoch seconds from date_time, kept alongside the strings derived from them.
     */
    private long dateTime;

    private String bonus;

    private String betId;

    private String amount;

    private String operation;

    private String balance;

    private String dateFull;
    private String formattedDate;

    @JsonProperty("date_time")
    public void setDateTime(long time) {
        this.dateTime = time;
        // Seconds times 1000 gives the milliseconds Date expects.
        Date date = new Date(time * 1000);
        // New formatters are created on each call because SimpleDateFormat holds mutable state and
        // is not thread-safe; both use the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        df.setTimeZone(TimeZone.getDefault());
        this.dateFull = df.format(date);
        // formattedDate is the same instant without the time, so it equals the first ten
        // characters of dateFull.
        SimpleDateFormat dfForDate = new SimpleDateFormat("yyyy-MM-dd");
        dfForDate.setTimeZone(TimeZone.getDefault());
        this.formattedDate = dfForDate.format(date);
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    @JsonProperty("bet_id")
    public void setBetId(String betId) {
        this.betId = betId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }


    public long getDateTime() {
        return dateTime;
    }

    public String getBonus() {
        return bonus;
    }

    public String getBetId() {
        return betId;
    }

    public String getAmount() {
        return amount;
    }

    public String getOperation() {
        return operation;
    }

    public String getBalance() {
        return balance;
    }

    public String getDateFull() {
        return dateFull;
    }

    /**
     * Replaces the value derived by setDateTime; a later setDateTime call replaces it again.
     */
    public void setDateFull(String dateFull) {
        this.dateFull = dateFull;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }
}
