/*
 * Groups a race's Prize entries under a single currency. The constructor sets only the currency;
 * the Prize array stays null until setPrize, which Race.initValues calls with one entry per Prize
 * element.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Prizes {
    private Prize[] Prize;

    private String _currency;

    public Prizes(String currency) {
        this._currency = currency;
    }

    public Prize[] getPrize() {
        return Prize;
    }

    public void setPrize(Prize[] Prize) {
        this.Prize = Prize;
    }

    public String get_currency() {
        return _currency;
    }

    public void set_currency(String currency) {
        _currency = currency;
    }

    @Override
    public String toString() {
        return "ClassPojo [Prize = " + Prize + ", _currency = " + _currency + "]";
    }
}
