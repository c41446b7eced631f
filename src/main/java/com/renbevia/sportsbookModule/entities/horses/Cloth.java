/*
 * Holds one number value as a string, with an empty-string default.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Cloth {
    private String _number;

    public Cloth(String _number) {
        this._number = _number;
    }

    /**
     * Starts with an empty number rather than null.
     */
    public Cloth() {
        this._number = "";
    }

    public String get_number() {
        return _number;
    }

    public void set_number(String _number) {
        this._number = _number;
    }

    @Override
    public String toString() {
        return "ClassPojo [_number = " + _number + "]";
    }
}
