/*
 * Takes each server reply as JSON text, including those HttpResponseHandler wraps, and dispatches
 * on its rid. A nonzero code sends the reply to onError, which picks where the refusal shows.
 * Otherwise the data object goes to a handler that parses it, stores the result in DataController,
 * AppData, AppConfig or BetSlipController, records any subscription id in Update's static fields
 * and tells the screen through ViewController. The static package-visible readers and preparers
 * turn sport trees into entities, with empty lists where levels are missing, and build their maps
 * and orders.
 */
package com.renbevia.sportsbookModule.utils.networker;

import android.content.Context;
import android.view.View;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbevia.loginregistration.entity.CurrencyObject;
import com.renbevia.loginregistration.utils.LoginRegJsonParser;
import com.renbevia.networker.validators.ResponseCodeValidator;
import com.renbevia.sportsbookModule.activities.BetEventsActivity;
import com.renbevia.sportsbookModule.activities.FavoritesActivity;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.LoginActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.RegistrationActivity;
import com.renbevia.sportsbookModule.activities.VerifyAccountActivity;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.ViewUpdater;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.Sport;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.fragments.AccountDetailsFragment;
import com.renbevia.sportsbookModule.fragments.InboxMessagesFragment;
import com.renbevia.sportsbookModule.utils.LoadAnimation;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Routes each server reply by its rid (pushes, rid 0, by their subscription id through Update),
 * stores what it carries and tells the screen that shows it. Runs on the main thread.
 */
public class SocketResponseHandler {

    /**
     * One Jackson mapper for every entity read here; unknown properties are skipped, so fields the
     * entities lack do not fail a reply.
     */
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final Context context;

    public SocketResponseHandler(Context context) {
        this.context = context;
    }

