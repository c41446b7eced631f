/*
 * Holds one city from the bet-shop reply and hands its shops to an expandable list as child rows
 * through ParentListItem.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renbevia.sportsbookModule.thirdviews.Model.ParentListItem;

import java.util.List;

/**
 * A city and its bet shops; the list shows it collapsed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BetshopCity implements ParentListItem {

    private String name;
    private List<BetshopChild> betShops;

    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public List<BetshopChild> getChildItemList() {
        return betShops;
    }

    /**
     * The JSON bet_shops array is stored here, so this same list is what getChildItemList returns
     * as the city's child rows.
     */
    @JsonProperty("bet_shops")
    public void setChildItemList(List<BetshopChild> betShops) {
        this.betShops = betShops;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
