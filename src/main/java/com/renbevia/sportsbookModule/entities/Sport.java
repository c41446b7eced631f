/*
 * Holds the top level of the sports tree, the list parsed from the "sport" key. It keeps an id map
 * next to the list so that incoming sports can be merged by id. getSportsListMap builds that map
 * and initialises each sport's own maps. update() reads the map without building it, so
 * getSportsListMap has to run first, while addSports builds the map itself. Sorting, moving up
 * competitions or games, and pruning for search are passed on to each SportsTypes.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
/**
 *  Objects for the first level of the sports tree.
 */
public class Sport  {


	/**
	 * Null until getSportsListMap runs; update() and addSports look sports up by id here.
	 */
	private HashMap<String, SportsTypes> sportMap;
	private List<SportsTypes> sports;

	public List<SportsTypes> getSports() {
		return sports;
	}

	@JsonProperty("sport")
	public void setSports(List<SportsTypes> sports) {
		this.sports = sports;
	}

	public HashMap<String, SportsTypes> getSportsListMap() {
		// A new map replaces the old one on each call. With duplicate ids the later sport wins the
		// map entry, but both stay in the list.
		HashMap<String, SportsTypes> sportMap = new HashMap<String, SportsTypes>();
		if (sports != null)
			for (SportsTypes sport : sports) {
				sport.initAllMaps();
				sportMap.put(sport.getId(), sport);
			}
		this.sportMap = sportMap;
		return sportMap;
	}

	public void update(List<SportsTypes> newSport) {
		for (SportsTypes newSportItem : newSport) {
			SportsTypes updatedSport = this.sportMap.get(newSportItem.getId());
			if (updatedSport != null) {
				// A known sport that reports itself deleted is dropped from both map and list and
				// its regions are cleared. Otherwise the incoming data is merged into it. Unknown
				// ids are appended and their maps built.
				if (updatedSport.isDeleted()) {
					this.sportMap.remove(updatedSport.getId());
					this.sports.remove(updatedSport);
					updatedSport.removeRegions();
				} else {
					updatedSport.update(newSportItem);
				}
			} else {
				this.sportMap.put(newSportItem.getId(), newSportItem);
				this.sports.add(newSportItem);
                newSportItem.initAllMaps();
			}
		}
	}

	public void sortAll() {
		if (sports != null)
			Collections.sort(sports);
	}

	public void moveUpAllCompetitions() {
		for (SportsTypes sport : getSports()) {
			sport.moveUpAllCompetitions();
		}
	}

	public void moveUpAllGames() {
		for (SportsTypes sport : getSports()) {
			sport.moveUpAllGames();
		}
	}

	@Override
	public String toString() {
		String str = "";
		Field[] fields = this.getClass().getDeclaredFields();
		// name-value pairs of all fields
		for (Field field : fields) {
			field.setAccessible(true);
			String name = field.getName();
			try {
				Object value = field.get(this);
				str = str + " " + name + ":"
						+ (value != null ? value.toString() : "null");
			} catch (IllegalArgumentException | IllegalAccessException e) {
				e.printStackTrace();
			}

		}
		return str;
	}

	public void moveUpAllGamesForSearch() {
		for (Iterator<SportsTypes> iterator = getSports().iterator(); iterator
				.hasNext();) {
			SportsTypes sp = iterator.next();
			sp.moveUpAllGamesForSearch();
			// Removing through the iterator avoids a ConcurrentModificationException while
			// dropping sports that have no games left.
			if (sp.getGameListCustomMap().isEmpty())
				iterator.remove();
		}
	}

    /**
     * For search.
     */
    public void addSports(Sport sportList) {
        // Rebuilds the id map first, so the lookups below match the current list.
        getSportsListMap();
        for (SportsTypes sport : sportList.getSports()) {
            SportsTypes s = sportMap.get(sport.getId());
            if (s != null) {
                s.addGames(sport.getCustomGameList());
            } else {
                this.sports.add(sport);
            }
        }
    }

    public void setAllGames(HashMap<String, Game> gamesMap, ArrayList<Game> arrayList) {
        for (Iterator<SportsTypes> iterator = getSports().iterator(); iterator.hasNext(); ) {
            SportsTypes sp = iterator.next();
            sp.moveUpAllGamesForSearch(gamesMap, arrayList);
            if (sp.getGameListCustomMap().isEmpty())
                iterator.remove();
        }
    }

    /**
     * Sums the game counts reported by each sport. An empty list gives 0.
     */
    public int getAllGamesCount() {
        int count = 0;
        for (Iterator<SportsTypes> iterator = getSports().iterator(); iterator.hasNext(); ) {
            SportsTypes sp = iterator.next();
            count += sp.getAllGamesCount();
        }

        return count;
    }
}
