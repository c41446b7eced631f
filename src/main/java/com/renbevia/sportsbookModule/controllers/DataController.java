package com.renbevia.sportsbookModule.controllers;

import android.content.Context;
import android.content.res.Resources;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbevia.loginregistration.validator.FormValidator;
import com.renbevia.sportsbookModule.R;
import com.renbevia.loginregistration.entity.History;
import com.renbevia.loginregistration.entity.CurrencyObject;
import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.IconsContainer;
import com.renbevia.sportsbookModule.betSlip.BetPriceType;
import com.renbevia.sportsbookModule.controllers.containers.ProfileData;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.BetTypes;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.FormatTypes;
import com.renbevia.sportsbookModule.entities.FreeBetItem;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.OddTypes;
import com.renbevia.sportsbookModule.entities.PageChildren;
import com.renbevia.sportsbookModule.entities.Sport;
import com.renbevia.sportsbookModule.entities.TimePeriodTypes;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.entities.constants.SportsbookConstants;
import com.renbevia.sportsbookModule.entities.settings.AppSettings;
import com.renbevia.sportsbookModule.entities.settings.SharedPrefsUtils;
import com.renbevia.sportsbookModule.interfaces.IVideoStream;
import com.renbevia.sportsbookModule.thirdviews.Country;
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

    /**
     * Created eagerly, but most fields stay null until init(Context) has run.
     */
    private static DataController dataController = new DataController();

    /**
     * Set by init. It is null before that, like iconsConteyner.
     */
    public static AppSettings appSettings;
    public static IconsContainer iconsConteyner;
    /**
     * Whether quick-bet mode is on; the game pages show it.
     */
    public static boolean isQuickBetChecked;
    /**
     * The stake of a quick bet; "0.0" until one is given.
     */
    public static String quickBetStakeAmount = "0.0";
    public static String quickBetCurrency = "";
    /**
     * The number of selections on the bet slip, and whether a guest with some must sign in to
     * place them.
     */
    public static int betSlipCount;
    public static boolean loginForPlaceBet;
    /**
     * Static, so getResources works without the instance. It holds the resources of the context
     * last passed to init.
     */
    private static Resources resources;

    public AppConfig appConfig;
    private NetworkConstants networkConstants;
    private SportsbookConstants sportsbookConstants;
    private final AppData appData = new AppData();
    private Game currentGame;
    private String authToken;
    private final ProfileData profileData = new ProfileData();
    private String currencyName;
    private Context context;
    private HashMap transTypeMap;
    private List<History> historyList;
    private List<History> casinoHistoryList;
    private List<Bets> betsList;
    private String betHistoryDate, betHistoryOutcome, betHistoryPoolBets;

    /**
     * These sets and maps are handed out as they are. Callers change them in place and never
     * replace them.
     */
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
    private Sport favoriteGames;
    private final List<Game> favoriteGamesList = new ArrayList<>();
    private List<PageChildren> faqList;
    private List<PageChildren> rulesList;
    private List<PageChildren> copyrightList;
    private List<PageChildren> faqChildOfChildList;
    private List<PageChildren> rulesChildList;
    private List<PageChildren> copyrightChildList;

    private static final String FAVORITE_GAMES_KEY = "favorite_games";
    private static final String SETTINGS_KEY = "app_settings";
    private String deviceToken;
    private IVideoStream sportsManager;
    private String videoUrl;
    private Country country;
    private String regUserName;
    private List<FreeBetItem> bonusesList;
    private static final String AUTH_TOKEN_KEY = "auth_token";
    private static final String USER_ID_KEY = "user_id";
    private DepositLimits depositLimits;
    private CurrencyObject userCurrency;

    private DataController() {
    }

    public static DataController getInstance() {
        return dataController;
    }

    /**
     * Loads the config asset, the settings and the icons, then the constants built from them.
     */
    public void init(Context context) throws IOException {
        // The application context is kept, so no activity outlives its screen through this object.
        this.context = context.getApplicationContext();
        resources = context.getResources();
        // An asset that cannot be read or parsed throws out of init, and nothing after this line
        // is set.
        appConfig = new ObjectMapper().readValue(context.getAssets().open("app_config.json"), AppConfig.class);
        appSettings = AppSettings.getInstance();
        iconsConteyner = new IconsContainer(context);
        // Both "N/A" and an empty string mean no saved settings.
        String settings = SharedPrefsUtils.getStringFromPrefs(this.context, SETTINGS_KEY);
        if (!settings.equals("N/A") && !settings.isEmpty()) {
            // Fields in the order saveSettings writes them. An unknown enum name makes valueOf
            // throw, and a shorter list throws on the missing index, so a renamed constant or a
            // changed format fails init.
            String[] saved = settings.split(",");
            appSettings.setSavedInfo(BetPriceType.valueOf(saved[0]), OddTypes.valueOf(saved[1]), FormatTypes.valueOf(saved[2]),
                    LanguageTypes.valueOf(saved[3]), Boolean.parseBoolean(saved[4]), TimePeriodTypes.valueOf(saved[5]));
        }
        // the constants take the language of the settings just restored
        networkConstants = new NetworkConstants(resources);
        sportsbookConstants = new SportsbookConstants(resources);
        // Cleared so that a second init does not repeat the ids.
        favoriteGamesId.clear();
        String favorites = SharedPrefsUtils.getStringFromPrefs(this.context, FAVORITE_GAMES_KEY);
        if (!favorites.equals("N/A") && !favorites.isEmpty()) {
            // "12,34" gives the ids "12" and "34".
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
     * The CMS pages of the list on show (or last shown) of each help page, which the details
     * screen reads by position.
     */
    public List<PageChildren> getFAQList() {
        return faqList;
    }

    public void setFAQList(List<PageChildren> faqList) {
        this.faqList = faqList;
    }

    public List<PageChildren> getRulesList() {
        return rulesList;
    }

    public void setRulesList(List<PageChildren> rulesList) {
        this.rulesList = rulesList;
    }

    public List<PageChildren> getCopyrightList() {
        return copyrightList;
    }

    public void setCopyrightList(List<PageChildren> copyrightList) {
        this.copyrightList = copyrightList;
    }

    /**
     * The children of the CMS page just tapped, handed to the next list of each help page.
     */
    public List<PageChildren> getFAQChildOfChildList() {
        return faqChildOfChildList;
    }

    public void setFAQChildOfChildList(List<PageChildren> faqChildOfChildList) {
        this.faqChildOfChildList = faqChildOfChildList;
    }

    public List<PageChildren> getRulseChildList() {
        return rulesChildList;
    }

    public void setRulseChildList(List<PageChildren> rulesChildList) {
        this.rulesChildList = rulesChildList;
    }

    public List<PageChildren> getCopyrightChildList() {
        return copyrightChildList;
    }

    public void setCopyrightChildList(List<PageChildren> copyrightChildList) {
        this.copyrightChildList = copyrightChildList;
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
    public String getAuthToken() {
        return authToken;
    }

    /**
     * Signs the user in with the token and user id the server gave, and saves them so that the
     * next start can restore the session.
     */
    public void setAuthToken(String authToken, String userId) {
        // Being signed in means only that this token is not null. Saving it also lets the next
        // start restore the session.
        this.authToken = authToken;
        SharedPrefsUtils.saveToPrefs(context, AUTH_TOKEN_KEY, authToken);
        SharedPrefsUtils.saveToPrefs(context, USER_ID_KEY, userId);
    }

    /**
     * The token saved by the last sign-in, null when none is saved.
     */
    public String getSavedAuthToken() {
        String token = SharedPrefsUtils.getStringFromPrefs(context, AUTH_TOKEN_KEY);
        // signOut saves "", and a value never saved reads as "N/A". Both count as no token.
        return token.equals("N/A") || token.isEmpty() ? null : token;
    }

    public String getSavedUserId() {
        // May return "N/A" or "" when no user id is saved.
        return SharedPrefsUtils.getStringFromPrefs(context, USER_ID_KEY);
    }

    public boolean isSignIn() {
        return authToken != null;
    }

    public boolean isGuest() {
        return !isSignIn();
    }

    /**
     * Keeps the quick bet's stake and whether quick bet is on.
     */
    public void saveQuickBetStakeInfo(String stakeAmount) {
        quickBetStakeAmount = stakeAmount;
        appSettings.setStakeAmount(stakeAmount);
        // Reads the static flag, so isQuickBetChecked must be set before this is called.
        appSettings.setQuickBetMode(isQuickBetChecked);
    }

    /**
     * Forgets the user, also for the next start.
     */
    public void signOut() {
        authToken = null;
        // Writes "" instead of removing the key. getSavedAuthToken treats that as signed out.
        SharedPrefsUtils.saveToPrefs(context, AUTH_TOKEN_KEY, "");
        SharedPrefsUtils.saveToPrefs(context, USER_ID_KEY, "");
        profileData.setUserProfileGlobalList(null);
    }

    public ProfileData getProfileData() {
        return profileData;
    }

    /**
     * Asks for the signed-in user's profile again.
     */
    public void getUserProfileFromNetworkController() {
        NetworkController.getNetworkController().getUserProfile();
    }

    /**
     * The labels of the transaction types, by type code.
     */
    public HashMap getTransTypeMap() {
        return transTypeMap;
    }

    public void setTransTypeMap(HashMap transTypeMap) {
        this.transTypeMap = transTypeMap;
    }

    /**
     * The transactions of the main wallet last asked for.
     */
    public List<History> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<History> historyList) {
        this.historyList = historyList;
    }

    /**
     * The transactions of the casino wallet last asked for.
     */
    public List<History> getCasinoHistoryList() {
        return casinoHistoryList;
    }

    public void setCasinoHistoryList(List<History> casinoHistoryList) {
        this.casinoHistoryList = casinoHistoryList;
    }

    /**
     * The bet types the bet history filters by; its spinner shows "All" before them.
     */
    public List<BetTypes> getBetTypesArray() {
        // A fixed-size view of the enum's values, in their declared order.
        return Arrays.asList(BetTypes.values());
    }

    public List<String> getBetTypeHistoryValues() {
        List<String> values = new ArrayList<>();
        // "All" at position 0 puts the bet type at index i at spinner position i + 1.
        values.add(resources.getString(R.string.all));
        for (BetTypes betType : getBetTypesArray()) {
            values.add(betType.toString());
        }
        return values;
    }

    /**
     * The filter of the bet history last asked for, asked again after a cash-out.
     */
    public void saveBetHistoryFilter(String dateS, String outcomeS, String poolBets) {
        betHistoryDate = dateS;
        betHistoryOutcome = outcomeS;
        betHistoryPoolBets = poolBets;
    }

    public void getBetHistoryAgain() {
        NetworkController.getNetworkController().getBetHistory(betHistoryDate, betHistoryOutcome, betHistoryPoolBets);
    }

    /**
     * The bets of the list a bet's details were opened from.
     */
    public List<Bets> getBetsList() {
        return betsList;
    }

    public void setBetsList(List<Bets> betsList) {
        this.betsList = betsList;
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
     * Games are multi-selected when prematch multi-selection is on, as the region and
     * competition switches set it.
     */
    public boolean isGameListMultiSelectable() {
        return appSettings.isPrematchMultiSelection();
    }

    public List<String> getFavoriteGamesId() {
        return favoriteGamesId;
    }

    public boolean isFavorite(String gameId) {
        return favoriteGamesId.contains(gameId);
    }

    public void addFavoriteGameId(String gameId) {
        // Keeps the ids unique, and saves only on a real change.
        if (!favoriteGamesId.contains(gameId)) {
            favoriteGamesId.add(gameId);
            saveFavoriteGamesId();
        }
    }

    public void removeFavoriteGameId(String gameId) {
        // Saves even when the id was not there.
        favoriteGamesId.remove(gameId);
        saveFavoriteGamesId();
    }

    public String[] getFavoritesGameIdArray() {
        return favoriteGamesId.toArray(new String[favoriteGamesId.size()]);
    }

    /**
     * The tree of the favourite games the server sent, which its pushes are merged into.
     */
    public Sport getFavoriteGames() {
        return favoriteGames;
    }

    /**
     * Keeps the tree and lists its games that are still favourites, in the one list the
     * favourites' adapters share.
     */
    public void setFavoriteGames(Sport favoriteGames) {
        this.favoriteGames = favoriteGames;
        ArrayList<Game> games = new ArrayList<>();
        // setAllGames fills the list with every game in the tree. The map is not kept.
        favoriteGames.setAllGames(new HashMap<String, Game>(), games);
        // Cleared in place, because the favourites' adapters hold this list.
        favoriteGamesList.clear();
        for (Game game : games) {
            // The server may still send games that have been unfavourited since; they are left
            // out.
            if (isFavorite(game.getId())) {
                favoriteGamesList.add(game);
            }
        }
    }

    public List<Game> getFavoriteGamesList() {
        return favoriteGamesList;
    }

    public void removeFavoriteGameById(String gameId) {
        // Returns right after the removal, so the loop never goes on over the changed list, and
        // only the first game with the id goes.
        for (Game game : favoriteGamesList) {
            if (game.getId().equals(gameId)) {
                favoriteGamesList.remove(game);
                return;
            }
        }
    }

    private void saveFavoriteGamesId() {
        StringBuilder ids = new StringBuilder();
        for (String id : favoriteGamesId) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        // Joined with commas, the form init splits again. An id containing a comma would come back
        // as two ids.
        SharedPrefsUtils.saveToPrefs(context, FAVORITE_GAMES_KEY, ids.toString());
    }

    /**
     * Keeps the settings that AppSettings.setSavedInfo restores on the next start.
     */
    public void saveSettings() {
        // Price type, odd type, format, language, multi-selection and time period, in the order
        // init reads them. Each is written by its string form, so a value containing a comma would
        // break the split.
        SharedPrefsUtils.saveToPrefs(context, SETTINGS_KEY, appSettings.getCurrentPriceType() + "," + appSettings.getCurrentOddType()
                + "," + appSettings.getCurrentFormatType() + "," + appSettings.getCurrentLanguageType()
                + "," + appSettings.isPrematchMultiSelection() + "," + appSettings.getCurrentTimePeriodTypes());
    }

    /**
     * The push messaging token of this device.
     */
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * The countries a new user can choose from, with their dialing codes, made on first use.
     */
    public Country getCountry() {
        if (country == null) {
            // Built once, with the language current at first use. A later language change keeps
            // these countries.
            country = new Country(LanguageTypes.getLocaleByLanguageType(appSettings.getCurrentLanguageType()));
        }
        return country;
    }

    /**
     * The user name typed on the registration form.
     */
    public void setRegUserName(String regUserName) {
        this.regUserName = regUserName;
    }

    public boolean isValidPassword(String password) {
        return FormValidator.isValidPassword(password);
    }

    /**
     * The label of the advert that brought the user to the app, sent as the promo code; the app
     * has no install tracking here, so it is empty.
     */
    public String getAdjustClickLabel() {
        return "";
    }

    public String getSiteName() {
        return appConfig.getMain().getSiteName();
    }

    /**
     * The signed-in user's deposit limits, as the server last gave them.
     */
    public DepositLimits getDepositLimits() {
        return depositLimits;
    }

    public void setDepositLimits(DepositLimits depositLimits) {
        this.depositLimits = depositLimits;
    }

    /**
     * The server's settings of the user's currency.
     */
    public CurrencyObject getUserCurrency() {
        return userCurrency;
    }

    public void setUserCurrency(CurrencyObject userCurrency) {
        this.userCurrency = userCurrency;
    }

    /**
     * The user's bonuses as the bonuses screen lists them; the details screen reads them by
     * position.
     */
    public List<FreeBetItem> getBonusesList() {
        return bonusesList;
    }

    public void setBonusesList(List<FreeBetItem> bonusesList) {
        this.bonusesList = bonusesList;
    }

    public void clearSports() {
        appData.setSportList(null);
        // unsubscribe always returns null, so the same statement also clears the subscription id.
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
        appData.setQuickBetList(null);
        Update.QUICK_BET_SUID = unsubscribe(Update.QUICK_BET_SUID);
    }

    public void clearActiveGame() {
        appData.setActiveGame(null);
        // the video address is the left game's
        videoUrl = null;
        Update.ACTIVE_GAME_SUID = unsubscribe(Update.ACTIVE_GAME_SUID);
    }

    /**
     * The game screen to tell once its video's address has arrived.
     */
    public void setSportsManager(IVideoStream sportsManager) {
        this.sportsManager = sportsManager;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Keeps the address of the game's video (rid 47) and tells the game screen.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        // With no game screen set, the address is only kept for getVideoUrl.
        if (sportsManager != null) {
            sportsManager.updateVideoStream();
        }
    }

    /**
     * Always returns null, so each caller clears its id in the same assignment.
     */
    private String unsubscribe(String subid) {
        if (subid != null) {
            NetworkController.getNetworkController().unsubscribe(subid);
        }
        return null;
    }
}
