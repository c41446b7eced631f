/*
 * Represents one betting market parsed from JSON, owning a list of Event objects and a map from
 * event id to those same objects. setEvent sorts the list and points every event back at this
 * market, and initMap must then build the id map before update can merge later partial feeds into
 * both structures. Markets order by their order number, and each-way coefficient, place and
 * cashout are read from the feed.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Market implements Comparable<Market> {
	private int colCount;
	private List<Event> event;
	
	/**
	 * Stays "-1" when the feed carries no express_id.
	 */
	private String expressId = "-1";

	private String base, id, name, type;
	private int order;
	private boolean deleted = false;
	private Game currentGame;

	/**
	 * Null until initMap runs; update dereferences it, so calling update first throws
	 * NullPointerException.
	 */
	private HashMap<String, Event> eventMap;
	private boolean cashout;
	
	/**
	 * -1 means the feed gave no each-way value.
	 */
	public int ewPlace = -1;
	public int ewCoeff = -1;

	public boolean isDeleted() {
		return deleted;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	
	@JsonProperty("cashout")
	public void setCashout(int cashoutInt) {
		// Only 1 means enabled; 0 or any other number gives false.
		this.cashout = cashoutInt == 1;		
	}
	
	@JsonProperty("ew_coeff")
	public void setEwCoeff(int ewCoeff) {
		this.ewCoeff = ewCoeff;
	}
	
	@JsonProperty("ew_place")
	public void setEwPlace(int ewPlace) {
		this.ewPlace = ewPlace;
	}
	
	
	
	public boolean getCashout() {
		return cashout;
	}

	@JsonProperty("col_count")
	public void setColCount(int colCount) {
		this.colCount = colCount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEvent(List<Event> event) {
		// The caller's list is sorted in place by Event's natural order and kept as is, not
		// copied.
		Collections.sort(event);
		this.event = event;
		addCurrentMarket();
	}
	
	public int getEwPlace() {
		return ewPlace;
	}
	
	public int getEwCoeff() {
		return ewCoeff;
	}

	private void addCurrentMarket() {
		for (Event ev : event) {
			ev.setCurrentMarket(this);
		}
	}

	public void setBase(String base) {
		this.base = base;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getColCount() {
		return colCount;
	}

	public List<Event> getEvent() {
		return event;
	}

	public String getBase() {
		return base;
	}

	public String getType() {
		return type;
	}

	public int getOrder() {
		return order;
	}

	@Override
	public int compareTo(Market another) {

		// Ascending by order: 2 against 5 gives -3, so 2 comes first.
		return order - another.getOrder();
	}

	public void initMap() {
		synchronized (Market.this) {
			// The map is built in a local and assigned in one step, so the field never holds a
			// half-filled map; with duplicate ids the later event in the list wins.
			HashMap<String, Event> eventMap = new HashMap<>();
			for (Event event : getEvent()) {
				eventMap.put(event.getId(), event);
			}
			this.eventMap = eventMap;
		}
	}

	/**
	 * Merges a partial feed by event id: deleted events are flagged and dropped from both map and
	 * list, known ones update in place, unknown ones are appended unsorted unless deleted.
	 */
	public void update(Market newMarket) {
		List<Event> newEvents = newMarket.getEvent();
		if (newEvents != null) {
			for (Event newEvent : newEvents) {
				Event oldEvent = eventMap.get(newEvent.getId());
				if (oldEvent != null){
					if (newEvent.isDeleted()) {
						oldEvent.setDeleted(true);
						eventMap.remove(oldEvent.getId());
						event.remove(oldEvent);
					} else {
						oldEvent.update(newEvent);
					}
				} else if (!newEvent.isDeleted()) {
					eventMap.put(newEvent.getId(), newEvent);
					// Appended after the sorted events without re-sorting.
					getEvent().add(newEvent);
				}
			}
		}
	}
	public Event getEvent(int position) {
		// Throws IndexOutOfBoundsException for a position outside the list.
		return getEvent().get(position);
	}
	
	public String getExpressId() {
		return expressId;
		
	}
	@JsonProperty("express_id")
	public void setExpressId(String expressId) {
		this.expressId = expressId;		
	}
	
	public void addCurrentGame(Game game){
		this.currentGame = game;
	}
	
	public Game getCurrentGame(){
		return this.currentGame;
	}
}
