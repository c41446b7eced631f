package com.renbevia.sportsbookModule.entities;

/**
 * One selection on the bet slip: the event's id, its current price and whether it is live.
 */
public class BetItem {
    private String betId;
    private float currentPrice;
    private boolean live;

    public String getBetId() {
        return betId;
    }

    public float getCurrentPrice() {
        return currentPrice;
    }

    public boolean isLive() {
        return live;
    }
}
