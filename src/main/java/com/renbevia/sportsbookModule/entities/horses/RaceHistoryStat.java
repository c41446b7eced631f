/*
 * Holds one race-history statistic as a type string and a value string. Nothing here checks the
 * type against the kinds named in the class comment or parses the value.
 */
package com.renbevia.sportsbookModule.entities.horses;

/**
 * One race-history statistic of a horse: its type (Course, Distance, CourseDistance, BeatenFavourite) and value.
 */
public class RaceHistoryStat {
    private String _type;
    private String _value;

    /**
     * The type comes first and the value second.
     */
    public RaceHistoryStat(String _type, String _value) {
        this._type = _type;
        this._value = _value;
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public String get_value() {
        return _value;
    }

    public void set_value(String _value) {
        this._value = _value;
    }

    @Override
    public String toString() {
        return "ClassPojo [_type = " + _type + ", _value = " + _value + "]";
    }
}
