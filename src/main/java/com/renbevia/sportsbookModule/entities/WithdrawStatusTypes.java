/*
 * Translates numeric withdrawal status codes into constants that display as localized text from
 * Android string resources.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;

public enum WithdrawStatusTypes {
    REJECTED(-2, R.string.withdraw_state_rejected),
    CANCELLED(-1, R.string.withdraw_state_cancelled),
    NEW(0, R.string.withdraw_state_new),
    ATEALLOWED(1, R.string.withdraw_state_allowed),
    PENDING(2, R.string.withdraw_state_pending),
    PAID(3, R.string.withdraw_state_paid),
    ROLLBACK(4, R.string.withdraw_state_rollback),
    NONE(-999, R.string.withdraw_state_none);

    private final int value;
    private final int stringValue;

    WithdrawStatusTypes(int value, int stringValue) {
        this.value = value;
        this.stringValue = stringValue;
    }

    public int getValue() {
        return value;
    }

    /**
     * Resolves the label through DataController.getResources() on each call, so that resource
     * source must be available whenever a status is printed.
     */
    @Override
    public String toString() {
        return DataController.getResources().getString(stringValue);
    }

    /**
     * Codes -2 through 4 map to their constants. Any other code, including NONE's own -999,
     * returns NONE: 3 gives PAID, while 7 gives NONE.
     */
    public static WithdrawStatusTypes getTypeById(int id) {
        switch (id) {
            case -2:
                return REJECTED;
            case -1:
                return CANCELLED;
            case 0:
                return NEW;
            case 1:
                return ATEALLOWED;
            case 2:
                return PENDING;
            case 3:
                return PAID;
            case 4:
                return ROLLBACK;
        }
        return NONE;
    }

}
