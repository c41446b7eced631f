/*
 * Holds one sport with its regions, as read by Jackson, and derives flattened views of its
 * competitions and games. setRegion links regions back to the sport. initAllMaps indexes regions
 * by id, and update then merges incoming partial sport data into the existing tree. The moveUp
 * methods walk regions and competitions to rebuild the flattened lists and id maps, which
 * addGames, margeAllEvents, sortCustomGames and removeRegions later read or clear. countType
 * records whichever of the game or competition setters ran last.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SportsTypes implements Comparable<SportsTypes> {
    private String id;
    private int order;
    private String alias;
    private String name;
    private List<SportRegion> region;

    private List<Competition> competitionListCustom = new ArrayList<>();
    private int count;
    private String game = "";
    private String competition = "";
    private String countType;
    private boolean deleted = false;
    private HashMap<String, Competition> competitionListCustomMap = new HashMap<>();
    /**
     * Games by id. Each moveUp call replaces this map, and addGames uses it to skip ids already
     * present.
     */
    private HashMap<String, Game> gameListCustomMap = new HashMap<>();
    /**
     * Starts empty, so update treats every incoming region as new until initAllMaps or
     * getRegionListMap fills it.
     */
    private HashMap<Integer, SportRegion> regionMap = new HashMap<>();
    private ArrayList<Game> gameListCustom = new ArrayList<>();
    private Game activeGame;

    private int gameCount;

    /**
     * Copies non-empty game and competition values, then matches each incoming region by id. A
     * stored region flagged deleted has its games cleared and leaves both the map and the list.
     * Any other match merges through SportRegion.update. An unknown id gets its competition index
     * built and is appended.
     */
    public void update(SportsTypes newSportItem) {
        updateSportsTypes(newSportItem);
        List<SportRegion> newRegions = newSportItem.getRegion();

        if (newRegions != null) {
            for (SportRegion region : newRegions) {
                SportRegion oldRegion = regionMap.get(region.getId());
                if (oldRegion != null) {
                    if (oldRegion.isDeleted()) {
                        regionMap.remove(oldRegion.getId());
                        oldRegion.clearGames();
                        getRegion().remove(oldRegion);
                    } else {
                        oldRegion.update(region);
                    }
                } else {
                    region.initMap();
                    regionMap.put(region.getId(), region);
                    getRegion().add(region);
                }
            }
        }
    }


    public HashMap<String, Game> getGameListCustomMap() {
        return gameListCustomMap;
    }


    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public HashMap<Integer, SportRegion> getRegionMap() {
        return regionMap;
    }

    public void setRegionMap(HashMap<Integer, SportRegion> regionMap) {
        this.regionMap = regionMap;
    }


    public String getCompetition() {
        return competition;
    }

    /**
     * Also sets countType, so getCount reports the value from whichever of setCompetition and
     * setGame ran last.
     */
    public void setCompetition(String competition) {
        this.competition = competition;
        this.countType = competition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<SportRegion> getRegion() {
        return region;
    }

    public void setRegion(List<SportRegion> region) {
        this.region = region;
        addCurrentSport();
    }

    private void addCurrentSport() {
        for (SportRegion sportRegion : getRegion()) {
            sportRegion.setCurrentSport(this);
        }
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
        this.countType = game;
    }

    /**
     * An empty string counts as not sent. When both values are non-empty, setGame runs second, so
     * countType ends up holding the game value.
     */
    private void updateSportsTypes(SportsTypes newSportItem) {
        if (!newSportItem.getCompetition().equals("")) {
            this.setCompetition(newSportItem.getCompetition());
        }
        if (!newSportItem.getGame().equals("")) {
            this.setGame(newSportItem.getGame());
        }
    }

    /**
     * Sorts regions ascending by order, then sorts only the competitions of the region that lands
     * first.
     */
    public void sortAll() {
        if (region != null) {
            Collections.sort(region);
            if (region.size() != 0) {
                if (region.get(0).getCompetition() != null) {
                    Collections.sort(region.get(0).getCompetition());
                }
            }
        }
    }

    /**
     * Builds a fresh id index and also replaces regionMap with it. Unlike initAllMaps, it does not
     * build each region's competition index.
     */
    public HashMap<Integer, SportRegion> getRegionListMap() {
        HashMap<Integer, SportRegion> map = new HashMap<>();
        for (SportRegion sportRegion : region) {
            map.put(sportRegion.getId(), sportRegion);
        }
        regionMap = map;
        return map;
    }

    public void moveUpAllGames() {
        gameListCustomMap = new HashMap<>();
        for (SportRegion region : getRegion()) {
            region.setAllGames(gameListCustomMap, region, getAlias());
        }
    }

    public void moveUpAllGamesForSearch() {
        gameListCustomMap = new HashMap<>();
        gameListCustom = new ArrayList<>();
        for (SportRegion region : getRegion()) {
            region.setAllGames(gameListCustomMap, gameListCustom, region, getAlias());
        }
    }

    /**
     * Fills the caller's collections and then keeps references to them, so several sports can
     * share one map and list. Entries already in them are not cleared.
     */
    public void moveUpAllGamesForSearch(HashMap<String, Game> allGames, ArrayList<Game> games) {
        for (SportRegion region : getRegion()) {
            region.setAllGames(allGames, games, region, getAlias());
        }
        gameListCustomMap = allGames;
        gameListCustom = games;
    }

    /**
     * A null region list leaves both flattened collections empty.
     */
    public void moveUpAllCompetitions() {
        competitionListCustom = new ArrayList<>();
        competitionListCustomMap = new HashMap<>();
        if (getRegion() != null) {
            for (SportRegion region : getRegion()) {
                for (Competition comp : region.getCompetition()) {
                    comp.setRegion(region);
                    comp.setSportsTypesAlias(getAlias());
                    competitionListCustom.add(comp);
                    competitionListCustomMap.put(comp.getId(), comp);
                }
            }
        }
    }

    public List<Competition> getCompetitionListCustom() {
        return competitionListCustom;
    }

    public void setCompetitionListCustom(List<Competition> competitionListCustom) {
        this.competitionListCustom = competitionListCustom;
    }

    public HashMap<String, Competition> getCompetitionListCustomMap() {
        return competitionListCustomMap;
    }

    /**
     * Rebuilds regionMap and, through each region's initMap, the competition indexes below it;
     * this must run before update.
     */
    public void initAllMaps() {
        regionMap = new HashMap<>();
        if (region != null) {
            for (SportRegion region : this.region) {
                regionMap.put(region.getId(), region);
                region.initMap();
            }
        }
    }



    @Override
    public int compareTo(SportsTypes another) {
        return this.order - another.getOrder();
    }

    public List<Game> getCustomGameList() {
        return gameListCustom;
    }

    /**
     * Adds only games whose id is not yet in gameListCustomMap. A list holding ids 7, 7 and 9 adds
     * 7 once and 9 once, and skips any id that an earlier moveUp already mapped.
     */
    public void addGames(List<Game> customGameList) {
        if (customGameList != null) {
            for (Game g : customGameList) {

                if (gameListCustomMap.get(g.getId()) == null) {

                    gameListCustom.add(g);
                    gameListCustomMap.put(g.getId(), g);
                }
            }
        }
    }

    /**
     * Rebuilds the game list, takes its first game as activeGame and calls that game's
     * margeAllEvents. The sport needs at least one game, or get(0) throws.
     */
    public void margeAllEvents() {
        moveUpAllGamesForSearch();
        activeGame = gameListCustom.get(0);
        activeGame.margeAllEvents();
    }

    public Game getActiveGame() {
        return activeGame;
    }

    /**
     * Works on competitionListCustom, so it has an effect only after moveUpAllCompetitions has
     * filled that list.
     */
    public void sortCustomGames() {
        for (Competition competition : competitionListCustom) {
            competition.sortCustomGames();
        }
    }

    /**
     * Clears each region's allGames and the flattened game and competition lists; the region list
     * and the id maps are kept.
     */
    public void removeRegions() {
        for (SportRegion item : region) {
            item.clearGames();
        }
        gameListCustom.clear();
        competitionListCustom.clear();
        gameListCustom.clear();
    }

    public String getCount() {
        return countType;
    }

    public int getAllGames() {
        return 0;
    }

    public int getAllGamesCount() {
        int count = 0;
        for (SportRegion sportRegion : region) {
            count+= sportRegion.getAllGamesCount();
        }
        return count;
    }
}
