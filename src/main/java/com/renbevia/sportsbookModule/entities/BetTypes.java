package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;

/**
 * The kinds of bet; the value is the server's bet type, the text the label the screens show.
 */
public enum BetTypes {
    /**
     * This enum has no lookup of its own. Bets.getBetTypes maps a code to it and returns null for
     * a code not listed.
     */
    SINGLE(1, R.string.bet_type_single),
    MULTIPLE(2, R.string.bet_type_multiple),
    SYSTEM(3, R.string.bet_type_system),
    CHAIN(4, R.string.bet_type_chain);

    private final int value;
    private final int stringValue;

    BetTypes(int value, int stringValue) {
        this.value = value;
        this.stringValue = stringValue;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // This is a localized label only; the server's number comes from getValue.
        return DataController.getResources().getString(stringValue);
    }
}
