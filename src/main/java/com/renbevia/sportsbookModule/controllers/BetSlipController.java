package com.renbevia.sportsbookModule.controllers;

import com.renbevia.sportsbookModule.entities.Event;

/**
 * The bet slip's selections. Until the bet slip is built this holds none: nothing is added,
 * removed or placed.
 */
public class BetSlipController {

    private static BetSlipController betSlip = new BetSlipController();

    public static BetSlipController getBetSlip() {
        return betSlip;
    }

    /**
     * -1 when the event is not in the slip, 0 for its SP bet, 1 for its price, 2 for both.
     */
    public int isBetExistSP(String eventId) {
        return -1;
    }

    public boolean isBetExist(String eventId) {
        return false;
    }

    public void addBet(Event event) {
    }

    public void addBetSp(Event event, boolean isSp) {
    }

    public void removeBetSp(Event event, boolean isSp) {
    }

    public void removeBet(Event event) {
    }

    public void placeQucikBet(Event event, float stake) {
    }
}
