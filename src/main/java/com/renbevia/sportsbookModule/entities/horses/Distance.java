/*
 * Holds a race distance as three strings set through the constructor. Nothing here parses the
 * value or checks it against the units, and toString prints all three.
 */
package com.renbevia.sportsbookModule.entities.horses;

/**
 * A race's distance: units and value as the feed gives them, and a display text.
 */
public class Distance {
    private String _units;

    private String _value;

    private String _text;

    /**
     * Arguments go in the order units, value, text; since all three are strings, mixing them up is
     * not caught.
     */
    public Distance(String _units, String _value, String _text) {
        this._units = _units;
        this._value = _value;
        this._text = _text;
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

    public String get_text() {
        return _text;
    }

    public void set_text(String _text) {
        this._text = _text;
    }

    @Override
    public String toString() {
        return "ClassPojo [_units = " + _units + ", _value = " + _value + ", _text = " + _text + "]";
    }
}
