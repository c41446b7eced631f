/*
 * One prize entry of a race, holding its finishing position and amount as strings. The constructor
 * takes position before amount, matching how Race.initValues builds each Prize.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Prize {
    private String _amount;

    private String _position;

    public Prize(String position, String amount) {
        _amount = amount;
        _position = position;
    }

    public String get_amount() {
        return _amount;
    }

    public void set_amount(String amount) {
        _amount = amount;
    }

    public String get_position() {
        return _position;
    }

    public void set_position(String position) {
        _position = position;
    }

    @Override
    public String toString() {
        return "ClassPojo [_amount = " + _amount + ", _position = " + _position + "]";
    }
}
