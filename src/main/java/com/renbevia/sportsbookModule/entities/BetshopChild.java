package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A bet shop where a withdrawal can be collected; its id is the office id of the withdrawal.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BetshopChild {

    /**
     * Plain text as the server sends it; it is also the office id used when a withdrawal is
     * collected.
     */
    private String id;
    private String address;
    private boolean isSelected;

    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    @JsonProperty("address")
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Selection is screen state only. Jackson neither fills nor writes it, so every new reply
     * starts unselected.
     */
    @JsonIgnore
    public boolean isSelected() {
        return isSelected;
    }

    @JsonIgnore
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
