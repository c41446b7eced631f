/*
 * One item of a horse's tackle, with its type and count both held as strings. Horse.initValues
 * creates one per Tackle element, in document order.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Tackle {
    private String _type;

    private String _count;

    public Tackle(String type, String count) {
        _type = type;
        _count = count;
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String type) {
        _type = type;
    }

    public String get_count() {
        return _count;
    }

    public void set_count(String count) {
        _count = count;
    }

    @Override public String toString()
    {
        return "ClassPojo [_type = "+_type+", _count = "+_count+"]";
    }
}
