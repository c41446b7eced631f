/*
 * Stores a race's penalty value as two unparsed strings, amount and currency. The constructor
 * takes currency first and amount second, the order in which Race.initValues passes them.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class PenaltyValue {
    private String _amount;

    private String _currency;

    public PenaltyValue(String currency, String amount) {
        _amount = amount;
        _currency = currency;
    }

    public String get_amount() {
        return _amount;
    }

    public void set_amount(String amount) {
        _amount = amount;
    }

    public String get_currency() {
        return _currency;
    }

    public void set_currency(String currency) {
        _currency = currency;
    }

    @Override
    public String toString() {
        return "ClassPojo [_amount = " + _amount + ", _currency = " + _currency + "]";
    }
}
