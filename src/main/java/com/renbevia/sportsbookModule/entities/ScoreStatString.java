/*
 * Holds a two-team pair of text values, used for passes, with optional extra text and a display
 * label. Empty text marks a side as not sent, and Score.updatePasses skips it. The kills keys feed
 * the same fields as the value keys.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
/**
 * Used for score total and each set for example. Also can used for more statistics.
 */
public class ScoreStatString {

    private String addInfo;// "30 - 15",
    /**
     * Starts as "" rather than null, so a side absent from the JSON is read as unsent when
     * merging.
     */
    private String team1_value = "";// 3,
    private String team2_value = "";// 1

    private String positionString = "Pts";//for view

    @JsonProperty("add_info")
    public void setAddInfo(String add_info) {
        this.addInfo = add_info;
    }

    @JsonProperty("team1_value")
    public void setTeam1_value(String team1Value) {
        this.team1_value = team1Value;
    }

    @JsonProperty("team2_value")
    public void setTeam2_value(String team2Value) {
        this.team2_value = team2Value;
    }

    /**
     * Alias for "team1_value": both keys write one field, so the key Jackson reads last decides
     * the value.
     */
    @JsonProperty("team1_kills")
    public void setTeam1_kills(String team1Value) {
        this.team1_value = team1Value;
    }

    @JsonProperty("team2_kills")
    public void setTeam2_kills(String team2Value) {
        this.team2_value = team2Value;
    }

    public String getAddInfo() {
        return addInfo;
    }

    public String getTeam1_value() {
        return team1_value;
    }

    public String getTeam2_value() {
        return team2_value;
    }

    @Override
    public String toString() {
        // Always empty, so Score.toString shows no values for passes.
        return "";
    }

    public void setPositionString(int positionString) {
        this.positionString = positionString + "";
    }

    public void setPositionStringText(String positionString) {
        this.positionString = positionString;
    }

    public String getPositionString() {
        return positionString;
    }

}
