/*
 * Holds a jockey's id and name from the constructor, plus an allowance that is created empty
 * together with the object.
 */
package com.renbevia.sportsbookModule.entities.horses;

/**
 * A horse's jockey; the allowance starts empty so it can always be read.
 */
public class Jockey {
    private String _id;

    private String _name;

    /**
     * The field name matches its type, so inside this class Allowance refers to the field.
     * setAllowance can still replace it with null.
     */
    private Allowance Allowance = new Allowance();

    public Jockey(String _id, String _name) {
        this._id = _id;
        this._name = _name;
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

    public Allowance getAllowance() {
        return Allowance;
    }

    public void setAllowance(Allowance allowance) {
        Allowance = allowance;
    }

    @Override
    public String toString() {
        return "ClassPojo [_id = " + _id + ", _name = " + _name + ", Allowance = " + Allowance + "]";
    }
}
