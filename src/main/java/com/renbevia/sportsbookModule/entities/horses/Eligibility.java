package com.renbevia.sportsbookModule.entities.horses;

/**
 * Who may run in a race, kept as the feed's type text.
 */
public class Eligibility {
    private String _type;

    public Eligibility(String _type) {
        this._type = _type;
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    @Override
    public String toString() {
        // For logs only; the label does not follow the class name.
        return "ClassPojo [_type = " + _type + "]";
    }
}
