/*
 * Builds a view over one Market for display, keeping its own list of the market's non-deleted
 * events, which addEvents extends and removeEvents shrinks, plus the lowest order value it has
 * been given.
 */
package com.renbevia.sportsbookModule.entities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class  MarketMarged implements Comparable<MarketMarged> {
	private List<Event> event;
	/**
	 * Starts at 999 so any setOrder below 999 takes effect.
	 */
	private int order = 999;
	private Market market;
	
	public MarketMarged(Market market) {
		this.market = market;
		setEvent(market.getEvent());
		setOrder(market.getOrder());
	}
	
	public void sortEvents(){
		Collections.sort(event);
	}
	
	public int[] getEachWayData() {		
		return new int[]{market.getEwCoeff(), market.getEwPlace()};		
	}
	
	public void setEvent(List<Event> event) {
		this.event = new ArrayList<>();
		for (Event evNew : event) {
			if (!evNew.isDeleted())
				this.event.add(evNew);
		}		
	}
	
	public void addEvents(List<Event> eventsNew){	
		for (Event evNew : eventsNew) {
			// Appended unsorted; call sortEvents to restore order.
			if (!evNew.isDeleted())
				event.add(evNew);
		}
	}

	public void setOrder(int order) {
		// Keeps the minimum: from 999, setOrder(5) gives 5, and a later setOrder(7) leaves 5.
		if(this.order > order)
			this.order = order;
	}
	
	public boolean isCashoutEnabled(){
		return market.getCashout();
	}

	public List<Event> getEvent() {
		return event;
	}

	public int getOrder() {
		return order;
	}

	@Override
	public int compareTo(MarketMarged another) {
		return order - another.getOrder();
	}

	public String getName() {
		return market.getName();
	}

	public String getExpressId() {
		return market.getExpressId();
	}


	public void removeEvents(List<Event> event) {
		// Equal sizes clear the whole list without comparing contents; otherwise each event is
		// removed by equals.
		if(event.size() == this.event.size())
			this.event.clear();
		else {
			for (Event ev : event)
				this.event.remove(ev);			
		}
		
	}
}
