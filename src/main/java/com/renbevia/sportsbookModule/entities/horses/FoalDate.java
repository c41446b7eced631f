/*
 * Wraps a foaling date string exactly as given, with no parsing or checks; toString prints it in a
 * ClassPojo form.
 */
package com.renbevia.sportsbookModule.entities.horses;

/**
 * A horse's foaling date, kept as unparsed text.
 */
public class FoalDate {
    private String _date;

    public FoalDate(String _date) {
        this._date = _date;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    @Override
    public String toString() {
        return "ClassPojo [_date = " + _date + "]";
    }
}