    public void parseOnMessage(String message) {
        try {
            // A reply without a rid gets -1, which matches no case and fails the default's test,
            // so it is ignored; a rid that is not a number throws and ends in the catch below.
            JSONObject json = new JSONObject(message);
            // Some rids are sent with spaces around them ("42 ").
            int rid = Integer.parseInt(json.optString("rid", "-1").trim());
            // Any nonzero code is a refusal: the validator builds its message from the whole
            // reply, and onError handles it by rid instead of the switch.
            if (json.optInt("code", 0) != 0) {
                onError(rid, ResponseCodeValidator.getInstance(context).validateSwarmResponseCode(json));
                return;
            }
            JSONObject data = json.optJSONObject("data");
            switch (rid) {
                case 0:
                    // Pushes for any subscription arrive with rid 0 and are merged by Update.
                    Update.apply(data);
                    break;
                case 28:
                    // The session id is stored statically before NetworkController is told the
                    // session began.
                    AppData.setSessionId(data.optString("sid"));
                    NetworkController.getNetworkController().onSessionStarted();
                    break;
                case 31:
                case 32:
                    // 31 asks for live sports and 32 for prematch; onSports compares this with the
                    // current mode.
                    onSports(rid == 31, data);
                    break;
                case 34:
                case 35:
                    onSearch(rid == 34, data);
                    break;
                case 36:
                    onRegions(data);
                    break;
                case 38:
                    onCompetitions(data);
                    break;
                case 49:
                    onGames(data);
                    break;
                case 40:
                case 44:
                    onQuickBet(data);
                    break;
                case 42:
                    onActiveGame(data);
                    break;
                case 55:
                    onFavorites(data);
                    break;
                case 58:
                    // Only the number of games in the favorites tree is used, and only while the
                    // main screen exists.
                    if (ViewController.getViewController().getMainActivity() != null) {
                        ViewController.getViewController().getMainActivity().setFavoriteCount(
                                readSports(data.getJSONObject("data").toString()).getAllGamesCount());
                    }
                    break;
                case 1:
                case NetworkController.RESTORE_LOGIN_RID:
                    // A fresh sign-in and the restored one share this handler; they differ only in
                    // onError.
                    onSignIn(data);
                    break;
                case 79:
                    // The operator's endpoint signed the user in: the websocket session signs in
                    // with its token, and the reply comes back as a sign-in (1).
                    IntegrationNetworkController.getNetworkController().restoreLogin(
                            data.getString("auth_token"), data.getString("user_id"), 1);
                    break;
                case 3:
                case 8:
                    // 3 and 8 both carry the full user profile. Storing it switches the menu to
                    // item 0 and refreshes the bet slip's balance.
                    DataController.getInstance().getProfileData().setUserProfileGlobalList(
                            LoginRegJsonParser.getJsonParser().parseUserProfile(data.toString()));
                    ViewController.getViewController().setSelectedCurrentMenuItem(0);
                    ViewController.getViewController().setBetSlipBalance();
                    break;
                case 9:
                    // After the history screen is drawn, enableTransactionHistoryCaller is set
                    // again, as in the error path of onError.
                    DataController.getInstance().setHistoryList(
                            LoginRegJsonParser.getJsonParser().convertTransactionHistory(data.toString()));
                    ViewController.getViewController().getHistoryFragment().drawHistoryList();
                    ViewController.getViewController().enableTransactionHistoryCaller(true);
                    break;
                case 11:
                    // Casino history mirrors case 9, with its own list, screen and flag.
                    DataController.getInstance().setCasinoHistoryList(
                            LoginRegJsonParser.getJsonParser().convertTransactionHistory(data.toString()));
                    ViewController.getViewController().getCasinoHistoryFragment().drawCasinoHistoryList();
                    ViewController.getViewController().enableCasinoHistoryCaller(true);
                    break;
                case 12:
                    // The profile is not pushed: the balances are asked for again.
                    NetworkController.getNetworkController().getUserBalanceCall();
                    // The transfer button and the wallet's loader are released whatever the
                    // balance call later returns.
                    ViewController.getViewController().getTransferFragment().enableTransferButton(true);
                    ViewController.getViewController().getWalletActivityLoaderView().end();
                    break;
                case 13:
                    // Sign-out hands over to DataController.signOut, then shows the guest menu and
                    // refreshes the slip's balance.
                    DataController.getInstance().signOut();
                    ViewController.getViewController().setSelectedCurrentMenuItem(MainActivity.GUEST_MENU);
                    ViewController.getViewController().setBetSlipBalance();
                    break;
                case 52:
                    // The bet slip's subscription id is recorded before its data goes to the slip.
                    Update.BET_SLIP_SUID = Update.replace(Update.BET_SLIP_SUID, data.optString("subid", null));
                    BetSlipController.getBetSlip().onBetSlipEvents(data.getJSONObject("data"));
                    break;
                case 76:
                case 77:
                    // 76 and 77 both carry a maximum stake in details.amount.
                    BetSlipController.getBetSlip().onMaxBet(data.getJSONObject("details").getString("amount"));
                    break;
                case 67:
                    // Free bets for the whole slip carry no event id; compare the default branch.
                    BetSlipController.getBetSlip().onFreeBets(null, data.getJSONArray("details"));
                    break;
                case 54:
                case 57:
                    // Even with code 0, the result inside data is run through the validator, which
                    // gives a refusal message or null. The flag passed is true for 57.
                    BetSlipController.getBetSlip().onBetResult(rid == 57,
                            ResponseCodeValidator.getInstance(context).validateBasaltResponseCode(data.toString()), data);
                    break;
                default:
                    // the free bets of one selection come back as its event id followed by 67
                    if (rid > 100 && rid % 100 == 67) {
                        // Example: rid 4567 gives 4567 % 100 = 67 and event id 4567 / 100 = 45;
                        // rids up to 100 are left out.
                        BetSlipController.getBetSlip().onFreeBets(String.valueOf(rid / 100), data.getJSONArray("details"));
                    }
                    break;
                case 2:
                case 62:
                case 69:
                    // 2, 62 and 69 all end on the registration screen, and the result code inside
                    // data decides success.
                    onRegistration(ResponseCodeValidator.getInstance(context).validateBasaltResponseCode(data.toString()));
                    break;
                case 26:
                case 27:
                    // 26 verifies a code and 27 sends one; see onPhoneVerification.
                    onPhoneVerification(rid, ResponseCodeValidator.getInstance(context).validateBasaltResponseCode(data.toString()));
                    break;
                case 4:
                    DataController.getInstance().getProfileData().setUserProfileSettings(
                            LoginRegJsonParser.getJsonParser().convertSettingsProfile(data.toString()));
                    break;
                case 5:
                    // A saved profile carries nothing to store, so null here stands for success.
                    onProfileUpdated(null);
                    break;
                case 19:
                    DataController.getInstance().setDepositLimits(
                            LoginRegJsonParser.getJsonParser().convertDepositLimits(data.toString()));
                    break;
                case 22:
                    onInboxMessages(data);
                    break;
                case 23:
                    DataController.getInstance().getAppData().setSentMessages(
                            LoginRegJsonParser.getJsonParser().convertMessages(data.toString()));
                    break;
                case 24:
                    // The profile is not pushed: it is asked for again for its unread count.
                    NetworkController.getNetworkController().getUserProfile();
                    break;
                case 50:
                    // The bets array is read with the shared mapper and wrapped by Arrays.asList
                    // as a fixed-size list before the all-bets screen reloads.
                    DataController.getInstance().getAppData().setAllBetsList(Arrays.asList(
                            MAPPER.readValue(data.getJSONArray("bets").toString(), Bets[].class)));
                    ViewController.getViewController().getAllBetsFragment().initInfo();
                    break;
                case 72:
                    onCashout(ResponseCodeValidator.getInstance(context).validateBasaltResponseCode(data.toString()), data);
                    break;
                case 47:
                    DataController.getInstance().setVideoUrl(data.getString("url"));
                    break;
                case 78:
                    // The video providers the config enables are replaced by the strings in
                    // details.
                    AppConfig.MainConfig.setEnabledVideoProviders(
                            MAPPER.readValue(data.getJSONArray("details").toString(), new TypeReference<List<String>>() {
                            }));
                    break;
                case 75:
                    // Only the first entry of data.currency is kept as the user's currency.
                    DataController.getInstance().setUserCurrency(MAPPER.readValue(data.getJSONObject("data")
                            .getJSONArray("currency").getJSONObject(0).toString(), CurrencyObject.class));
                    break;
                case 59:
                case 60:
                case 61:
                case 68:
                case 84:
                case 85:
                case 86:
                    // Every cashier reply goes to onCashier with its rid, which the cashier screen
                    // uses to tell them apart.
                    onCashier(rid, data);
                    break;
            }
        } catch (Exception e) {
            // Any failure while parsing or handling, such as a missing key or a failed read, is
            // printed and the reply dropped, so later replies are still handled.
            e.printStackTrace();
        }
    }

