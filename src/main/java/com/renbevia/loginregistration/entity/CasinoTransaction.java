/*
 * Holds one casino transaction read from JSON, ignoring unknown properties. The info, game, round,
 * amount, balance and id are kept as received. The date_time value arrives as epoch seconds and is
 * turned into a local date-and-time string stored in dateFull; setDateTime fills neither dateTime
 * nor formattedDate.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CasinoTransaction {
    private String dateTime;
    private String dateFull;
    private String formattedDate;
    private String info;
    private String game;
    private int round;
    private String amount;
    private String balance;
    private int id;

    @JsonProperty("date_time")
    public void setDateTime(long time) {
        // Date expects milliseconds, so the seconds are multiplied by 1000; 1700000000 becomes
        // 1700000000000, well inside the long range.
        Date date = new Date(time * 1000);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Formats in the device's default time zone, so the same timestamp shows an hour later on
        // a device at UTC+1 than at UTC.
        df.setTimeZone(TimeZone.getDefault());
        this.dateFull = df.format(date);
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Overwrites whatever setDateTime derived, so whichever setter runs last decides the value.
     */
    public void setDateFull(String dateFull) {
        this.dateFull = dateFull;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public String getInfo() {
        return info;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getGame() {
        return game;
    }

    public int getRound() {
        return round;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public int getId() {
        return id;
    }

    public String getDateFull() {
        return dateFull;
    }

    public String getFormattedDate() {
        return formattedDate;
    }
}
