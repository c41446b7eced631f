/*
 * Records one breeding entry as four strings: type, name, bred and yearBorn. Each has a getter and
 * setter.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Breeding {

    private String _type;

    private String _name;

    private String _bred;

    private String _yearBorn;

    /**
     * There is no no-argument constructor, so every instance needs all four values at creation.
     * The arguments run type, name, bred, yearBorn.
     */
    public Breeding(String _type, String _name, String _bred, String _yearBorn) {
        this._type = _type;
        this._name = _name;
        this._bred = _bred;
        this._yearBorn = _yearBorn;
    }

    public String get_bred() {
        return _bred;
    }

    public void set_bred(String _bred) {
        this._bred = _bred;
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public String get_yearBorn() {
        return _yearBorn;
    }

    public void set_yearBorn(String _yearBorn) {
        this._yearBorn = _yearBorn;
    }

    @Override
    public String toString() {
        // Lists bred first, which differs from the constructor's argument order.
        return "ClassPojo [_bred = " + _bred + ", _type = " + _type + ", _name = " + _name + ", _yearBorn = " + _yearBorn + "]";
    }
}