    /**
     * A refused sign-in shows on the sign-in screen, a refused bet over the bet slip; a refused
     * saved session is forgotten; a refused transfer or history shows on its screen.
     */
    private void onError(int rid, String error) throws IOException {
        // Checks run in order, so a refused sign-in (1 or 79) with no sign-in screen open falls
        // through to the last branch and shows as a toast.
        LoginActivity login = ViewController.getViewController().getLoginActivity();
        if ((rid == 1 || rid == 79) && login != null) {
            login.showError(error);
        } else if (rid == NetworkController.RESTORE_LOGIN_RID) {
            DataController.getInstance().signOut();
        } else if (rid == 2 || rid == 62 || rid == 69) {
            onRegistration(error);
        } else if (rid == 26 || rid == 27) {
            onPhoneVerification(rid, error);
        } else if (rid == 12) {
            ViewController.getViewController().transferUnSuccess(error);
        } else if (rid == 9) {
            ViewController.getViewController().getHistoryFragment().showError();
            ViewController.getViewController().enableTransactionHistoryCaller(true);
        } else if (rid == 5) {
            onProfileUpdated(error);
        } else if (rid == 54 || rid == 57) {
            BetSlipController.getBetSlip().onBetResult(rid == 57, error, null);
        } else {
            ViewController.getViewController().showToast(error);
        }
    }

