/*
 * Holds an amount and its currency as plain strings, with getters, setters and a labelled
 * toString.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class AddedMoney {

    private String _amount;

    private String _currency;

    /**
     * Takes currency first and amount second, the reverse of the field order. Swapped arguments
     * still compile without error.
     */
    public AddedMoney(String currency, String amount) {
        this._amount = amount;
        this._currency = currency;
    }

    public String get_amount() {
        return _amount;
    }

    public void set_amount(String _amount) {
        this._amount = _amount;
    }

    public String get_currency() {
        return _currency;
    }

    public void set_currency(String _currency) {
        this._currency = _currency;
    }

    @Override
    public String toString() {
        return "ClassPojo [_amount = " + _amount + ", _currency = " + _currency + "]";
    }
}
