/*
 * Singleton that turns user navigation in the sportsbook screens into shared state in static
 * AppData fields, fragment or activity changes through ViewController, and data requests through
 * NetworkController. Prematch drills down from sport to region, competition, game list, quick bet
 * and game, while live goes from sport straight to a quick bet list and then to a game. Each
 * select method stores the chosen ids before requesting data, and each back method reloads the
 * previous level from those stored ids. A back call therefore depends on the matching select
 * calls, or goToGame, having filled those fields first.
 */
package com.renbevia.sportsbookModule.controllers;

import android.app.Activity;

import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.entities.SportsTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Main Controller class
 * <p/>
 * This class allows us to interact with our application from Sport Module
 * <p/>
 * #setSportType ( int ) --> allows to set from Live to Prematch  and vice versa
 */
public class SportsbookController {

    /**
     * Created eagerly when the class loads, so the constructor's calls to the other controllers'
     * singleton getters run during class initialization.
     */
    private static SportsbookController sportsbookController = new SportsbookController();
    /**
     * goToGame resets this flag to false, and nothing in this class sets it to true.
     */
    public static boolean changeSpinnerForGame = false;
    private NetworkController networkController;
    private DataController dataController;
    private ViewController viewController;

    private SportsbookController() {
        networkController = NetworkController.getNetworkController();
        dataController = DataController.getInstance();
        viewController = ViewController.getViewController();
    }

    public void setSportType(int type) {
        // Re-selecting the type that is already active does nothing, so the view is only switched
        // on a real change.
        if (AppData.activeType != type) {
            AppData.activeType = type;
            changeSportType(type);
        }
    }

    private void changeSportType(int type) {
        viewController.changeSportType(type);
    }

    public void setContext(Activity context) {
    }

    public static SportsbookController getInstance() {
        return sportsbookController;
    }

    public void makeSearch(String textToSearch) {
        AppData.setSearchString(textToSearch);
        networkController.searchCall();
    }

    public void selectFromSportList(SportsTypes sports) {

        dataController.clearSports();
        boolean isLive = AppData.isLive();
        // Live mode has no region or competition levels, so choosing a sport goes directly to that
        // sport's quick bet list.
        if (isLive) {
            // live screên da sport secildiginde
            AppData.activeSportIdLive = sports.getId();
            AppData.activeSportNameLive = sports.getName();
            viewController.setFragmentQuickBetList();
            networkController.getLiveQuickBetList(sports.getId());
        } else {
            // prematch screen de sport secildiginde
            AppData.activeSportIdPrematch = sports.getId();
            AppData.activeSportNamePrematch = sports.getName();
            viewController.setFragmentRegionList();
            networkController.getPreMatchRegions(sports.getId());
        }
    }

    public void selectFromRegionList(String regionId) {
        // Wraps the single id in a one-element list and delegates to the list overload.
        selectFromRegionList(new ArrayList<String>() {{
            add(regionId);
        }});
    }

    public void selectFromRegionList(List<String> regionIds) {

        // In live mode this call does nothing, since regions belong only to the prematch
        // drill-down.
        if (!AppData.isLive()) {
            dataController.clearRegions();

            // backFromGameListView later reuses this stored list to reload the competitions.
            AppData.activeRegionId = regionIds;
            viewController.setFragmentCompetitionList();
            networkController.getPreMatchCompetitions(AppData.activeSportIdPrematch, regionIds);
        }
    }

    public void selectFromCompetitionList(String competitionId) {
        selectFromCompetitionList(new ArrayList<String>() {{
            add(competitionId);
        }});
    }

    public void selectFromCompetitionList(List<String> competitionIds) {

        if (!AppData.isLive()) {
            dataController.clearCompetition();

            // Stored so that backFromQuickBet and backFromGameView can reload the same games.
            AppData.activeCompetitionId = competitionIds;
            viewController.setFragmentGameList();
            networkController.getPreMatchGames(competitionIds);
        }
    }

    public void selectFromGameList(String gameId) {
        selectFromGameList(new ArrayList<String>() {{
            add(gameId);
        }});
    }

    public void selectFromGameList(List<String> gameIds) {
        if (!AppData.isLive()) {
            // Unlike the other select steps, no cached data is cleared before the game list is
            // replaced.
            AppData.activeGameListId = gameIds;
            viewController.setFragmentQuickBetList();
            networkController.getPreMatchQuickBetGames(gameIds);
        }
    }

    public void selectFromQuickBetView(String gameId) {
        dataController.clearQuickBet();
        // activeGameId is set in both modes, and the mode-specific id is set as well so
        // backFromGameView can reset only that one to "-1".
        AppData.activeGameId = gameId;
        if (AppData.isLive()) {
            AppData.activeGameIdLive = gameId;
        } else {
            AppData.activeGameIdPrematch = gameId;
        }

        viewController.startActiveGameActivity(gameId);
    }

    public void navigateToSelectedGame(Game child) {
        DataController.getInstance().setCurrentGame(child);
        goToGame();
    }

