/*
 * Wraps a single years value as a string.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Age {
    private String _years;

    public Age(String _years) {
        this._years = _years;
    }

    /**
     * The no-argument form sets years to an empty string, so a new instance does not start with
     * null.
     */
    public Age() {
        this._years = "";
    }

    public String get_years() {
        return _years;
    }

    public void set_years(String _years) {
        this._years = _years;
    }

    @Override
    public String toString() {
        return "ClassPojo [_years = " + _years + "]";
    }
}
