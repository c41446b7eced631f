package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The reply to get_bet_shops: the text over the list and the cities with their bet shops.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BetshopCities {

    private String headerText;
    /**
     * Stays null when the reply has no cities key; it is not replaced by an empty list.
     */
    private List<BetshopCity> cities;

    public String getHeaderText() {
        return headerText;
    }

    /**
     * The JSON key is snake case; the getter keeps Java naming.
     */
    @JsonProperty("header_text")
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public List<BetshopCity> getCities() {
        return cities;
    }

    @JsonProperty("cities")
    public void setCities(List<BetshopCity> cities) {
        this.cities = cities;
    }
}
