/*
 * A horse's weight carried as three unparsed strings: units, value and a display text.
 * Horse.initValues builds it from the Weight element's units, value and text attributes.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Weight {
    private String _units;

    private String _value;

    private String _text;

    public Weight(String _units, String _value, String _text) {
        this._units = _units;
        this._value = _value;
        this._text = _text;
    }

    /**
     * Empty-string default used by Horse's field initializer, so getWeight returns a non-null
     * Weight even before initValues reaches the Weight element.
     */
    public Weight() {
        _units = "";
        _value = "";
        _text = "";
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

    public String get_text() {
        return _text;
    }

    public void set_text(String text) {
        _text = text;
    }

    @Override public String toString()
    {
        return "ClassPojo [_units = "+_units+", _value = "+_value+", _text = "+_text+"]";
    }
}
