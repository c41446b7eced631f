package com.renbevia.sportsbookModule.controllers;

import com.renbevia.sportsbookModule.entities.Event;

/**
 * Placeholder until Part 9's bet slip: only the members FavoriteListAdapter names, doing nothing.
 * Part 9's BetSlipController replaces this file whole.
 */
public class BetSlipController {

    private static BetSlipController betSlip = new BetSlipController();

    public static BetSlipController getBetSlip() {
        return betSlip;
    }

    public boolean isBetExist(String eventId) {
        return false;
    }

    public void addBet(Event event) {
    }

    public void removeBet(Event event) {
    }
}
