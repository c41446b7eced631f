/*
 * Holds the live state of one event as read from JSON. The snake_case keys reach the setters
 * through their JsonProperty names, and unknown keys are ignored. update folds a newer partial
 * copy into this one, keeping only the values the newcomer carries, then calls initInfo to rebuild
 * the cached score and time strings. Those cached strings stay null until initInfo has run once,
 * so the live getters are meant to be read after update or a direct initInfo call. setField and
 * setPassTeam also derive fieldType and isPassInTeam1 when they are set.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.managers.TennisManager;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Info {

    private boolean deleted = false;
    private String id;
    /**
     * Starts as the empty string because update and initInfo call equals on the scores and treat
     * "" as no score yet.
     */
    private String score1 = "";
    private String score2 = "";
    private String currentGameState;
    private String shirt1Color;
    private String passTeam;
    private String currentGameTime;
    private String addInfo;
    private String field;
    private String shirt2Color;
    private String short1Color;
    private String short2Color;
    /**
     * Derived by setField from the raw field code; it stays NONE until a known code arrives.
     */
    private TennisManager.TennisCourtTypesEnum fieldType = TennisManager.TennisCourtTypesEnum.NONE;
    /**
     * The three builders are reused and cleared on every initInfo call; the String fields below
     * hold their last output.
     */
    private StringBuilder liveScoreStringBuilder = new StringBuilder();
    private StringBuilder liveTimeStringBuilder = new StringBuilder();
    private StringBuilder liveTimeStringNoLineBuilder = new StringBuilder();
    private String liveScoreString;
    private String liveTimeString;
    private String liveTimeStringNoLine;
    private String horseXml;
    private boolean isPassInTeam1;

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("current_game_state")
    public void setCurrentGameState(String currentGameState) {
        this.currentGameState = currentGameState;
    }

    @JsonProperty("horse_xml")
    public void setHorseXml(String horseXml) {
        this.horseXml = horseXml;
    }

    @JsonProperty("shirt1_color")
    public void setShirt1Color(String shirt1Color) {
        this.shirt1Color = shirt1Color;
    }

    @JsonProperty("pass_team")
    public void setPassTeam(String passTeam) {
        this.passTeam = passTeam;
        // Keeps the derived flag in step with the raw value each time the JSON setter runs.
        setIsPassInTeam1(passTeam);
    }

    @JsonProperty("current_game_time")
    public void setCurrentGameTime(String currentGameTime) {
        this.currentGameTime = currentGameTime;
    }

    @JsonProperty("add_info")
    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
    }

    public void setField(String field) {
        this.field = field;

        // "0" gives CLAY, "1" HARD and "2" GRASS; any other string, such as "3", resets fieldType
        // to NONE rather than leaving the previous type.
        switch (field) {
            case "0":
                fieldType = TennisManager.TennisCourtTypesEnum.CLAY;
                break;
            case "1":
                fieldType = TennisManager.TennisCourtTypesEnum.HARD;
                break;
            case "2":
                fieldType = TennisManager.TennisCourtTypesEnum.GRASS;
                break;
            default:
                fieldType = TennisManager.TennisCourtTypesEnum.NONE;
                break;
        }
    }

    @JsonProperty("shirt2_color")
    public void setShirt2Color(String shirt2Color) {
        this.shirt2Color = shirt2Color;
    }

    public void setScore1(String score1) {
        this.score1 = score1;
    }

    public void setScore2(String score2) {
        this.score2 = score2;
    }

    @JsonProperty("short1_color")
    public void setShort1Color(String short1Color) {
        this.short1Color = short1Color;
    }

    @JsonProperty("short2_color")
    public void setShort2Color(String short2Color) {
        this.short2Color = short2Color;
    }

    public String getId() {
        return id;
    }

    public String getCurrentGameState() {
        return currentGameState;
    }

    public String getShirt1Color() {
        return shirt1Color;
    }

    public String getPassTeam() {
        return passTeam;
    }

    public String getCurrentGameTime() {
        return currentGameTime;
    }

    public String getAddInfo() {
        return addInfo;
    }

    public String getField() {
        return field;
    }

    public String getShirt2Color() {
        return shirt2Color;
    }

    public String getScore1() {
        return score1;
    }

    public String getScore2() {
        return score2;
    }

    public String getShort1Color() {
        return short1Color;
    }

    public String getShort2Color() {
        return short2Color;
    }

    // Lists every declared field with its value
    @Override
    public String toString() {
        // Walks the declared fields, including the builders and cached strings, and appends "
        // name:value" for each, so the result begins with a space; a field whose read throws has
        // its stack trace printed and is left out.
        String objectString = "";
        Field[] aClassFields = this.getClass().getDeclaredFields();
        for (Field eachField : aClassFields) {
            eachField.setAccessible(true);
            String fieldName = eachField.getName();
            try {
                Object value = eachField.get(this);
                objectString += " " + fieldName + ":" + ((value != null) ? value.toString() : "null");
            } catch (IllegalArgumentException e) {

                e.printStackTrace();
            } catch (IllegalAccessException e) {

                e.printStackTrace();
            }
        }
        return objectString;
    }

    /**
     * Scores are taken only when non-empty, and game state, pass team and game time only when
     * non-null, so absent values keep the old ones. Colors, field, horseXml and id are not merged.
     */
    public void update(Info info) {
        if (!info.getScore1().equals("")) {
            score1 = info.getScore1();
        }
        if (!info.getScore2().equals("")) {
            score2 = info.getScore2();
        }
        if (info.currentGameState != null) {
            currentGameState = info.getCurrentGameState();
        }
        if (info.passTeam != null) {
            passTeam = info.passTeam;
        }
        if (info.currentGameTime != null) {
            currentGameTime = info.currentGameTime;
        }

        // Recomputes the flag only when a new pass team came in, which also keeps setIsPassInTeam1
        // away from a null team.
        if (info.passTeam != null) {
            setIsPassInTeam1(passTeam);
        }

        initInfo();
    }

    public String getHorseXml() {
        return horseXml;
    }

    public TennisManager.TennisCourtTypesEnum getFieldType() {
        return fieldType;
    }

    public void initInfo() {
        // Clearing comes first because the builders outlive each call; otherwise each rebuild
        // would append to the previous text.
        liveScoreStringBuilder.setLength(0);
        liveTimeStringBuilder.setLength(0);
        liveTimeStringNoLineBuilder.setLength(0);

        // Only score1 decides whether a score is shown: score1 "2" and score2 "1" give "2 - 1",
        // while an empty score1 gives "" whatever score2 holds.
        if (score1.equals("")) {
            liveScoreStringBuilder.append("");
        } else {
            liveScoreStringBuilder.append(score1).append(" - ").append(score2);
        }
        liveScoreString = liveScoreStringBuilder.toString();

        // With only a time of "45" the strings become "45  |  " and "45  ". With only a state they
        // take the state the same way. With both, the time wins and single spaces are used, giving
        // "45 | " and "45 ". With neither, both strings are empty.
        if (currentGameState == null) {
            if (currentGameTime == null) {
                liveTimeStringBuilder.append("");
            } else {
                liveTimeStringBuilder.append(currentGameTime).append("  |  ");
                liveTimeStringNoLineBuilder.append(currentGameTime).append("  ");
            }
        } else {
            if (currentGameTime == null) {
                liveTimeStringBuilder.append(currentGameState).append("  |  ");
                liveTimeStringNoLineBuilder.append(currentGameState).append("  ");
            } else {
                liveTimeStringBuilder.append(currentGameTime).append(" | ");
                liveTimeStringNoLineBuilder.append(currentGameTime).append(" ");
            }
        }
        liveTimeString = liveTimeStringBuilder.toString();
        liveTimeStringNoLine = liveTimeStringNoLineBuilder.toString();
    }

    public String getLiveScoreString() {
        return liveScoreString;
    }

    public String getLiveTimeString() {
        return liveTimeString;
    }

    public String getLiveTimeStringNoLine() {
        return liveTimeStringNoLine;
    }

    public boolean isPassInTeam1() {
        return isPassInTeam1;
    }

    /**
     * True only for the exact string "team1"; any other value, including a different letter case,
     * gives false.
     */
    public void setIsPassInTeam1(String passTeam) {
        if (passTeam.equals("team1")) {
            isPassInTeam1 = true;
        } else {
            isPassInTeam1 = false;
        }
    }
}
