/*
 * Pairs an allowance value with its units, both kept as strings.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Allowance {
    private String _units;

    private String _value;

    /**
     * Arguments go in units, then value order.
     */
    public Allowance(String _units, String _value) {
        this._units = _units;
        this._value = _value;
    }

    /**
     * Defaults both fields to empty strings rather than null, so toString and callers see empty
     * text until a setter runs.
     */
    public Allowance() {
        this._units = "";
        this._value = "";
    }

    public String get_units() {
        return _units;
    }

    public void set_units(String _units) {
        this._units = _units;
    }

    public String get_value() {
        return _value;
    }

    public void set_value(String _value) {
        this._value = _value;
    }

    @Override
    public String toString() {
        return "ClassPojo [_units = " + _units + ", _value = " + _value + "]";
    }
}
