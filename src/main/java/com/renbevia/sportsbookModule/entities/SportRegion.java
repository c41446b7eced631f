/*
 * Holds one region of a sport with its competitions, as read by Jackson, and merges later partial
 * updates into it. setCompetition links each competition back to this region. initMap indexes
 * competitions by id and must run before update, which matches incoming competitions through that
 * index. setAllGames flattens every competition's games into allGames and into an id map supplied
 * by the caller. Regions sort by ascending order.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SportRegion implements Comparable<SportRegion> {
    /**
     * Binds the JSON key sport_id; the other setters bind by property name.
     */
    @JsonProperty("sport_id")
    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    private String sportId;
    private int id;
    private int order;
    private String alias;
    private String name;
    private List<Competition> competition;

    /**
     * Null until initMap builds it; update keeps it in step with the competition list.
     */
    private HashMap<String, Competition> competitionMap;
    private String game = "";
    private boolean deleted = false;
    private List<Game> allGames;
    private SportsTypes currentSport;

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSportId() {
        return sportId;
    }

    public int getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public String getAlias() {
        return alias;
    }

    public String getName() {
        return name;
    }

    public List<Competition> getCompetition() {
        return competition;
    }

    /**
     * Points every competition in the list back to this region, so deserialization leaves those
     * back-links set.
     */
    public void setCompetition(List<Competition> competition) {
        this.competition = competition;
        addCurrentRegion();
    }


    /**
     * Sorts ascending by order: orders 2 and 5 give -3, so the region with order 2 comes first.
     */
    @Override
    public int compareTo(SportRegion another) {
        return this.order - another.getOrder();
    }

    public void initMap() {
        competitionMap = new HashMap<>();
        for (Competition competition : getCompetition()) {
            competitionMap.put(competition.getId(), competition);
            competition.initMap();
        }
    }

    /**
     * Copies a non-empty game value, then matches each incoming competition by id. A match whose
     * stored copy is flagged deleted is dropped from the map, the list and allGames. Other matches
     * merge in place, with allGames passed along. Unknown ids are indexed and appended. Stored
     * competitions that the update does not mention stay untouched.
     */
    public void update(SportRegion region) {
        updateRegion(region);
        List<Competition> newComp = region.getCompetition();
        if (newComp != null) {
            for (Competition newCompetition : newComp) {
                Competition oldCompetition = competitionMap.get(newCompetition.getId());
                if (oldCompetition != null) {
                    if (oldCompetition.isDeleted()) {
                        competitionMap.remove(oldCompetition.getId());
                        competition.remove(oldCompetition);
                        for (Game g : oldCompetition.getGame()) {
                            allGames.remove(g);
                        }
                    } else {
                        oldCompetition.update(newCompetition, allGames);
                    }
                } else {
                    newCompetition.initMap();
                    competitionMap.put(newCompetition.getId(), newCompetition);
                    getCompetition().add(newCompetition);
                }
            }
        }
    }

    private void updateRegion(SportRegion region) {
        if (!region.getGame().equals("")) {
            setGame(region.getGame());
        }
    }

    private void addCurrentRegion() {
        for (Competition comp : getCompetition()) {
            comp.setCurrentRegion(this);
        }

    }


    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public List<Game> getAllGames() {
        return allGames;
    }


    /**
     * Rebuilds allGames, stamping each competition with the given region and sport alias and each
     * game with its competition. Each game also goes into the shared map by id, so a later game
     * with an equal id replaces the earlier entry.
     */
    public void setAllGames(HashMap<String, Game> gameListCustomMap, SportRegion region, String sportAlias) {
        allGames = new ArrayList<>();
        for (Competition comp : getCompetition()) {
            comp.setRegion(region);
            comp.setSportsTypesAlias(sportAlias);
            List<Game> games = comp.getGame();

            for (Game game : games) {
                game.setCompetition(comp);
                allGames.add(game);
                gameListCustomMap.put(game.getId(), game);
            }
        }
    }

    private void setClearOrder() {
        this.order = 9999;
    }

    /**
     * Works as above, but also appends every game to the caller's list, which is not cleared here,
     * so games from several regions accumulate there.
     */
    public void setAllGames(HashMap<String, Game> gameListCustomMap, ArrayList<Game> gameList, SportRegion region,
                            String sportAlias) {
        allGames = new ArrayList<>();
        for (Competition comp : getCompetition()) {
            comp.setRegion(region);
            comp.setSportsTypesAlias(sportAlias);
            for (Game game : comp.getGame()) {
                game.setCompetition(comp);
                allGames.add(game);
                gameListCustomMap.put(game.getId(), game);
                gameList.add(game);
            }
        }
    }

    public void setCurrentSport(SportsTypes currentSport) {
        this.currentSport = currentSport;
    }

    /**
     * Empties allGames only; the competitions still hold their games.
     */
    public void clearGames() {
        allGames.clear();
    }

    /**
     * Counts through the competitions, so the result does not depend on allGames having been
     * built.
     */
    public int getAllGamesCount() {
        int count = 0;
        for (Competition competition : getCompetition()) {
            count += competition.getAllGamesCount();
        }
        return count;
    }

    public SportsTypes getCurrentSport() {
        return currentSport;
    }

    /**
     * Keeps the smaller order: with order 5, newOrder 3 sets it to 3, while newOrder 7 leaves 5.
     */
    public void setNewOrder(int newOrder) {
        if (newOrder < order) {
            order = newOrder;
        }
    }
}
