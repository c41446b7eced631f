/*
 * Maps one event of a bet-history entry from the server's JSON, where @JsonProperty on the setters
 * gives the snake_case keys. Two raw values become display forms when read: the outcome code
 * becomes a BetOutcome and the start time becomes text. The date depends on DataController's
 * loaded AppConfig, so getDateFull must run only once that config is in place.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renbevia.sportsbookModule.controllers.DataController;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One event of a placed bet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BetEvents {
    private String id;
    private String selectionId;
    private String team1;
    private String team2;
    private String competitionName;
    private String marketName;
    private String eventName;
    private String coefficient;
    private int outcome;
    private String sportName;
    private boolean live;
    private String basis;
    private long gameStartDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSelectionId() {
        return selectionId;
    }

    @JsonProperty("selection_id")
    public void setSelectionId(String selectionId) {
        this.selectionId = selectionId;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    @JsonProperty("competition_name")
    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public String getMarketName() {
        return marketName;
    }

    @JsonProperty("market_name")
    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getEventName() {
        return eventName;
    }

    @JsonProperty("event_name")
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getCoefficient() {
        return coefficient;
    }

    /**
     * The key read here is coeficient, spelled as in this annotation; the value stays a string and
     * is not parsed as a number.
     */
    @JsonProperty("coeficient")
    public void setCoefficient(String coefficient) {
        this.coefficient = coefficient;
    }

    /**
     * Looks the int up with BetOutcome.getById, so 3 gives WON. A missing key, read as 0, gives
     * UNSETTLED, as does any code the enum lacks.
     */
    public BetOutcome getEventOutcome() {
        return BetOutcome.getById(outcome);
    }

    @JsonProperty("outcome")
    public void setOutcome(int outcome) {
        this.outcome = outcome;
    }

    public String getSportName() {
        return sportName;
    }

    @JsonProperty("sport_name")
    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public boolean isLiveBool() {
        return live;
    }

    /**
     * The key is_live sets the field; the getter's name, isLiveBool, plays no part in reading.
     */
    @JsonProperty("is_live")
    public void setLive(boolean live) {
        this.live = live;
    }

    public String getBasis() {
        return basis;
    }

    public void setBasis(String basis) {
        this.basis = basis;
    }

    /**
     * The game's start (epoch seconds) in the app's 24-hour date format.
     */
    public String getDateFull() {
        // gameStartDate is a long, so the multiplication by 1000 stays in long arithmetic:
        // 1700000000 becomes 1700000000000 ms. A missing key leaves 0, which formats as the epoch
        // start in the device's time zone. A new SimpleDateFormat is built on each call.
        return new SimpleDateFormat(DataController.getInstance().getAppConfig().getMain().getDateFormat24Hour())
                .format(new Date(gameStartDate * 1000));
    }

    @JsonProperty("game_start_date")
    public void setGameStartDate(long gameStartDate) {
        this.gameStartDate = gameStartDate;
    }
}
