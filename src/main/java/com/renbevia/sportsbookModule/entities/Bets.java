package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A placed bet from the bet history, with its events.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Bets {
    private List<BetEvents> events;

    public List<BetEvents> getEvents() {
        return events;
    }

    public void setEvents(List<BetEvents> events) {
        this.events = events;
    }
}