    /**
     * A bet cashed out from its details shows so there at once, and the balance is asked for
     * again; a refusal shows why. The bet history is asked for again either way, as the server
     * pushes neither.
     */
    private void onCashout(String error, JSONObject data) throws JSONException {
        // The details screen is used only when the static flag records that the cash-out was
        // started from it.
        BetEventsActivity details = ViewController.isCashOutFromDetails
                ? (BetEventsActivity) ViewController.getViewController().getBetEventsActvity().get() : null;
        if (error != null) {
            ViewController.getViewController().showToast(error);
            if (details != null) {
                details.stopLoad();
            }
        } else {
            if (details != null) {
                // The reply's details.price goes to the details list, which marks the bet as
                // cashed out.
                details.getEventsAdapter().makeItemCashouted(data.getJSONObject("details").getString("price"));
            }
            NetworkController.getNetworkController().getUserProfile();
        }
        DataController.getInstance().getBetHistoryAgain();
    }

    /**
     * The account details show whether the server saved them (error null) and may be saved again;
     * the profile is asked for again, as the server does not push it.
     */
    private void onProfileUpdated(String error) {
        // Saving is allowed again first, so another save can follow even when the screen is gone.
        AccountDetailsFragment.sCanSave = true;
        NetworkController.getNetworkController().getUserProfile();
        AccountDetailsFragment details = ViewController.getViewController().getAccountDetailsFragment();
        // Feedback shows only while the fragment is attached.
        if (details != null && details.isAdded()) {
            if (error == null) {
                details.showToast(context.getString(R.string.acc_msg_saved));
            } else {
                details.showError(error);
            }
        }
    }

    /**
     * Stores the inbox, and redraws the inbox screen only while it is attached.
     */
    private void onInboxMessages(JSONObject data) throws IOException {
        DataController.getInstance().getAppData().setInboxMessages(
                LoginRegJsonParser.getJsonParser().convertMessages(data.toString()));
        InboxMessagesFragment inbox = ViewController.getViewController().getInboxMessagesFragment();
        if (inbox != null && inbox.isAdded()) {
            inbox.initInfo();
        }
    }

    /**
     * Replies to the cashier's commands go to its screen; a refused action (a result other than 0)
     * shows there as an error.
     */
    private void onCashier(int rid, JSONObject data) {
        ViewUpdater view = ViewController.getViewController().getCashierView();
        // Without a cashier screen, the reply is dropped unread.
        if (view == null) {
            return;
        }
        String error = ResponseCodeValidator.getInstance(context).validateBasaltResponseCode(data.toString());
        if (error != null) {
            view.showError(error);
        } else {
            view.performAction(rid, data.toString());
        }
    }

    /**
     * Keeps the token the server gave, closes the sign-in screen and asks for the profile.
     */
    private void onSignIn(JSONObject data) throws JSONException {
        // The token and user id are stored before the sign-in screen closes and the profile is
        // requested.
        DataController.getInstance().setAuthToken(data.getString("auth_token"), data.getString("user_id"));
        LoginActivity login = ViewController.getViewController().getLoginActivity();
        if (login != null) {
            login.finish();
        }
        NetworkController.getNetworkController().getUserProfile();
    }

    /**
     * The registration screen shows why the server refused the user (error), or else the success
     * dialog, whose button leads to the sign-in screen.
     */
    private void onRegistration(String error) {
        RegistrationActivity registration = ViewController.getViewController().getRegistrationActivity();
        // With no registration screen open, the outcome is dropped.
        if (registration == null) {
            return;
        }
        // The loader and the button are released whether or not registration succeeded.
        registration.stopLoad();
        registration.enableRegistrationButton(true);
        if (error != null) {
            registration.showError(error);
        } else {
            registration.performAction(RegistrationActivity.SHORT_REG_MESSAGE, context.getString(R.string.reg_success_message));
        }
    }

    /**
     * The phone verification screen takes requests again (27: send a code, 26: verify it) and
     * shows the outcome.
     */
    private void onPhoneVerification(int rid, String error) {
        VerifyAccountActivity verify = ViewController.getViewController().getVerifyAccountActivity();
        if (verify == null) {
            return;
        }
        // Only the button of the action answered is re-enabled; a verify also allows verification
        // again through the static flag.
        if (rid == 27) {
            verify.enableSendBtn(true);
        } else {
            VerifyAccountActivity.sCanVerify = true;
            verify.enableVerifyBtn(true);
        }
        if (error != null) {
            verify.showError(error);
        } else {
            verify.showToast(context.getString(rid == 27 ? R.string.va_code_sent : R.string.va_account_verified));
        }
    }

