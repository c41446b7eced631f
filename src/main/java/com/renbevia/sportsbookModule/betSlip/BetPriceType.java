package com.renbevia.sportsbookModule.betSlip;

/**
 * Which price changes a bet accepts when it is placed.
 */
public enum BetPriceType {
    NONE
}
