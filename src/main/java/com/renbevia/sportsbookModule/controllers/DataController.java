package com.renbevia.sportsbookModule.controllers;

import android.content.Context;
import android.content.res.Resources;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.IconsContainer;
import com.renbevia.sportsbookModule.controllers.containers.ProfileData;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.TimePeriodTypes;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.entities.constants.SportsbookConstants;
import com.renbevia.sportsbookModule.entities.settings.AppSettings;
import com.renbevia.sportsbookModule.entities.settings.SharedPrefsUtils;
import com.renbevia.sportsbookModule.utils.networker.Update;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The app's data apart from the sportsbook lists (which AppData holds): config, settings, icons
 * and the user's state. init(Context) must run once before the rest is read.
 */
public class DataController {

    private static DataController dataController = new DataController();

    public static AppSettings appSettings;
    public static IconsContainer iconsConteyner;
    private static Resources resources;

    public AppConfig appConfig;
    private NetworkConstants networkConstants;
    private SportsbookConstants sportsbookConstants;
    private final AppData appData = new AppData();
    private Game currentGame;
    private String passworHash;
    private final ProfileData profileData = new ProfileData();
    private String currencyName;
    private Context context;

    private final HashSet<String> selectedRegionSet = new HashSet<>();
    private boolean regionMultiSelectable;
    private final HashSet<Integer> competitionCollapsedGroupsIdSet = new HashSet<>();
    private final HashSet<String> selectedCompetitionSet = new HashSet<>();
    private final HashMap<Integer, Integer> selectedGroupCompetitionSet = new HashMap<>();
    private boolean competitionMultiSelectable;
    private final HashSet<String> gamelistCollapsedGroupsIdSet = new HashSet<>();
    private final HashSet<String> selectedGameListSet = new HashSet<>();
    private final HashMap<Integer, Integer> selectedGroupGameListSet = new HashMap<>();
    private final List<String> favoriteGamesId = new ArrayList<>();

    private static final String FAVORITE_GAMES_KEY = "favorite_games";
    private static final String AUTH_TOKEN_KEY = "auth_token";
    private static final String USER_ID_KEY = "user_id";

    private DataController() {
    }

    public static DataController getInstance() {
        return dataController;
    }

    /**
     * Loads the config asset, the settings and the icons, then the constants built from them.
     */
    public void init(Context context) throws IOException {
        this.context = context.getApplicationContext();
        resources = context.getResources();
        appConfig = new ObjectMapper().readValue(context.getAssets().open("app_config.json"), AppConfig.class);
        appSettings = AppSettings.getInstance();
        iconsConteyner = new IconsContainer(context);
        networkConstants = new NetworkConstants(resources);
        sportsbookConstants = new SportsbookConstants(resources);
        favoriteGamesId.clear();
        String favorites = SharedPrefsUtils.getStringFromPrefs(this.context, FAVORITE_GAMES_KEY);
        if (!favorites.equals("N/A") && !favorites.isEmpty()) {
            favoriteGamesId.addAll(Arrays.asList(favorites.split(",")));
        }
    }

