/*
 * Holds one competition read from JSON: its games, an integer sort order, a sport id and its
 * region. Games sit in a list and, once initMap has run, also in a map keyed by game id. Both
 * update methods merge an incoming competition's games into that list and map, and the
 * two-argument form also applies additions and removals to a list the caller passes in. setGame
 * passes this competition to each game's addCurrentCompetition, and compareTo orders competitions
 * by order.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Competition implements Comparable<Competition>
{
    private String id;
    private String name;
    /**
     * getGame returns this list itself, so a caller that adds or removes games changes this
     * competition's games.
     */
    private List<Game> game = new ArrayList<Game>();
    private int order;
    private String orderValue;
    private int sportId;

    private SportRegion parentRegion;
    private String mSportsTypesAlias;

    /**
     * Stays null until initMap runs; both update methods look games up here, so initMap must be
     * called before either of them.
     */
    private HashMap<String, Game> gameMap;
    private boolean deleted =false;

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public List<Game> getGame()
    {
        return game;
    }

    /**
     * Jackson fills the game property through this setter, so every deserialized game gets this
     * competition passed to it at once.
     */
    public void setGame(List<Game> game)
    {
        this.game = game;
        addCurrentGame();
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public int getSportId() {
        return sportId;
    }

    @JsonProperty("sport_id")
    public void setSportId(int sport_id) {
        sportId = sport_id;
    }

    private void addCurrentGame()
    {
        for (Game g : game)
        {
            g.addCurrentCompetition(this);
        }
    }

    public int getOrder()
    {
        return order;
    }

    /**
     * Bound to the JSON order field. Text that does not parse, such as "abc" or null, sets order
     * to -999 instead of throwing, while the raw text stays in orderValue.
     */
    @JsonProperty("order")
    public void setOrderValue(String order)
    {
        orderValue = order;
        try
        {
            this.order = Integer.parseInt(orderValue);
        }
        catch (NumberFormatException e)
        {
            this.order = -999;
        }
        catch (NullPointerException e)
        {
            this.order = -999;
        }
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    /**
     * Rebuilds the map from the current list and calls initMap on each game. If two games share an
     * id, the later one wins in the map while both stay in the list.
     */
    public void initMap()
    {
        gameMap = new HashMap<String, Game>();
        List<Game> games = getGame();
        for (Game game : games)
        {
            gameMap.put(game.getId(), game);
            game.initMap();
        }
    }

    /**
     * Games missing from newCompetition are left alone; each incoming id takes one of three paths
     * below. Fields of newCompetition other than its games are not copied here.
     */
    public void update(Competition newCompetition, List<Game> allGames)
    {
        updateCompetition(newCompetition);
        List<Game> newGames = newCompetition.getGame();
        if (newGames != null)
        {
            for (Game newGame : newGames)
            {
                Game oldGame = gameMap.get(newGame.getId());
                if (oldGame != null)
                {
                    // A known game already flagged deleted is dropped from the map, this list and
                    // allGames, and the incoming copy is thrown away.
                    if (oldGame.isDeleted()) {
                        gameMap.remove(newGame.getId());
                        this.game.remove(oldGame);
                        allGames.remove(oldGame);
                    } else {
                        oldGame.update(newGame);
                    }
                }
                else
                {
                    // An unseen id adds the incoming object itself, after building its map, so
                    // later updates can find it by id.
                    newGame.initMap();
                    allGames.add(newGame);
                    gameMap.put(newGame.getId(), newGame);
                    getGame().add(newGame);
                }
            }
        }
    }

    /**
     * Same merge as the two-argument form, but no outside list is kept in step.
     */
    public void update(Competition newCompetition)
    {
        updateCompetition(newCompetition);
        List<Game> newGames = newCompetition.getGame();
        if (newGames != null)
        {
            for (Game newGame : newGames)
            {
                Game oldGame = gameMap.get(newGame.getId());
                if (oldGame != null)
                {
                    if (oldGame.isDeleted()) {
                        gameMap.remove(newGame.getId());
                        this.game.remove(oldGame);
                    } else {
                        oldGame.update(newGame);
                    }
                }
                else
                {
                    newGame.initMap();

                    gameMap.put(newGame.getId(), newGame);
                    getGame().add(newGame);
                }
            }
        }
    }

    private void updateCompetition(Competition newCompetition)
    {

    }
    /**
     * Subtracts the orders, so order 3 against 5 gives -2 and the lower order sorts first; a -999
     * fallback sorts ahead of any order above it.
     */
    @Override
    public int compareTo(Competition another) {
        return order - another.getOrder();
    }

    public SportRegion getRegion() {
        return parentRegion;
    }

    public void setRegion(SportRegion region) {
        this.parentRegion = region;
    }

    public String getSportsTypesAlias() {
        return mSportsTypesAlias;
    }

    public void setSportsTypesAlias(String sportsTypesAlias) {
        this.mSportsTypesAlias = sportsTypesAlias;
    }

    /**
     * Sorts the live list in place, using Game's own ordering.
     */
    public void sortCustomGames() {
        Collections.sort(game);
    }

    public void setCurrentRegion(SportRegion currentRegion) {
        parentRegion = currentRegion;
    }

    private void addCurrentCompetition()
    {
        for (Game g : getGame())
        {
            g.setCurrentGame(this);
        }
    }

    /**
     * Counts list entries; games flagged deleted stay in that count until an update meets their
     * id.
     */
    public int getAllGamesCount() {
        return game.size();
    }
}
