/*
 * Holds a run-recency record as two strings: the race type it applies to and the day count. The
 * no-argument constructor sets both to empty strings, the state Horse keeps when no element
 * matches its race type.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class LastRunDays {
    private String _type;
    private String _days;

    public LastRunDays() {
        _type = "";
        _days = "";
    }

    public LastRunDays(String type, String days) {
        _type = type;
        _days = days;
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String type) {
        _type = type;
    }

    public String get_days() {
        return _days;
    }

    public void set_days(String days) {
        _days = days;
    }

    @Override
    public String toString() {
        return "ClassPojo [_type = " + _type + ", _days = " + _days + "]";
    }
}