    private void onSports(boolean live, JSONObject data) throws IOException, JSONException {
        // subid is read first because a reply that is dropped still has its subscription ended.
        String subid = data.optString("subid", null);
        // A reply for the mode the user has already left is dropped.
        if (live != AppData.isLive()) {
            if (subid != null) {
                NetworkController.getNetworkController().unsubscribe(subid);
            }
            return;
        }
        Sport sport = readSports(data.getJSONObject("data").toString());
        // Its result is unused; as in the other tree handlers, it is called before sorting.
        sport.getSportsListMap();
        sport.sortAll();
        DataController.getInstance().getAppData().setSportList(sport);
        Update.SPORT_LIST_SUID = Update.replace(Update.SPORT_LIST_SUID, subid);
        showSports();
        // The sports list ends the wait for the server that the loading view shows; its text stops
        // there, and its image here.
        LoadAnimation.endAnimation();
        MainActivity main = ViewController.getViewController().getMainActivity();
        main.findViewById(R.id.anim_img).clearAnimation();
        main.findViewById(R.id.welcome_view).setVisibility(View.GONE);
    }

    /**
     * Regions (36) and competitions (38) both arrive as trees topped by regions, are read with
     * readRegions and prepared alike; each stores its tree, records its subscription and redraws
     * its list with initInfo(false).
     */
    private void onRegions(JSONObject data) throws IOException, JSONException {
        SportsTypes regions = readRegions(data.getJSONObject("data").toString());
        prepareCompetitions(regions);
        DataController.getInstance().getAppData().setPrematchRegions(regions);
        Update.REGION_LIST_SUID = Update.replace(Update.REGION_LIST_SUID, data.optString("subid", null));
        ViewController.getViewController().getRegionFragment().initInfo(false);
    }

    private void onCompetitions(JSONObject data) throws IOException, JSONException {
        SportsTypes competitions = readRegions(data.getJSONObject("data").toString());
        prepareCompetitions(competitions);
        DataController.getInstance().getAppData().setPrematchCompetition(competitions);
        Update.PREMATCH_COMPETITION_LIST_SUID = Update.replace(Update.PREMATCH_COMPETITION_LIST_SUID,
                data.optString("subid", null));
        ViewController.getViewController().getCompetitionListFragment().initInfo(false);
    }

    /**
     * Prematch games (49) and the quick bet list (40, 44) are both prepared with prepareGames;
     * they differ only in where they are stored and which screen redraws.
     */
    private void onGames(JSONObject data) throws IOException, JSONException {
        Sport games = readSports(data.getJSONObject("data").toString());
        prepareGames(games);
        DataController.getInstance().getAppData().setPrematchGameList(games);
        Update.PREMATCH_GAME_LIST_SUID = Update.replace(Update.PREMATCH_GAME_LIST_SUID, data.optString("subid", null));
        ViewController.getViewController().getGameListFragment().initInfo(false);
    }

    private void onQuickBet(JSONObject data) throws IOException, JSONException {
        Sport games = readSports(data.getJSONObject("data").toString());
        prepareGames(games);
        DataController.getInstance().getAppData().setQuickBetList(games);
        Update.QUICK_BET_SUID = Update.replace(Update.QUICK_BET_SUID, data.optString("subid", null));
        ViewController.getViewController().getQuickBetFragment().initInfo();
    }

    /**
     * The active game is stored even when the tree is empty. The game screen is told only while it
     * is open and a sport came, and then it gets the first sport's active game.
     */
    private void onActiveGame(JSONObject data) throws IOException, JSONException {
        Sport game = readSports(data.getJSONObject("data").toString());
        prepareActiveGame(game);
        DataController.getInstance().getAppData().setActiveGame(game);
        Update.ACTIVE_GAME_SUID = Update.replace(Update.ACTIVE_GAME_SUID, data.optString("subid", null));
        GameActivity activity = ViewController.getViewController().getGameActivity();
        if (activity != null && !game.getSports().isEmpty()) {
            activity.onGameArrived(game.getSports().get(0).getActiveGame());
            ViewController.getViewController().getActiveGameFragment().notifyViewUpdate(false);
        }
    }

