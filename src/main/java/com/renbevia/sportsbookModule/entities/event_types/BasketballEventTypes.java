/*
 * Maps numeric basketball event codes to named quarter, scoring, foul and timeout events. getType
 * turns an incoming code into a constant.
 */
package com.renbevia.sportsbookModule.entities.event_types;

public enum BasketballEventTypes {

    FirstQuarter(300),
    FirstQuarterEnded(301),
    SecondQuarter(302),
    SecondQuarterEnded(303),
    ThirdQuarter(304),
    ThirdQuarterEnded(305),
    FourthQuarter(306),
    FourthQuarterEnded(307),
    OverTime(308),
    OverTimeEnded(309),
    Foul(320),
    FreeThrow(321),
    Free1Throw(322),
    Free2Throw(323),
    Free3Throw(324),
    MissedFreeThrow(325),
    Attack(326),
    OnePoint(327),
    TwoPoint(328),
    ThreePoints(329),
    Timeout(199),
    Finished(108),
    Period(15),
    _UNDEFINED(404);

    private int value;

    BasketballEventTypes(int value){
        this.value = value;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code matches. Codes are
     * unique in this enum, so 303 gives SecondQuarterEnded, while an unlisted code such as 310
     * falls back to _UNDEFINED.
     */
    public static BasketballEventTypes getType(int value){
        for (BasketballEventTypes e : values()){
            if (e.value == value){
                return e;
            }
        }
        return _UNDEFINED;
    }
}
