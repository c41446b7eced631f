package com.renbevia.sportsbookModule.controllers.containers;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.Sport;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.entities.horses.Race;

import java.util.List;

/**
 * Where the user is in the sportsbook (static) and the lists the server sent for it.
 */
public class AppData {

    /**
     * The values of activeType: positions of the live/prematch spinner.
     */
    public static final int LIVE = 0;
    public static final int PREMATCH = 1;

    /**
     * The app starts in prematch mode; any value other than LIVE counts as prematch in isLive.
     */
    public static int activeType = PREMATCH;

    /**
     * Live and prematch each keep their own chosen sport and game, so switching mode leaves the
     * other mode's choice in place.
     */
    public static String activeSportIdLive = "-1";
    public static String activeSportNameLive;
    public static String activeSportIdPrematch = "-1";
    public static String activeSportNamePrematch;
    public static List<String> activeRegionId;
    public static List<String> activeCompetitionId;
    public static List<String> activeGameListId;
    public static String activeGameId;
    public static String activeGameIdLive = "-1";
    public static String activeGameIdPrematch = "-1";
    public static boolean isFromSearch = false;

    /**
     * These are static, so every AppData instance shares one search string and one session id.
     */
    private static String searchString;
    private static String sessionId;

    /**
     * The server's lists are per instance, unlike the static position fields above.
     */
    private Sport sportList;
    private SportsTypes prematchRegions;
    private SportsTypes prematchCompetition;
    private Sport prematchGameList;
    private Sport quickBetList;
    private Sport activeGame;
    private Sport searchList;
    private String currentRaceId;
    private Race horseRace;
    private List<Message> inboxMessages;
    private List<Message> sentMessages;
    private List<Bets> allBetsList;

    public static boolean isLive() {
        return activeType == LIVE;
    }

    /**
     * The sport of a sport id, in the ids of the server the config names.
     */
    public static SportType getSportTypeById(String id) {
        // The app config must be loaded before the first call. The same id is read by whichever
        // server's scheme the config names.
        if (DataController.getInstance().getAppConfig().getMain().isServerSpring()) {
            return SportType.getTypeSpring(id);
        }
        return SportType.getTypeBasalt(id);
    }

    public static String getSearchString() {
        return searchString;
    }

    public static void setSearchString(String searchString) {
        AppData.searchString = searchString;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        AppData.sessionId = sessionId;
    }

    public Sport getSportList() {
        return sportList;
    }

    public void setSportList(Sport sportList) {
        this.sportList = sportList;
    }

    public SportsTypes getPrematchRegions() {
        return prematchRegions;
    }

    public void setPrematchRegions(SportsTypes prematchRegions) {
        this.prematchRegions = prematchRegions;
    }

    public SportsTypes getPrematchCompetition() {
        return prematchCompetition;
    }

    public void setPrematchCompetition(SportsTypes prematchCompetition) {
        this.prematchCompetition = prematchCompetition;
    }

    public Sport getPrematchGameList() {
        return prematchGameList;
    }

    public void setPrematchGameList(Sport prematchGameList) {
        this.prematchGameList = prematchGameList;
    }

    /**
     * The games of the quick-bet list (rids 40 and 44) with their P1XP2/P1P2 markets.
     */
    public Sport getQuickBetList() {
        return quickBetList;
    }

    public void setQuickBetList(Sport quickBetList) {
        this.quickBetList = quickBetList;
    }

    /**
     * The game on the game page, in a tree of its sport, region and competition.
     */
    public Sport getActiveGame() {
        return activeGame;
    }

    public void setActiveGame(Sport activeGame) {
        this.activeGame = activeGame;
    }

    public String getCurrentRaceId() {
        return currentRaceId;
    }

    public void setCurrentRaceId(String currentRaceId) {
        this.currentRaceId = currentRaceId;
    }

    public Sport getSearchList() {
        return searchList;
    }

    public void setSearchList(Sport searchList) {
        this.searchList = searchList;
    }

    /**
     * The race of the current race id, read from the race XML.
     */
    public Race getHorseRace() {
        return horseRace;
    }

    public void setHorseRace(Race horseRace) {
        this.horseRace = horseRace;
    }

    /**
     * The signed-in user's messages, as the server last listed them.
     */
    public List<Message> getInboxMessages() {
        return inboxMessages;
    }

    public void setInboxMessages(List<Message> inboxMessages) {
        this.inboxMessages = inboxMessages;
    }

    public List<Message> getSentMessages() {
        return sentMessages;
    }

    public void setSentMessages(List<Message> sentMessages) {
        this.sentMessages = sentMessages;
    }

    /**
     * The bets of the bet history last asked for (rid 50).
     */
    public List<Bets> getAllBetsList() {
        return allBetsList;
    }

    public void setAllBetsList(List<Bets> allBetsList) {
        this.allBetsList = allBetsList;
    }
}
