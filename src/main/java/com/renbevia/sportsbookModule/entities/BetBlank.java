package com.renbevia.sportsbookModule.entities;

/**
 * What a bet is placed with: its type (1 single, 2 express, 3 system), source, stake, price-change
 * mode, each-way flag and the JSON body of its selections.
 */
public class BetBlank {
    /**
     * A BetBlank cannot change once built because it has no setters, so a new stake or selection
     * needs a new BetBlank. betsString is kept as given and not parsed here.
     */
    private int type;
    private String source;
    private float amount;
    private int mode;
    private boolean eachWay;
    private String betsString;

    public BetBlank(int type, String source, float amount, int mode, boolean eachWay, String betsString) {
        this.type = type;
        this.source = source;
        this.amount = amount;
        this.mode = mode;
        this.eachWay = eachWay;
        this.betsString = betsString;
    }

    public int getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public float getAmount() {
        return amount;
    }

    public int getMode() {
        return mode;
    }

    public boolean isEachWay() {
        return eachWay;
    }

    public String getBetsString() {
        return betsString;
    }
}
