/*
 * Holds a trainer's nationality, id, name and location as strings, set either all at once or all
 * to empty strings.
 */
package com.renbevia.sportsbookModule.entities.horses;

/**
 * A horse's trainer; the no-argument constructor sets every field to an empty string.
 */
public class Trainer {
    private String _nationality;
    private String _id;
    private String _name;
    private String _location;

    /**
     * Arguments go in the order nationality, id, name, location; since all four are strings, a
     * wrong order is not caught.
     */
    public Trainer(String _nationality, String _id, String _name, String _location) {
        this._nationality = _nationality;
        this._id = _id;
        this._name = _name;
        this._location = _location;
    }

    /**
     * Empty strings instead of nulls let callers read and show any field of a blank trainer
     * without null checks.
     */
    public Trainer() {
        this._nationality = "";
        this._id = "";
        this._name = "";
        this._location = "";
    }

    public String get_nationality() {
        return _nationality;
    }

    public void set_nationality(String _nationality) {
        this._nationality = _nationality;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public String get_location() {
        return _location;
    }

    public void set_location(String _location) {
        this._location = _location;
    }

    @Override
    public String toString() {
        return "ClassPojo [_nationality = " + _nationality + ", _id = " + _id + ", _name = " + _name + ", _location = " + _location + "]";
    }
}
