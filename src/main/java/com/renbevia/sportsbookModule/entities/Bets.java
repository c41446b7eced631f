/*
 * Maps one bet-history entry from JSON: the setters name the server's keys, and the getters turn
 * raw codes into enums or text. The outcome arrives as a string and is parsed when read, and the
 * bet type arrives as an int and is matched when read. The cash-out flag is derived when the
 * cash-out amount is set. Formatting the date needs DataController's AppConfig to be loaded.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renbevia.sportsbookModule.controllers.DataController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * A placed bet from the bet history, with its events.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Bets {
    private List<BetEvents> events;
    private String id;
    private int type;
    private String amount;
    private String coefficient;
    private String currency;
    private String outcome;
    private long dateTime;
    private String possibleWin;
    private String payout;
    private String cashOut;
    private boolean isCashOut;
    private boolean superBet;
    private String drawNumber;

    public List<BetEvents> getEvents() {
        return events;
    }

    public void setEvents(List<BetEvents> events) {
        this.events = events;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Unlike BetOutcome.getById, this has no fallback. A type outside 1 to 4, including 0 from a
     * missing key, returns null, so callers must check before using it.
     */
    public BetTypes getBetTypes() {
        for (BetTypes betType : BetTypes.values()) {
            if (betType.getValue() == type) {
                return betType;
            }
        }
        return null;
    }

    @JsonProperty("type")
    public void setType(int type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCoefficient() {
        return coefficient;
    }

    /**
     * The coefficient comes under the single-letter key k and is kept as text.
     */
    @JsonProperty("k")
    public void setCoefficient(String coefficient) {
        this.coefficient = coefficient;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BetOutcome getBetOutcome() {
        // Parses the string on each call: "3" gives WON and "9" gives UNSETTLED. A null or
        // non-numeric outcome throws NumberFormatException here, not when the JSON is read.
        return BetOutcome.getById(Integer.parseInt(outcome));
    }

    @JsonProperty("outcome")
    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    /**
     * The bet's date (epoch seconds) in the app's 24-hour date format.
     */
    public String getFormattedDateFull() {
        // Seconds times 1000 in long arithmetic; with no date_time key the field is 0 and the text
        // shows the epoch start.
        return new SimpleDateFormat(DataController.getInstance().getAppConfig().getMain().getDateFormat24Hour())
                .format(new Date(dateTime * 1000));
    }

    @JsonProperty("date_time")
    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getPossibleWin() {
        return possibleWin;
    }

    @JsonProperty("possible_win")
    public void setPossibleWin(String possibleWin) {
        this.possibleWin = possibleWin;
    }

    public String getPayout() {
        return payout;
    }

    public void setPayout(String payout) {
        this.payout = payout;
    }

    public String getCashOut() {
        return cashOut;
    }

    /**
     * The server sends the amount only for a bet it can cash out.
     */
    @JsonProperty("cash_out")
    public void setCashOut(String cashOut) {
        this.cashOut = cashOut;
        // Sets the flag from the amount: any non-null string, even "0", makes isCashOut true, and
        // a JSON null makes it false. Whichever of this and setIsCashOut runs last decides the
        // flag.
        this.isCashOut = cashOut != null;
    }

    public boolean isCashOut() {
        return isCashOut;
    }

    public void setIsCashOut(boolean isCashOut) {
        this.isCashOut = isCashOut;
    }

    public boolean isSuperBet() {
        return superBet;
    }

    @JsonProperty("is_super_bet")
    public void setSuperBet(boolean superBet) {
        this.superBet = superBet;
    }

    public String getDrawNumber() {
        return drawNumber;
    }

    @JsonProperty("draw_number")
    public void setDrawNumber(String drawNumber) {
        this.drawNumber = drawNumber;
    }
}