    /**
     * Favorites get the sports list map but are not moved up or sorted, unlike the other game
     * lists.
     */
    private void onFavorites(JSONObject data) throws IOException, JSONException {
        Sport games = readSports(data.getJSONObject("data").toString());
        games.getSportsListMap();
        DataController.getInstance().setFavoriteGames(games);
        Update.FAVORITE_GAMES_SUID = Update.replace(Update.FAVORITE_GAMES_SUID, data.optString("subid", null));
        showFavorites();
    }

    /**
     * Skips a favorites screen that is missing or finishing.
     */
    static void showFavorites() {
        FavoritesActivity activity = ViewController.getViewController().getFavoriteActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.updateView();
        }
    }

    /**
     * Links the game to its competition, region and sport and groups its markets.
     */
    static void prepareActiveGame(Sport game) {
        game.getSportsListMap();
        for (SportsTypes sport : game.getSports()) {
            sport.margeAllEvents();
        }
    }

    /**
     * The games found by their competition's name (34) start a new result; those found by a
     * team's name (35) are merged into it.
     */
    private void onSearch(boolean byCompetition, JSONObject data) throws IOException, JSONException {
        // Games are moved up for the search list before it is stored or merged.
        Sport found = readSports(data.getJSONObject("data").toString());
        found.moveUpAllGamesForSearch();
        AppData appData = DataController.getInstance().getAppData();
        // A team search with no earlier result starts the list itself.
        if (byCompetition || appData.getSearchList() == null) {
            appData.setSearchList(found);
        } else {
            appData.getSearchList().addSports(found);
        }
        MainActivity main = ViewController.getViewController().getMainActivity();
        if (main != null) {
            // The search adapter gets the sports of the stored list, whether merged or new.
            main.getSearchAdapter().setCustomSportsTypesList(appData.getSearchList().getSports());
        }
    }

    /**
     * Reads a tree whose top level is sports. The entities walk their child lists without null
     * checks, so levels that were not asked for become empty lists.
     */
    static Sport readSports(String tree) throws IOException {
        Sport sport = MAPPER.readValue(tree, Sport.class);
        // A reply with no sports key gives an empty tree rather than null.
        if (sport.getSports() == null) {
            sport.setSports(new ArrayList<SportsTypes>());
        }
        for (SportsTypes sportsTypes : sport.getSports()) {
            fillRegions(sportsTypes);
        }
        return sport;
    }

    /**
     * Reads a tree whose top level is regions, as readSports does.
     */
    static SportsTypes readRegions(String tree) throws IOException {
        SportsTypes regions = MAPPER.readValue(tree, SportsTypes.class);
        fillRegions(regions);
        return regions;
    }

    /**
     * Fills only the region and competition levels; readSports fills the sport level.
     */
    private static void fillRegions(SportsTypes sportsTypes) {
        if (sportsTypes.getRegion() == null) {
            sportsTypes.setRegion(new ArrayList<SportRegion>());
        }
        for (SportRegion region : sportsTypes.getRegion()) {
            if (region.getCompetition() == null) {
                region.setCompetition(new ArrayList<Competition>());
            }
        }
    }

    /**
     * Builds the lookup maps and game lists that merging pushes and the screens rely on.
     */
    static void prepareCompetitions(SportsTypes competitions) {
        // Runs in this order: maps first, then games moved up, then sorting.
        competitions.initAllMaps();
        competitions.moveUpAllGames();
        competitions.sortAll();
    }

    static void prepareGames(Sport games) {
        // Each sport's games are moved up before the competitions are moved up across sports, and
        // custom sorting comes last.
        games.getSportsListMap();
        for (SportsTypes sport : games.getSports()) {
            sport.moveUpAllGames();
        }
        games.moveUpAllCompetitions();
        for (SportsTypes sport : games.getSports()) {
            sport.sortCustomGames();
        }
    }

    static void showSports() {
        // Redraws the sports screen with initInfo(false), the same flag every list handler here
        // passes.
        ViewController.getViewController().getSportTypeFragment().initInfo(false);
    }
}
