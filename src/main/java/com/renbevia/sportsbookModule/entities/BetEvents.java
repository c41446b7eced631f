package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One event of a placed bet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BetEvents {
    private String id;
    private String selectionId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSelectionId() {
        return selectionId;
    }

    @JsonProperty("selection_id")
    public void setSelectionId(String selectionId) {
        this.selectionId = selectionId;
    }
}