    public void goToGame() {
        changeSpinnerForGame = false;

        // Rebuilds the whole prematch path from the game itself, walking game, competition and
        // region up to the sport id. Each level is stored as a one-element list, so back
        // navigation from the game reloads the matching game list, competitions and regions.
        Game game = DataController.getInstance().getCurrentGame();
        com.renbevia.sportsbookModule.entities.Competition competition = game.getCompetition();
        SportRegion sportRegion = competition.getRegion();
        String sportId = sportRegion.getSportId();

        // A type of 0 is treated as prematch and any other value as live, and live only needs the
        // sport id.
        if (game.getType() == 0) {
            // prematch
            ArrayList<String> listOfId = new ArrayList<>();
            // Appending "" turns the id into its String form for the id list.
            listOfId.add(game.getId() + "");
            AppData.activeGameListId = listOfId;

            ArrayList<String> listOfCompetition = new ArrayList<>();
            listOfCompetition.add(competition.getId() + "");
            AppData.activeCompetitionId = listOfCompetition;

            ArrayList<String> listOfRegion = new ArrayList<>();
            listOfRegion.add(sportRegion.getId() + "");
            AppData.activeRegionId = listOfRegion;

            AppData.activeSportIdPrematch = sportId;

            selectFromQuickBetView(game.getId());
        } else {
            // live
            AppData.activeSportIdLive = sportId;
            selectFromQuickBetView(game.getId());
        }
    }

    public void selectFromSearchView(Game child) {
        // The current sport type view is saved before the search game opens, so
        // backFromSearchedGameView can restore it through getLastSportTypeView.
        viewController.saveSportType();

        AppData.isFromSearch = true;
        viewController.setFragmentActiveGame();
        networkController.getActiveGame(child.getId());
    }

    public void backFromSearchedGameView() {
        viewController.getLastSportTypeView();
    }

    public void backFromRegion() {
        if (!AppData.isLive()) {
            // "-1" marks that no prematch sport is selected once the user is back on the sport
            // list.
            AppData.activeSportIdPrematch = "-1";
            viewController.backFragmentSportList();
            networkController.getPreMatchSports();
        }
    }

    public void backFromCompetition() {

        if (!AppData.isLive()) {
            dataController.clearCompetition();
            // Unchecks the competitions in the view and clears the stored region ids, so the next
            // region choice starts from an empty selection.
            viewController.getCompetitionListFragment().clearCheckedCompetitionList();
            AppData.activeRegionId = null;
            viewController.backFragmentRegionList();
            networkController.getPreMatchRegions(AppData.activeSportIdPrematch);
        }
    }

    public void backFromGameListView() {
        if (!AppData.isLive()) {
            dataController.clearGameList();
            viewController.backFragmentCompetitions();
            networkController.getPreMatchCompetitions(AppData.activeSportIdPrematch, AppData.activeRegionId);
        }
    }

    public void backFromQuickBet() {
        dataController.clearQuickBet();
        if (!AppData.isLive()) {
            viewController.backFragmentGameList();
            networkController.getPreMatchGames(AppData.activeCompetitionId);
        } else {
            // In live mode the quick bet list sits directly under the sport list, so backing out
            // of it resets the live sport and reloads the sports.
            AppData.activeSportIdLive = "-1";
            viewController.backFragmentSportList();
            networkController.getLiveSports();
        }
    }

    public void backFromGameView() {

        dataController.clearActiveGame();

        // Normal back navigation returns to the list of the current mode and reloads it; the
        // search path resets the current mode's game id, and in live mode reloads its list.
        if (!AppData.isFromSearch) {
            if (!AppData.isLive()) {
                viewController.backFragmentGameList();
                AppData.activeGameIdPrematch = "-1";
                networkController.getPreMatchGames(AppData.activeCompetitionId);
            } else {
                viewController.backFragmentQuickBet();
                AppData.activeGameIdLive = "-1";
                networkController.getLiveQuickBetList(AppData.activeSportIdLive);
            }
        } else {
            // After a search no fragment is swapped here. Prematch only resets its game id, while
            // live also reloads the quick bet list for the stored sport.
            if(!AppData.isLive()){
                AppData.activeGameIdPrematch = "-1";
            }else{
                AppData.activeGameIdLive = "-1";
                networkController.getLiveQuickBetList(AppData.activeSportIdLive);
            }
        }
    }

    public void clearRegion(boolean isCalledFromDetail) {
        dataController.clearRegions();
    }

    public void clearSports() {
        dataController.clearSports();
    }

    public void clearCompetition() {
        dataController.clearCompetition();
    }

    public void clearGameList() {
        dataController.clearGameList();
    }

    public void clearQuickBet() {
        dataController.clearQuickBet();
    }

    public void clearActiveGame() {
        dataController.clearActiveGame();
    }

    public void initHorseRacing(String data) {
        AppData appData = DataController.getInstance().getAppData();
        // data: "<raceId>,<uri>", the uri's last path segment names the race data
        String[] eventArray = data.split(",", -1);

        appData.setCurrentRaceId(eventArray[0]);

        // If the uri ends with "/", the last element is the empty string, and that empty string is
        // what gets sent.
        String[] uriArray = eventArray[1].split("/", -1);
        // Example: "/meetings/ascot.xml" splits into "", "meetings", "ascot.xml", so "ascot.xml" is sent.
        networkController.getHorseRaceData(uriArray[uriArray.length - 1]);
    }
}