    public static Resources getResources() {
        return resources;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public NetworkConstants getNetworkConstants() {
        return networkConstants;
    }

    public SportsbookConstants getSportsbookConstants() {
        return sportsbookConstants;
    }

    public AppData getAppData() {
        return appData;
    }

    /**
     * The prematch time periods, in the order of the period spinner.
     */
    public TimePeriodTypes[] getTimePeriodTypes() {
        return TimePeriodTypes.values();
    }

    public Game getCurrentGame() {
        return currentGame;
    }

    public void setCurrentGame(Game currentGame) {
        this.currentGame = currentGame;
    }

    /**
     * The auth token of the signed-in user, null for a guest.
     */
    public String getPassworHash() {
        return passworHash;
    }

    /**
     * Signs the user in with the token and user id the server gave, and saves them so that the
     * next start can restore the session.
     */
    public void setPassworHash(String passworHash, String userId) {
        this.passworHash = passworHash;
        SharedPrefsUtils.saveToPrefs(context, AUTH_TOKEN_KEY, passworHash);
        SharedPrefsUtils.saveToPrefs(context, USER_ID_KEY, userId);
    }

    /**
     * The token saved by the last sign-in, null when none is saved.
     */
    public String getSavedPassworHash() {
        String token = SharedPrefsUtils.getStringFromPrefs(context, AUTH_TOKEN_KEY);
        return token.equals("N/A") || token.isEmpty() ? null : token;
    }

    public String getSavedUserId() {
        return SharedPrefsUtils.getStringFromPrefs(context, USER_ID_KEY);
    }

    public boolean isSignIn() {
        return passworHash != null;
    }

    /**
     * Forgets the user, also for the next start.
     */
    public void signOut() {
        passworHash = null;
        SharedPrefsUtils.saveToPrefs(context, AUTH_TOKEN_KEY, "");
        SharedPrefsUtils.saveToPrefs(context, USER_ID_KEY, "");
        profileData.setUserProfileGlobalList(null);
    }

    public ProfileData getProfileData() {
        return profileData;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getDefaultCurrencyName() {
        return appConfig.getMain().getDefaultCurrencyName();
    }

    public HashSet<String> getSelectedRegionSet() {
        return selectedRegionSet;
    }

    public boolean isRegionMultiSelectable() {
        return regionMultiSelectable;
    }

    public void setRegionMultiSelectable(boolean regionMultiSelectable) {
        this.regionMultiSelectable = regionMultiSelectable;
    }

    public HashSet<Integer> getCompetitionCollapsedGroupsIdSet() {
        return competitionCollapsedGroupsIdSet;
    }

    public HashSet<String> getSelectedCompetitionSet() {
        return selectedCompetitionSet;
    }

    public HashMap<Integer, Integer> getSelectedGroupCompetitionSet() {
        return selectedGroupCompetitionSet;
    }

    public boolean isCompetitionMultiSelectable() {
        return competitionMultiSelectable;
    }

    public void setCompetitionMultiSelectable(boolean competitionMultiSelectable) {
        this.competitionMultiSelectable = competitionMultiSelectable;
    }

    public HashSet<String> getGamelistCollapsedGroupsIdSet() {
        return gamelistCollapsedGroupsIdSet;
    }

    public HashSet<String> getSelectedGameListSet() {
        return selectedGameListSet;
    }

    public HashMap<Integer, Integer> getSelectedGroupGameListSet() {
        return selectedGroupGameListSet;
    }

    /**
     * No screen offers multi-selection of games yet.
     */
    public boolean isGameListMultiSelectable() {
        return false;
    }

    public List<String> getFavoriteGamesId() {
        return favoriteGamesId;
    }

    public boolean isFavorite(String gameId) {
        return favoriteGamesId.contains(gameId);
    }

    public void addFavoriteGameId(String gameId) {
        if (!favoriteGamesId.contains(gameId)) {
            favoriteGamesId.add(gameId);
            saveFavoriteGamesId();
        }
    }

    public void removeFavoriteGameId(String gameId) {
        favoriteGamesId.remove(gameId);
        saveFavoriteGamesId();
    }

    private void saveFavoriteGamesId() {
        StringBuilder ids = new StringBuilder();
        for (String id : favoriteGamesId) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        SharedPrefsUtils.saveToPrefs(context, FAVORITE_GAMES_KEY, ids.toString());
    }

    public void clearSports() {
        appData.setSportList(null);
        Update.SPORT_LIST_SUID = unsubscribe(Update.SPORT_LIST_SUID);
    }

    public void clearRegions() {
        appData.setPrematchRegions(null);
        Update.REGION_LIST_SUID = unsubscribe(Update.REGION_LIST_SUID);
    }

    public void clearCompetition() {
        appData.setPrematchCompetition(null);
        Update.PREMATCH_COMPETITION_LIST_SUID = unsubscribe(Update.PREMATCH_COMPETITION_LIST_SUID);
    }

    public void clearGameList() {
        appData.setPrematchGameList(null);
        Update.PREMATCH_GAME_LIST_SUID = unsubscribe(Update.PREMATCH_GAME_LIST_SUID);
    }

    public void clearQuickBet() {
        Update.QUICK_BET_SUID = unsubscribe(Update.QUICK_BET_SUID);
    }

    public void clearActiveGame() {
        Update.ACTIVE_GAME_SUID = unsubscribe(Update.ACTIVE_GAME_SUID);
    }

    private String unsubscribe(String subid) {
        if (subid != null) {
            NetworkController.getNetworkController().unsubscribe(subid);
        }
        return null;
    }
}
