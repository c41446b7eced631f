/*
 * Holds a rating as a type string and a value string, both kept as given with no parsing, so any
 * numeric use needs conversion by the caller.
 */
package com.renbevia.sportsbookModule.entities.horses;

/**
 * A horse's rating: its type and value as text.
 */
public class Rating {
    private String _type;
    private String _value;

    /**
     * The type comes first and the value second.
     */
    public Rating(String _type, String _value) {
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
