package com.renbevia.sportsbookModule.betSlip;

/**
 * Which price changes a bet accepts when it is placed; the ordinal is the mode the server is sent
 * (none, a higher price, any price).
 */
public enum BetPriceType {
    /**
     * The ordinal is what the server is sent and the name is what the settings save, so renaming
     * or reordering the constants changes both.
     */
    NONE,
    HIGHER,
    ANY
}
