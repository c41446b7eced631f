/*
 * Wraps an owner's name string given to the constructor; toString prints it in a ClassPojo form.
 */
package com.renbevia.sportsbookModule.entities.horses;

/**
 * A horse's owner.
 */
public class Owner {
    private String _name;

    public Owner(String _name) {
        this._name = _name;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    @Override
    public String toString() {
        return "ClassPojo [_name = " + _name + "]";
    }
}
