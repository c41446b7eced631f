/*
 * Maps numeric tennis event codes to named set, point and serve events, for lookup by getType.
 */
package com.renbevia.sportsbookModule.entities.event_types;

public enum TennisEventTypes {
    FirstSet(200),
    SecondSet(201),
    ThirdSet(202),
    FourthSet(203),
    FifthSet(204),
    Point(205),
    BallInPlay(206),
    ServiceFault(207),
    DoubleFault(208),
    Ace(209),
    InjuryBreak(210),
    RainDelay(211),
    Challenge(212),
    FinalSet(213),
    Let1stServe(214),
    Retired(215),
    Walkover(216),
    Game(217),
    Set(218),
    Timeout(199),
    Finished(108),
    /**
     * Code 0 maps to NoEvent rather than to _UNDEFINED, so a zero code counts as a known value.
     */
    NoEvent(0),
    Period(11),
    _UNDEFINED(404);

    private int value;

    TennisEventTypes(int value){
        this.value = value;
    }

    /**
     * Returns the matching constant, or _UNDEFINED when no code matches. Codes 108 and 199 give
     * Finished and Timeout, the same codes the basketball and soccer enums use.
     */
    public static TennisEventTypes getType(int value){
        for (TennisEventTypes e : values()){
            if (e.value == value){
                return e;
            }
        }
        return _UNDEFINED;
    }
}
