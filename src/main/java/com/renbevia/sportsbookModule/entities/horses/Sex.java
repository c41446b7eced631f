package com.renbevia.sportsbookModule.entities.horses;

/**
 * A horse's sex, kept as the feed's type text.
 */
public class Sex {
    private String _type;

    public Sex(String _type) {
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
