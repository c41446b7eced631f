/*
 * Holds the live score of one game as Jackson parses it: a total, up to six numbered sets, string
 * passes and per-sport statistics, each held as a two-team ScoreStat. A first parse fills it
 * through the annotated setters. Later messages are parsed into a second Score and folded in by
 * update(), which merges field by field and treats -999 as "not sent". The live sport read from
 * AppData decides which parts of the message are merged; the score's own content does not. Two
 * flags tell the view what changed, and the ordered set list is filled by initSets after parsing
 * or when a later set first arrives.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.SportType;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Used for storing many objects for game scores
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Score {

    /**
     * Set by update() on every call: true when the message carried a total, passes or any set. In
     * the football branch only the total can set it.
     */
    private boolean needUpdateScore;

    public boolean isNeedUpdateScore() {
        return needUpdateScore;
    }

    /**
     * Set by update(): true when any football statistic, or tennis aces, double faults or dangerous
     * attacks, arrived. Starts true so the first draw shows statistics.
     */
    public boolean isNeedUpdateStatistics() {
        return needUpdateStatistics;
    }

    /**
     * Merges into the existing total instead of replacing it, so the label from setScoreTotalTitle
     * survives later messages. Example: current 2:1, incoming team1 3 and team2 -999 (absent in
     * the JSON), result 3:1.
     */
    @JsonProperty("score_total")
    public void setScoreTotal(ScoreStat scoreTotal) {
        if (scoreTotal.getTeam1_value() != -999)
            this.scoreTotal.setTeam1_value(scoreTotal.getTeam1_value());
        if (scoreTotal.getTeam2_value() != -999)
            this.scoreTotal.setTeam2_value(scoreTotal.getTeam2_value());
    }

    /**
     * Gives the total its label from a string resource, read through DataController's resources.
     * Since totals are always merged into this same object, the label stays after updates.
     */
    public void setScoreTotalTitle(String sportAliase) {
        scoreTotal.setPositionStringText(DataController.getResources().getString(R.string.score_market_list_game_view));
    }

    /**
     * Refreshing or add the first value in scores.
     */
    public void updateSet1(ScoreStat set1) {
        // A first set1 is adopted whole through setSet1, which stamps its position as "1"; the
        // merge below then copies its values onto itself.
        if (this.set1 == null) {
            setSet1(set1);
        }
        if (set1.getTeam1_value() != -999)
            this.set1.setTeam1_value(set1.getTeam1_value());
        if (set1.getTeam2_value() != -999)
            this.set1.setTeam2_value(set1.getTeam2_value());
    }

    /**
     * Empty or null strings count as absent, because ScoreStatString starts both values as "".
     * Example: current "10":"8" with incoming "12":"" gives "12":"8". If either object is null,
     * the NullPointerException is printed and nothing more is merged.
     */
    public void updatePasses(ScoreStatString newPasses) {
        try {
            if (newPasses.getTeam1_value() != null && !newPasses.getTeam1_value().equals(""))
                this.passes.setTeam1_value(newPasses.getTeam1_value());
            if (newPasses.getTeam2_value() != null && !newPasses.getTeam2_value().equals(""))
                this.passes.setTeam2_value(newPasses.getTeam2_value());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * An existing set2 gets only the values that were sent (not -999). A first set2 is adopted
     * whole and appended to scoreStatList, so the list grows as a match reaches new sets.
     */
    public void updateSet2(ScoreStat set2) {
        if (this.set2 != null) {
            if (set2.getTeam1_value() != -999)
                this.set2.setTeam1_value(set2.getTeam1_value());
            if (set2.getTeam2_value() != -999)
                this.set2.setTeam2_value(set2.getTeam2_value());
        } else {
            setSet2(set2);
            scoreStatList.add(set2);
        }
    }

    public void updateSet3(ScoreStat set3) {
        if (this.set3 != null) {
            if (set3.getTeam1_value() != -999)
                this.set3.setTeam1_value(set3.getTeam1_value());
            if (set3.getTeam2_value() != -999)
                this.set3.setTeam2_value(set3.getTeam2_value());
        } else {
            setSet3(set3);
            scoreStatList.add(set3);
        }
    }

    public void updateSet4(ScoreStat set4) {
        if (this.set4 != null) {
            if (set4.getTeam1_value() != -999)
                this.set4.setTeam1_value(set4.getTeam1_value());
            if (set4.getTeam2_value() != -999)
                this.set4.setTeam2_value(set4.getTeam2_value());
        } else {
            setSet4(set4);
            scoreStatList.add(set4);
        }
    }

    public void updateSet5(ScoreStat set5) {
        if (this.set5 != null) {
            if (set5.getTeam1_value() != -999)
                this.set5.setTeam1_value(set5.getTeam1_value());
            if (set5.getTeam2_value() != -999)
                this.set5.setTeam2_value(set5.getTeam2_value());
        } else {
            setSet5(set5);
            scoreStatList.add(set5);
        }
    }

    public void updateSet6(ScoreStat set6) {
        if (this.set6 != null) {
            if (set6.getTeam1_value() != -999)
                this.set6.setTeam1_value(set6.getTeam1_value());
            if (set6.getTeam2_value() != -999)
                this.set6.setTeam2_value(set6.getTeam2_value());
        } else {
            setSet6(set6);
            scoreStatList.add(set6);
        }
    }

    /**
     * Jackson setter. It also stamps the display position "1" on the object it receives, and the
     * other set setters stamp "2" to "6". The set list is not touched here; initSets builds it
     * after parsing.
     */
    @JsonProperty("score_set1")
    public void setSet1(ScoreStat set1) {
        this.set1 = set1;
        this.set1.setPositionString(1);
    }

    @JsonProperty("score_set2")
    public void setSet2(ScoreStat set2) {
        this.set2 = set2;
        this.set2.setPositionString(2);
    }

    @JsonProperty("score_set3")
    public void setSet3(ScoreStat set3) {
        this.set3 = set3;
        this.set3.setPositionString(3);
    }

    @JsonProperty("score_set4")
    public void setSet4(ScoreStat set4) {
        this.set4 = set4;
        this.set4.setPositionString(4);
    }

    @JsonProperty("score_set5")
    public void setSet5(ScoreStat set5) {
        this.set5 = set5;
        this.set5.setPositionString(5);
    }

    @JsonProperty("score_set6")
    public void setSet6(ScoreStat set6) {
        this.set6 = set6;
        this.set6.setPositionString(6);
    }

    @JsonProperty("passes")
    public void setPasses(ScoreStatString passes) {
        this.passes = passes;
    }

    public ScoreStat getScoreTotal() {
        return scoreTotal;
    }

    public ScoreStat getSet1() {
        return set1;
    }

    public ScoreStat getSet2() {
        return set2;
    }

    public ScoreStat getSet3() {
        return set3;
    }

    public ScoreStat getSet4() {
        return set4;
    }

    public ScoreStat getSet5() {
        return set5;
    }

    public ScoreStat getSet6() {
        return set6;
    }

    public ScoreStatString getPasses() {
        return passes;
    }

    // scores
    private ScoreStat set1;
    private ScoreStat set2;
    private ScoreStat set3;
    private ScoreStat set4;
    private ScoreStat set5;
    private ScoreStat set6;

    /**
     * Starts empty. Replaced by initSets and appended to by updateSet2 to updateSet6.
     */
    private List<ScoreStat> scoreStatList = new ArrayList<ScoreStat>();

    /**
     * Starts with both values missing (-999), so setScoreTotal always has a target to merge into
     * and a message without a total, or with one team's, leaves the rest untouched in update().
     */
    private ScoreStat scoreTotal = new ScoreStat();
    /**
     * Starts as an empty-string stat so updatePasses always has a target to merge into, unless a
     * parsed "passes" value replaces it with null.
     */
    private ScoreStatString passes = new ScoreStatString();

    //for football; null until the message carries it, and its getter then gives 0:0
    private ScoreStat dangerousAttack;
    private ScoreStat shotOnTarget;
    private ScoreStat shotOffTarget;
    private ScoreStat corner;
    private ScoreStat yellowCard;
    private ScoreStat redCard;

    //tennis statistics
    private ScoreStat doubleFault;
    private ScoreStat aces;
    /**
     * Starts true; update() resets it on every call before checking the statistics.
     */
    private boolean needUpdateStatistics = true;

    /**
     * Rebuilds the set list from the consecutive sets present, starting with the first.
     */
    public void initSets() {
        // A new list object is created, so a list reference taken earlier from getScoreStatList no
        // longer reflects the sets. A gap stops the chain: with set1 and set3 only, the list holds
        // just set1.
        scoreStatList = new ArrayList<ScoreStat>();
        if (set1 != null) {
            scoreStatList.add(set1);
            if (set2 != null) {
                scoreStatList.add(set2);
                if (set3 != null) {
                    scoreStatList.add(set3);
                    if (set4 != null) {
                        scoreStatList.add(set4);
                        if (set5 != null) {
                            scoreStatList.add(set5);
                            if (set6 != null) {
                                scoreStatList.add(set6);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Lists every declared field by reflection, including the flags and the list. ScoreStat and
     * ScoreStatString print as "", so a set shows as "set1:" and an absent one as "set1:null".
     */
    @Override
    public String toString() {

        String str = "";
        Field[] fields = this.getClass().getDeclaredFields();
        // name-value pairs of all fields
        for (Field field : fields) {
            field.setAccessible(true);
            String name = field.getName();
            try {
                Object value = field.get(this);
                str = str + " " + name + ":"
                        + (value != null ? value.toString() : "null");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        return str;
    }

    public void update(Score newScore) {
        // Both flags are reset on every call, so they describe only the message just merged.
        needUpdateScore = false;
        if (newScore.getScoreTotal() != null) {
            this.setScoreTotal(newScore.getScoreTotal());
            needUpdateScore = true;
        }
        needUpdateStatistics = false;
        // Football merges only the total and its statistics; all other sports merge passes and
        // sets. The tennis block below runs after either branch.
        if (AppData.getSportTypeById(AppData.activeSportIdLive) == SportType.FOOTBALL) {
            // The raw fields are checked, not the getters, because the getters put a 0:0 object in
            // place of null and would never report a statistic as missing.
            if (newScore.dangerousAttack != null) {
                this.updateDangerousAttack(newScore.getDangerousAttack());
                needUpdateStatistics = true;
            }
            if (newScore.shotOnTarget != null) {
                this.updateShotOnTarget(newScore.getShotOnTarget());
                needUpdateStatistics = true;
            }
            if (newScore.shotOffTarget != null) {
                this.updateShotOffTarget(newScore.getShotOffTarget());
                needUpdateStatistics = true;
            }
            if (newScore.corner != null) {
                this.updateCorner(newScore.getCorner());
                needUpdateStatistics = true;
            }
            if (newScore.yellowCard != null) {
                this.updateYellowCard(newScore.getYellowCard());
                needUpdateStatistics = true;
            }
            if (newScore.redCard != null) {
                this.updateRedCard(newScore.getRedCard());
                needUpdateStatistics = true;
            }
        } else {
            if (newScore.getPasses() != null) {
                needUpdateScore = true;
                this.updatePasses(newScore.getPasses());
            }

            if (newScore.getSet1() != null) {
                needUpdateScore = true;
                this.updateSet1(newScore.getSet1());
            }

            if (newScore.getSet2() != null) {
                needUpdateScore = true;
                this.updateSet2(newScore.getSet2());
            }

            if (newScore.getSet3() != null) {
                needUpdateScore = true;
                this.updateSet3(newScore.getSet3());
            }
            if (newScore.getSet4() != null) {
                needUpdateScore = true;
                this.updateSet4(newScore.getSet4());
            }
            if (newScore.getSet5() != null) {
                needUpdateScore = true;
                this.updateSet5(newScore.getSet5());
            }
            if (newScore.getSet6() != null) {
                needUpdateScore = true;
                this.updateSet6(newScore.getSet6());
            }
        }
        // Runs after the football or sets branch and only for tennis, adding aces, double faults
        // and dangerous attacks to the set merge.
        if (AppData.getSportTypeById(AppData.activeSportIdLive) == SportType.TENNIS) {
            if (newScore.aces != null) {
                needUpdateStatistics = true;
                this.updateAces(newScore.getAces());
            }
            if (newScore.doubleFault != null) {
                needUpdateStatistics = true;
                this.updateDoubleFault(newScore.getDoubleFault());
            }
            if (newScore.dangerousAttack != null) {
                needUpdateStatistics = true;
                this.updateDangerousAttack(newScore.getDangerousAttack());
            }
        }
    }

    /**
     * The else branch applies when this score has not had the statistic yet. The incoming object
     * is then adopted as is, with any -999 values kept.
     */
    private void updateRedCard(ScoreStat newRedCard) {
        if (this.redCard != null) {
            if (newRedCard.getTeam1_value() != -999)
                this.redCard.setTeam1_value(newRedCard.getTeam1_value());
            if (newRedCard.getTeam2_value() != -999)
                this.redCard.setTeam2_value(newRedCard.getTeam2_value());
        } else {
            setRedCard(newRedCard);
        }
    }

    private void updateYellowCard(ScoreStat newYellowCard) {
        if (this.yellowCard != null) {
            if (newYellowCard.getTeam1_value() != -999)
                this.yellowCard.setTeam1_value(newYellowCard.getTeam1_value());
            if (newYellowCard.getTeam2_value() != -999)
                this.yellowCard.setTeam2_value(newYellowCard.getTeam2_value());
        } else {
            setYellowCard(newYellowCard);
        }
    }

    private void updateCorner(ScoreStat newCorner) {
        if (this.corner != null) {
            if (newCorner.getTeam1_value() != -999)
                this.corner.setTeam1_value(newCorner.getTeam1_value());
            if (newCorner.getTeam2_value() != -999)
                this.corner.setTeam2_value(newCorner.getTeam2_value());
        } else {
            setCorner(newCorner);
        }
    }

    private void updateShotOffTarget(ScoreStat newShotOffTarget) {
        if (this.shotOffTarget != null) {
            if (newShotOffTarget.getTeam1_value() != -999)
                this.shotOffTarget.setTeam1_value(newShotOffTarget.getTeam1_value());
            if (newShotOffTarget.getTeam2_value() != -999)
                this.shotOffTarget.setTeam2_value(newShotOffTarget.getTeam2_value());
        } else {
            setShotOffTarget(newShotOffTarget);
        }
    }

    private void updateShotOnTarget(ScoreStat newShotOnTarget) {
        if (this.shotOnTarget != null) {
            if (newShotOnTarget.getTeam1_value() != -999)
                this.shotOnTarget.setTeam1_value(newShotOnTarget.getTeam1_value());
            if (newShotOnTarget.getTeam2_value() != -999)
                this.shotOnTarget.setTeam2_value(newShotOnTarget.getTeam2_value());
        } else {
            setShotOnTarget(newShotOnTarget);
        }
    }

    /**
     * Reached from both the football branch and the tennis block of update(), so both sports share
     * one dangerous-attack value.
     */
    private void updateDangerousAttack(ScoreStat newDangerousAttack) {
        if (this.dangerousAttack != null) {
            if (newDangerousAttack.getTeam1_value() != -999)
                this.dangerousAttack.setTeam1_value(newDangerousAttack.getTeam1_value());
            if (newDangerousAttack.getTeam2_value() != -999)
                this.dangerousAttack.setTeam2_value(newDangerousAttack.getTeam2_value());
        } else {
            setDangerousAttack(newDangerousAttack);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ScoreStat> getScoreStatList() {
        return scoreStatList;
    }

    @JsonProperty("dangerous_attack")
    public void setDangerousAttack(ScoreStat dangerousAttack) {
        this.dangerousAttack = dangerousAttack;
    }

    @JsonProperty("shot_on_target")
    public void setShotOnTarget(ScoreStat shotOnTarget) {
        this.shotOnTarget = shotOnTarget;
    }

    @JsonProperty("shot_off_target")
    public void setShotOffTarget(ScoreStat shotOffTarget) {
        this.shotOffTarget = shotOffTarget;
    }

    @JsonProperty("corner")
    public void setCorner(ScoreStat corner) {
        this.corner = corner;
    }

    @JsonProperty("yellow_card")
    public void setYellowCard(ScoreStat yellowCard) {
        this.yellowCard = yellowCard;
    }

    @JsonProperty("red_card")
    public void setRedCard(ScoreStat redCard) {
        this.redCard = redCard;
    }

    /**
     * A missing statistic reads as 0:0 through a new object on each call. Values set on that
     * object are not stored in this score.
     */
    public ScoreStat getDangerousAttack() {
        return dangerousAttack != null ? dangerousAttack : new ScoreStat(0, 0);
    }

    public ScoreStat getShotOnTarget() {
        return shotOnTarget != null ? shotOnTarget : new ScoreStat(0, 0);
    }

    public ScoreStat getShotOffTarget() {
        return shotOffTarget != null ? shotOffTarget : new ScoreStat(0, 0);
    }

    public ScoreStat getCorner() {
        return corner != null ? corner : new ScoreStat(0, 0);
    }

    public ScoreStat getYellowCard() {
        return yellowCard != null ? yellowCard : new ScoreStat(0, 0);
    }

    public ScoreStat getRedCard() {
        return redCard != null ? redCard : new ScoreStat(0, 0);
    }

    @JsonProperty("double_fault")
    public void setDoubleFault(ScoreStat doubleFault) {
        this.doubleFault = doubleFault;
    }

    @JsonProperty("aces")
    public void setAces(ScoreStat aces) {
        this.aces = aces;
    }

    /**
     * Same 0:0 fallback as the football getters, with a new object each time.
     */
    public ScoreStat getDoubleFault() {
        return doubleFault != null ? doubleFault : new ScoreStat(0, 0);
    }

    public ScoreStat getAces() {
        return aces != null ? aces : new ScoreStat(0, 0);
    }

    /**
     * Same merge as the football statistics: the first value is adopted as it is, and later values
     * overwrite only the sides not marked -999.
     */
    private void updateDoubleFault(ScoreStat newDoubleFault) {
        if (this.doubleFault != null) {
            if (newDoubleFault.getTeam1_value() != -999)
                this.doubleFault.setTeam1_value(newDoubleFault.getTeam1_value());
            if (newDoubleFault.getTeam2_value() != -999)
                this.doubleFault.setTeam2_value(newDoubleFault.getTeam2_value());
        } else {
            setDoubleFault(newDoubleFault);
        }
    }

    private void updateAces(ScoreStat newAces) {
        if (this.aces != null) {
            if (newAces.getTeam1_value() != -999)
                this.aces.setTeam1_value(newAces.getTeam1_value());
            if (newAces.getTeam2_value() != -999)
                this.aces.setTeam2_value(newAces.getTeam2_value());
        } else {
            setAces(newAces);
        }
    }
}
