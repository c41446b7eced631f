/*
 * Holds a figures string and its type string, both empty by default.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class FormFigures {

    private String _type;

    private String _figures;

    /**
     * Takes figures first and type second, opposite to the field declaration order, so callers
     * must pass them in that order.
     */
    public FormFigures(String _figures, String _type) {
        this._type = _type;
        this._figures = _figures;
    }

    public FormFigures() {
        this._type = "";
        this._figures = "";
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public String get_figures() {
        return _figures;
    }

    public void set_figures(String _figures) {
        this._figures = _figures;
    }

    @Override
    public String toString() {
        return "ClassPojo [_type = " + _type + ", _figures = " + _figures + "]";
    }
}
