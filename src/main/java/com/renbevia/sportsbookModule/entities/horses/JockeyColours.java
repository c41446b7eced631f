/*
 * Holds the silks image file name and its description as two strings set through the constructor;
 * each can be replaced by its setter.
 */
package com.renbevia.sportsbookModule.entities.horses;

/**
 * The jockey's silks: the image file name and its description.
 */
public class JockeyColours {
    private String _filename;
    private String _description;

    /**
     * Takes the file name first and the description second; since both are strings, swapping them
     * is not caught.
     */
    public JockeyColours(String _filename, String _description) {
        this._filename = _filename;
        this._description = _description;
    }

    public String get_filename() {
        return _filename;
    }

    public void set_filename(String _filename) {
        this._filename = _filename;
    }

    public String get_description() {
        return _description;
    }

    public void set_description(String _description) {
        this._description = _description;
    }

    @Override
    public String toString() {
        return "ClassPojo [_filename = " + _filename + ", _description = " + _description + "]";
    }
}
