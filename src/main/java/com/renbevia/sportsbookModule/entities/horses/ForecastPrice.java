/*
 * Wraps a Price built from numerator and denominator strings.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class ForecastPrice {
    private Price Price;

    /**
     * Builds a fresh Price from the two strings. setPrice can replace it later.
     */
    public ForecastPrice(String numerator, String denominator) {
        Price = new Price(numerator, denominator);
    }

    public Price getPrice() {
        return Price;
    }

    public void setPrice(Price Price) {
        this.Price = Price;
    }

    @Override
    public String toString() {
        return "ClassPojo [Price = " + Price + "]";
    }
}
