/*
 * Holds a stall value as a string.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Drawn {

    private String _stall;

    /**
     * Defaults to "-" rather than the empty string used by the other no-argument constructors in
     * this package. An unset stall therefore prints as a dash.
     */
    public Drawn() {
        this._stall = "-";
    }

    public Drawn(String _stall) {
        this._stall = _stall;
    }

    public String get_stall() {
        return _stall;
    }

    public void set_stall(String _stall) {
        this._stall = _stall;
    }

    @Override
    public String toString() {
        return "ClassPojo [_stall = " + _stall + "]";
    }
}
