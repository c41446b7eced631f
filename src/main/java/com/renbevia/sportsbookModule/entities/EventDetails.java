/*
 * Carries one event's status, price and previous price from JSON, and formats the price for the
 * app's current odds type when it arrives.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.controllers.DataController;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventDetails {
    private String eventId;
    private String status;
    /**
     * Kept as raw text; it is never parsed or formatted here.
     */
    private String oldPrice;
    private String eventPriceString;

    /**
     * Stays 0 until a numeric price is parsed.
     */
    private float price;

    @JsonProperty("event_id")
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Unlike Event.setPrice, this formats negative prices too. Text that is not a number sets the
     * display string to "SP" and leaves price at its earlier value, or 0 if it was never set.
     */
    @JsonProperty("price")
    public void setPrice(String price) {
        try {
            this.price = Float.parseFloat(price);
            switch (DataController.appSettings.getCurrentOddType()) {
                case DECIMAL:
                    eventPriceString = Event.getDecimal(this.price);
                    break;
                case FRACTIONAL:
                    eventPriceString = Event.getFractional(this.price);
                    break;
                case AMERICAN:
                    eventPriceString = Event.getAmerican(this.price);
                    break;
                case HONG_KONG:
                    eventPriceString = Event.getHongKong(this.price);
                    break;
                case MALAY:
                    eventPriceString = Event.getMalay(this.price);
                    break;
                case INDO:
                    eventPriceString = Event.getIndonesian(this.price);
                    break;
            }
        } catch (NumberFormatException e) {
            this.eventPriceString = "SP";
        }
    }

    @JsonProperty("old_price")
    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getEventId() {
        return eventId;
    }

    public String getStatus() {
        return status;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getEventPriceString() {
        return eventPriceString;
    }

    public float getPrice()
    {
        return price;
    }
}
