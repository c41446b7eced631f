/*
 * Distance a horse has travelled, held as units and value strings. Horse creates it only when a
 * Travelled element exists, so Horse.getTravelled returns null otherwise.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Travelled {
    private String _units;

    private String _value;

    public Travelled(String units, String value) {
        this._units = units;
        this._value = value;
    }

    public String get_units() {
        return _units;
    }

    public void set_units(String units) {
        _units = units;
    }

    public String get_value() {
        return _value;
    }

    public void set_value(String value) {
        _value = value;
    }

    @Override
    public String toString() {
        return "ClassPojo [_units = " + _units + ", _value = " + _value + "]";
    }
}
