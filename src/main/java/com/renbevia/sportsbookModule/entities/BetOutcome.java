package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;

/**
 * The outcome of a bet or of one of its events; the value is the server's outcome code, the text
 * the label the screens show.
 */
public enum BetOutcome {
    /**
     * Codes must stay unique, because getById returns the first constant whose code matches.
     */
    UNSETTLED(0, R.string.outcome_unsettled),
    LOST(1, R.string.outcome_lost),
    RETURNED(2, R.string.outcome_returned),
    WON(3, R.string.outcome_won),
    DECLINED(4, R.string.outcome_declined),
    CASHED_OUT(5, R.string.chash_title_text);

    private final int value;
    private final int stringValue;

    BetOutcome(int value, int stringValue) {
        this.value = value;
        this.stringValue = stringValue;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // This is the localized label from DataController's resources, which must be available.
        // Use getValue, not this text, for the server's code.
        return DataController.getResources().getString(stringValue);
    }

    /**
     * An unknown code is taken as unsettled, never null.
     */
    public static BetOutcome getById(int id) {
        for (BetOutcome outcome : values()) {
            if (outcome.value == id) {
                return outcome;
            }
        }
        return UNSETTLED;
    }
}
