/*
 * Maps numeric soccer event codes, from goals and cards to match phases, to named constants. A
 * nested enum names kick kinds.
 */
package com.renbevia.sportsbookModule.entities.event_types;

public enum SoccerEventTypes {
    Goal(1),
    RedCard(2),
    YellowCard(3),
    Corner(4),
    Penalty(5),
    Substitution(6),
    Period(10),
    BallSafe(20),
    DangerousAttack(21),
    KickOff(22),
    GoalKick(23),
    FreeKick(24),
    ThrowIn(25),
    ShotOffTarget(26),
    ShotOnTarget(27),
    Offside(28),
    GoalkeeperSave(29),
    ShotBlocked(30),
    NotStarted(100),
    FirstHalf(101),
    HalfTime(102),
    SecondHalf(103),
    PreExtraHalf(104),
    ExtraTimeFirstHalf(105),
    ExtraTimeHalfTime(106),
    ExtraTimeSecondHalf(107),
    Finished(108),
    TimeOut(199),
    Attack(326),
    _UNDEFINED(404);

    private int value;

    SoccerEventTypes(int value){
        this.value = value;
    }

    /**
     * Linear search over values(). An unknown code such as 7 returns _UNDEFINED rather than null,
     * so callers need no null check.
     */
    public static SoccerEventTypes getType(int value){
        for (SoccerEventTypes e : values()){
            if (e.value == value){
                return e;
            }
        }
        return _UNDEFINED;
    }

    /**
     * These constants carry no numeric code, so getType never returns them.
     */
    public enum SoccerKickType {
        GOAL_KICK, FREE_KICK, PENALTY
    }
}
