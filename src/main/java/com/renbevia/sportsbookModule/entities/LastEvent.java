/*
 * Holds the most recent live event of a match as read from JSON, plus per-team counters parsed out
 * of "a:b" statistic strings. The JSON setters split each statistic as it is set, so a corner
 * value of "5:2" leaves cornerScoreT1 at 5 and cornerScoreT2 at 2. update folds a newer partial
 * event into this one and picks which statistics to copy by the sport of the app-wide active live
 * sport id. It also raises two flags that callers read, then clear through their setters, to know
 * when animation and statistics need redrawing.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LastEvent {

    /**
     * The -1 defaults on id, typeId, eventId, side and serve mark values that never arrived;
     * update copies typeId, side and serve only when the incoming value is not -1.
     */
    private String id = "-1";
    private int typeId = -1;
    private String eventId = "-1";
    private int side = -1;
    private int serve = -1;
    private String score;
    private String gameScore;
    private String corner_score;
    private String yellowcardScore;
    private String currentMinute;
    private String timeUtc;
    private String type;
    private String dangerousAttackScore;
    private String shotOffTargetScore;
    private String shotOnTargetScore;
    private String redcardScore;
    private String sequence;
    private String remainingTime;
    private int matchLength;
    private int value;
    private String quarterScore;
    private String acesScore;
    private String doubleFaultScore;
    private String setScore;

    /**
     * Starts true, so a freshly built event counts as needing animation; update sets it true on
     * every call and only setNeedToUpdateAnim clears it.
     */
    private boolean needToUpdateAnim = true;
    /**
     * Per-team counters parsed from the matching "a:b" strings; each stays 0 until its string is
     * set.
     */
    private int acesScoreT1 = 0;
    private int acesScoreT2 = 0;
    private int doubleFaultScoreT1 = 0;
    private int doubleFaultScoreT2 = 0;

    private int cornerScoreT1 = 0;
    private int cornerScoreT2 = 0;
    private int yellowcardScoreT1 = 0;
    private int yellowcardScoreT2 = 0;
    private int dangerousAttackScoreT1 = 0;
    private int dangerousAttackScoreT2 = 0;
    private int shotOffTargetScoreT1 = 0;
    private int shotOffTargetScoreT2 = 0;
    private int shotOnTargetScoreT1 = 0;
    private int shotOnTargetScoreT2 = 0;
    private int redcardScoreT1 = 0;
    private int redcardScoreT2 = 0;

    /**
     * Raised by update only when a statistic for the current sport arrives; within this class only
     * setNeedToUpdateStats clears it.
     */
    private boolean needToUpdateStats = false;
    /**
     * Split from gameScore by setGameScore and kept as strings, unlike the numeric counters.
     */
    private String gameScoreTeam1;
    private String gameScoreTeam2;

    public String getDoubleFaultScore() {
        return doubleFaultScore;
    }

    public String getSetScore() {
        return setScore;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getEventId() {
        return eventId;
    }

    public int getServe() {
        return serve;
    }

    public String getAcesScore() {
        return acesScore;
    }

    public String getGameScore() {
        return gameScore;
    }

    public String getId() {
        return id;
    }

    public String getTimeUtc() {
        return timeUtc;
    }

    public String getScore() {
        return score;
    }

    public String getType() {
        return type;
    }

    public int getSide() {
        return side;
    }

    public String getCorner_score() {
        return corner_score;
    }

    public String getYellowcardScore() {
        return yellowcardScore;
    }

    public String getCurrentMinute() {
        return currentMinute;
    }

    public String getDangerousAttackScore() {
        return dangerousAttackScore;
    }

    public String getShotOffTargetScore() {
        return shotOffTargetScore;
    }

    public int getMatchLength() {
        return matchLength;
    }

    public String getShotOnTargetScore() {
        return shotOnTargetScore;
    }

    public String getRedcardScore() {
        return redcardScore;
    }

    public String getSequence() {
        return sequence;
    }

    public int getValue() {
        return value;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public String getQuarterScore() {
        return quarterScore;
    }

    @JsonProperty("double_fault_score")
    public void setDoubleFaultScore(String doubleFaultScore) {
        this.doubleFaultScore = doubleFaultScore;

        // Expects integers on both sides of a colon: "2:0" gives 2 and 0. A value without a colon
        // throws ArrayIndexOutOfBoundsException, and a non-numeric side throws
        // NumberFormatException, out of the setter after the raw string is already stored. The
        // aces, corner, yellow card, dangerous attack, shot and red card setters follow the same
        // pattern and fail the same way.
        String[] doubleFaultScoreArray = doubleFaultScore.split(":");
        doubleFaultScoreT1 = Integer.parseInt(doubleFaultScoreArray[0]);
        doubleFaultScoreT2 = Integer.parseInt(doubleFaultScoreArray[1]);
    }

    @JsonProperty("set_score")
    public void setSetScore(String setScore) {
        this.setScore = setScore;
    }

    @JsonProperty("type_id")
    public void setTypeId(int type_id) {
        this.typeId = type_id;
    }

    @JsonProperty("event_id")
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @JsonProperty("serve")
    public void setServe(int serve) {
        this.serve = serve;
    }

    @JsonProperty("aces_score")
    public void setAcesScore(String acesScore) {
        this.acesScore = acesScore;

        String[] acesScoreArray = acesScore.split(":");
        acesScoreT1 = Integer.parseInt(acesScoreArray[0]);
        acesScoreT2 = Integer.parseInt(acesScoreArray[1]);
    }

    @JsonProperty("game_score")
    public void setGameScore(String gameScore) {
        this.gameScore = gameScore;

        // Unlike the numeric statistics, failures here are caught. For "40" without a colon,
        // gameScoreTeam1 becomes "40" before the second index throws, and gameScoreTeam2 keeps its
        // previous value.
        if (gameScore != null) {
            try {
                String[] gameScoreArray = gameScore.split(":");
                gameScoreTeam1 = gameScoreArray[0];
                gameScoreTeam2 = gameScoreArray[1];
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("time_utc")
    public void setTimeUtc(String timeUtc) {
        this.timeUtc = timeUtc;
    }

    @JsonProperty("score")
    public void setScore(String score) {
        this.score = score;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("side")
    public void setSide(int side) {
        this.side = side;
    }

    @JsonProperty("corner_score")
    public void setCorner_score(String corner_score) {
        this.corner_score = corner_score;

        String[] cornerScore = corner_score.split(":");
        cornerScoreT1 = Integer.parseInt(cornerScore[0]);
        cornerScoreT2 = Integer.parseInt(cornerScore[1]);
    }

    @JsonProperty("yellowcard_score")
    public void setYellowcardScore(String yellowcardScore) {
        this.yellowcardScore = yellowcardScore;

        String[] yellowcardScoreArray = yellowcardScore.split(":");
        yellowcardScoreT1 = Integer.parseInt(yellowcardScoreArray[0]);
        yellowcardScoreT2 = Integer.parseInt(yellowcardScoreArray[1]);
    }

    @JsonProperty("current_minute")
    public void setCurrentMinute(String currentMinute) {
        this.currentMinute = currentMinute;
    }

    @JsonProperty("dangerous_attack_score")
    public void setDangerousAttackScore(String dangerousAttackScore) {
        this.dangerousAttackScore = dangerousAttackScore;

        String[] dangerousAttackScoreArray = dangerousAttackScore.split(":");
        dangerousAttackScoreT1 = Integer.parseInt(dangerousAttackScoreArray[0]);
        dangerousAttackScoreT2 = Integer.parseInt(dangerousAttackScoreArray[1]);
    }

    @JsonProperty("shot_off_target_score")
    public void setShotOffTargetScore(String shotOffTargetScore) {
        this.shotOffTargetScore = shotOffTargetScore;

        String[] shotOffTargetScoreArray = shotOffTargetScore.split(":");
        shotOffTargetScoreT1 = Integer.parseInt(shotOffTargetScoreArray[0]);
        shotOffTargetScoreT2 = Integer.parseInt(shotOffTargetScoreArray[1]);
    }

    @JsonProperty("match_length")
    public void setMatchLength(int matchLength) {
        this.matchLength = matchLength;
    }

    @JsonProperty("shot_on_target_score")
    public void setShotOnTargetScore(String shotOnTargetScore) {
        this.shotOnTargetScore = shotOnTargetScore;

        String[] shotOnTargetScoreArray = shotOnTargetScore.split(":");
        shotOnTargetScoreT1 = Integer.parseInt(shotOnTargetScoreArray[0]);
        shotOnTargetScoreT2 = Integer.parseInt(shotOnTargetScoreArray[1]);
    }

    @JsonProperty("redcard_score")
    public void setRedcardScore(String redcardScore) {
        this.redcardScore = redcardScore;

        String[] redcardScoreArray = redcardScore.split(":");
        redcardScoreT1 = Integer.parseInt(redcardScoreArray[0]);
        redcardScoreT2 = Integer.parseInt(redcardScoreArray[1]);
    }

    /**
     * Without a JsonProperty annotation, Jackson binds this setter and setValue by their bean
     * names "sequence" and "value".
     */
    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @JsonProperty("remaining_time")
    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    @JsonProperty("quarter_score")
    public void setQuarterScore(String quarterScore) {
        this.quarterScore = quarterScore;
    }

    // Lists every declared field with its value
    @Override
    public String toString() {
        // Same reflective listing as in Info: one " name:value" entry for each declared field,
        // including the parsed counters and both flags.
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
     * Merges a newer, possibly partial event into this one. typeId, side and serve are assigned
     * directly, while timeUtc and gameScore go through their setters, so the game score is split
     * again. id, eventId, score, currentMinute, type and the other plain fields are not merged.
     */
    public void update(LastEvent lastEvent) {
        // Set before anything else, so every merge asks for an animation refresh even when the
        // incoming event carried no new values.
        needToUpdateAnim = true;

        if (lastEvent.getTypeId() != -1) {
            this.typeId = lastEvent.getTypeId();
        }
        if (lastEvent.getSide() != -1) {
            this.side = lastEvent.getSide();
        }
        if (lastEvent.getTimeUtc() != null) {
            setTimeUtc(lastEvent.getTimeUtc());
        }
        if (lastEvent.getGameScore() != null) {
            setGameScore(lastEvent.getGameScore());
        }
        if (lastEvent.getServe() != -1) {
            this.serve = lastEvent.getServe();
        }

        // The sport comes from the app-wide active live sport id, not from this event, so that id
        // decides which statistics are merged. FOOTBALL copies only the six football statistics
        // and TENNIS only aces and double faults; any other sport copies no statistics.
        switch (AppData.getSportTypeById(AppData.activeSportIdLive)){
            case FOOTBALL:
                // Each statistic present in the incoming event is reparsed through its setter,
                // which updates both the raw string and the per-team counters and raises
                // needToUpdateStats. A malformed value throws out of update before the later
                // statistics are copied.
                if (lastEvent.getDangerousAttackScore() != null) {
                    setDangerousAttackScore(lastEvent.getDangerousAttackScore());
                    needToUpdateStats = true;
                }
                if (lastEvent.getShotOnTargetScore() != null) {
                    setShotOnTargetScore(lastEvent.getShotOnTargetScore());
                    needToUpdateStats = true;
                }
                if (lastEvent.getShotOffTargetScore() != null) {
                    setShotOffTargetScore(lastEvent.getShotOffTargetScore());
                    needToUpdateStats = true;
                }
                if (lastEvent.getCorner_score() != null) {
                    setCorner_score(lastEvent.getCorner_score());
                    needToUpdateStats = true;
                }
                if (lastEvent.getYellowcardScore() != null) {
                    setYellowcardScore(lastEvent.getYellowcardScore());
                    needToUpdateStats = true;
                }
                if (lastEvent.getRedcardScore() != null) {
                    setRedcardScore(lastEvent.getRedcardScore());
                    needToUpdateStats = true;
                }
                break;
            case TENNIS:
                if (lastEvent.getAcesScore() != null) {
                    setAcesScore(lastEvent.getAcesScore());
                    needToUpdateStats = true;
                }
                if (lastEvent.getDoubleFaultScore() != null) {
                    setDoubleFaultScore(lastEvent.getDoubleFaultScore());
                    needToUpdateStats = true;
                }
                break;
        }
    }

    public boolean isNeedToUpdateAnim() {
        return needToUpdateAnim;
    }

    public void setNeedToUpdateAnim(boolean needToUpdateAnim) {
        this.needToUpdateAnim = needToUpdateAnim;
    }

    public int getAcesScoreT1() {
        return acesScoreT1;
    }

    public int getAcesScoreT2() {
        return acesScoreT2;
    }

    public int getDoubleFaultScoreT1() {
        return doubleFaultScoreT1;
    }

    public int getDoubleFaultScoreT2() {
        return doubleFaultScoreT2;
    }

    public boolean isNeedToUpdateStats() {
        return needToUpdateStats;
    }

    public int getCornerScoreT1() {
        return cornerScoreT1;
    }

    public int getCornerScoreT2() {
        return cornerScoreT2;
    }

    public int getYellowcardScoreT1() {
        return yellowcardScoreT1;
    }

    public int getYellowcardScoreT2() {
        return yellowcardScoreT2;
    }

    public int getDangerousAttackScoreT1() {
        return dangerousAttackScoreT1;
    }

    public int getDangerousAttackScoreT2() {
        return dangerousAttackScoreT2;
    }

    public int getShotOffTargetScoreT1() {
        return shotOffTargetScoreT1;
    }

    public int getShotOffTargetScoreT2() {
        return shotOffTargetScoreT2;
    }

    public int getShotOnTargetScoreT1() {
        return shotOnTargetScoreT1;
    }

    public int getShotOnTargetScoreT2() {
        return shotOnTargetScoreT2;
    }

    public int getRedcardScoreT1() {
        return redcardScoreT1;
    }

    public int getRedcardScoreT2() {
        return redcardScoreT2;
    }

    public void setNeedToUpdateStats(boolean needToUpdateStats) {
        this.needToUpdateStats = needToUpdateStats;
    }

    /**
     * Null until a game score has been set; setGameScore shows how a score without a colon is
     * split.
     */
    public String getGameScoreTeam1() {
        return gameScoreTeam1;
    }

    public String getGameScoreTeam2() {
        return gameScoreTeam2;
    }
}
