/*
 * Turns the app's requests into JSON commands, through one shared instance created when the class
 * loads, and writes them to a websocket that init(Context) opens. Replies arrive through the
 * DataReceiver callbacks on whichever thread delivers them. onMessage moves each reply to the main
 * thread and routes it by callId. Horse-race and payment requests skip the socket: each opens its
 * own HTTP connection, and the reply comes back to this same receiver. Methods that ask for a
 * screen's list remember that request in listCall, and onSessionStarted sends it again along with
 * a saved sign-in. Until init has run, socket sends are silently dropped.
 */
package com.renbevia.sportsbookModule.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.networker.MainConnectionHandler;
import com.renbevia.networker.entity.HttpObject;
import com.renbevia.networker.utils.ConnectionChecker;
import com.renbevia.networker.utils.ConnectionType;
import com.renbevia.networker.utils.http.RequestMethods;
import com.renbevia.networker.utils.interfaces.DataReceiver;
import com.renbevia.networker.utils.socket.SocketController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.interfaces.NetworkControllerInterface;
import com.renbevia.sportsbookModule.utils.networker.CallCreator;
import com.renbevia.sportsbookModule.utils.networker.HttpResponseHandler;
import com.renbevia.sportsbookModule.utils.ToastUtils;
import com.renbevia.sportsbookModule.utils.networker.SocketResponseHandler;
import com.renbevia.sportsbookModule.utils.networker.Update;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Sends the app's commands over the websocket session and hands what comes back, on the main
 * thread, to the socket response handler. init(Context) connects.
 */
public class NetworkController implements NetworkControllerInterface, DataReceiver {

    /**
     * callId of the horse-race XML request, which goes over HTTP.
     */
    public static final int HORSE_RACE_CALL_ID = 80;
    /**
     * callId of the fields of a payment sent to the payment service, which goes over HTTP.
     */
    public static final int PAYMENT_CALL_ID = 81;
    /**
     * rid of the unsubscribe command, whose reply needs no handling.
     */
    private static final int UNSUBSCRIBE_RID = 30;
    /**
     * rid of the sign-in with the token saved by an earlier run, sent when a session starts.
     */
    public static final int RESTORE_LOGIN_RID = 14;

    /**
     * Only the constructor runs here; the context, socket and handlers stay null until
     * init(Context) is called on this instance.
     */
    private static NetworkController networkController = new NetworkController();

    /**
     * Builds every JSON command string this class sends, so the wire format lives there and not
     * here.
     */
    private final CallCreator callCreator = new CallCreator();
    /**
     * Bound to the main looper, so Runnables posted from a socket or HTTP callback thread run on
     * the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    /**
     * Null before init; sendData checks it instead of failing.
     */
    private SocketController socketController;
    private SocketResponseHandler socketResponseHandler;
    private HttpResponseHandler httpResponseHandler;
    /**
     * The request of the list on screen, sent again when a new session starts.
     */
    private String listCall;

    private NetworkController() {
    }

    public static NetworkController getNetworkController() {
        return networkController;
    }

    /**
     * Whether the device has a network connection.
     */
    public static boolean isConnected(Context context) {
        // A new checker is built on every call, so the answer reflects the connection state at
        // that moment.
        return new ConnectionChecker(context).isConnectionExist(context);
    }

    /**
     * Whether the device has a network connection; without one, showMessage has a toast say so.
     */
    public static boolean isConnected(boolean showMessage, Context context) {
        boolean connected = isConnected(context);
        if (!connected && showMessage) {
            // The toast text comes from the network constants, so it follows whatever message
            // those constants carry.
            ToastUtils.t(context, DataController.getInstance().getNetworkConstants().getNoConnectionMsg());
        }
        return connected;
    }

    public void init(Context context) {
        // The application context is kept rather than the caller's, because this instance lives as
        // long as the process and must not hold on to an activity.
        this.context = context.getApplicationContext();
        // Both response handlers are created before the socket is opened, so replies routed by
        // onMessage find them in place.
        socketResponseHandler = new SocketResponseHandler(this.context);
        httpResponseHandler = new HttpResponseHandler(this.context);
        IntegrationNetworkController.getNetworkController().initNetworkController(this.context);
        // Passing this as the receiver is what sends socket replies and errors to onMessage and
        // onError.
        socketController = new MainConnectionHandler().initSocketController(this.context,
                DataController.getInstance().getNetworkConstants().getSocketHost(), this);
    }

    public SocketResponseHandler getSocketResponseHandler() {
        return socketResponseHandler;
    }

    /**
     * There is no queue: a command sent before init, or while socketController is null, is lost.
     */
    public void sendData(String json) {
        if (socketController != null) {
            socketController.sendData(json);
        }
    }

    /**
     * Only the latest list request is kept. For example, getLiveSports() followed by
     * getPreMatchRegions("1") leaves only the regions request to be sent again on the next
     * session.
     */
    private void sendListCall(String call) {
        listCall = call;
        sendData(call);
    }

    /**
     * Called once the server has opened a session: a saved sign-in is restored and the list on
     * screen is asked for again.
     */
    public void onSessionStarted() {
        // The sign-in is restored before the list is asked for again, so the list request goes out
        // after the session's login.
        String token = DataController.getInstance().getSavedAuthToken();
        if (token != null) {
            sendData(callCreator.getRestoreCall(token, DataController.getInstance().getSavedUserId(), RESTORE_LOGIN_RID));
        }
        sendData(callCreator.availableVideoProviders());
        // listCall is still null if no list request has been made yet, so a first session sends
        // only the restore and video-provider calls.
        if (listCall != null) {
            sendData(listCall);
        }
    }

    public void unsubscribe(String subid) {
        // subid is inserted between quotes exactly as given, so it must contain no quote or
        // backslash for the command to stay valid JSON.
        sendData("{\"command\":\"unsubscribe\",\"params\":{\"subid\":\"" + subid + "\"},\"rid\":\"" + UNSUBSCRIBE_RID + "\"}");
    }

    @Override
    public void onMessage(final String message, final int callId) {
        // message and callId are final so the Runnable can capture them; all routing below
        // therefore happens on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A reply with callId 200 carries no data to parse here; it triggers the session
                // request, built from the configured language and site id.
                if (callId == 200) {
                    NetworkConstants constants = DataController.getInstance().getNetworkConstants();
                    sendData(callCreator.getRequestSession(constants.getLanguage(), constants.getSiteId()));
                } else if (callId == -1) {
                    // Socket replies arrive with callId -1, and all of them go to the socket
                    // response handler.
                    socketResponseHandler.parseOnMessage(message);
                } else if (callId == HORSE_RACE_CALL_ID) {
                    httpResponseHandler.parseHorseRace(message);
                } else if (callId == PAYMENT_CALL_ID && ViewController.getViewController().getCashierView() != null) {
                    ViewController.getViewController().getCashierView().performAction(callId, message);
                }
            }
        });
    }

    /**
     * Lost connections are retried by the socket itself; the next session asks for the list again.
     */
    @Override
    public void onError(String message, int callId) {
    }

    /**
     * The list getters go through sendListCall, so a reconnect asks for them again. Single-item
     * calls such as getActiveGame use plain sendData and are not replayed.
     */
    public void getLiveSports() {
        sendListCall(callCreator.getLiveSports());
    }

    public void getPreMatchSports() {
        sendListCall(callCreator.getPreMatchSports());
    }

    public void getPreMatchRegions(String sportId) {
        sendListCall(callCreator.getPreMatchRegionsBySportId(sportId));
    }

    public void getPreMatchCompetitions(String sportId, List<String> regionIds) {
        sendListCall(callCreator.getPreMatchCompetition(sportId, regionIds));
    }

    /**
     * With no competition chosen (null) the list asked for is empty.
     */
    public void getPreMatchGames(List<String> competitionIds) {
        sendListCall(callCreator.getPreMatchGames(competitionIds != null ? competitionIds : new ArrayList<String>()));
    }

    public void getPreMatchQuickBetGames(List<String> gameIds) {
        sendListCall(callCreator.getPreMatchQuickBetGames(gameIds));
    }

    public void getLiveQuickBetList(String sportId) {
        sendListCall(callCreator.getLiveQuickBetList(sportId));
    }

    public void getActiveGame(String gameId) {
        sendData(callCreator.getActiveGame(gameId));
    }

    public void getFavoritGames(String[] ids) {
        sendData(callCreator.getFavoriteGames(ids));
    }

    /**
     * The static subscription id is cleared after unsubscribing, so a second call sends nothing
     * until a new favourites subscription records another id.
     */
    public void unsubscribeFavoritGames() {
        if (Update.FAVORITE_GAMES_SUID != null) {
            unsubscribe(Update.FAVORITE_GAMES_SUID);
            Update.FAVORITE_GAMES_SUID = null;
        }
    }

    /**
     * How many of the favourite games the server still offers (rid 58).
     */
    public void getFavoriteGamesCount(List<String> ids) {
        sendData(callCreator.getFavoriteGamesCount(ids));
    }

    public void searchCall() {
        // Two separate commands, one for competitions and one for games, both read the search
        // string from AppData at the moment of the call.
        String language = DataController.getInstance().getNetworkConstants().getLanguage();
        sendData(callCreator.searchCompetitionsCall(AppData.getSearchString(), language));
        sendData(callCreator.searchGameCall(AppData.getSearchString(), language));
    }

    /**
     * Fetches a race's XML from the horse-race base URL.
     */
    public void getHorseRaceData(String path) {
        String host = DataController.getInstance().getNetworkConstants().getHorseDataUrl();
        // A new HTTP connection is made on every call, GET host plus path. Its reply reaches
        // onMessage as HORSE_RACE_CALL_ID, and the context is still null if init has not run.
        new MainConnectionHandler().initHttpConnection(ConnectionType.HTTP, context, host, this, RequestMethods.GET)
                .sendData(new HttpObject(host, path, RequestMethods.GET, null, null, HORSE_RACE_CALL_ID));
    }

    public void getVideoUrl(String videoId, String provider) {
        sendData(callCreator.getVideoUrl(videoId, provider));
    }

    public void getBetShops() {
        sendData(callCreator.getBetShops());
    }

    public void withdrawToBranch(String officeId, String amount) {
        sendData(callCreator.withdrawToBranch(officeId, amount));
    }

    public void getWithdrawStatus() {
        sendData(callCreator.getWithdrawStatus());
    }

    public void cancelWithdraw(String withdrawStatusRequestId) {
        sendData(callCreator.getWithdrawCancel(withdrawStatusRequestId));
    }

    public void getPaymentServices() {
        sendData(callCreator.getUserStatus());
    }

    public void buddyToBuddyTransfer(String userName, String amount) {
        sendData(callCreator.getBuddyToBuddyTransfer(userName, amount));
    }

    public void getBonuses() {
        sendData(callCreator.freeBetHistory());
    }

    /**
     * Sends the fields of a deposit or withdrawal (JSON) to the payment service.
     */
    public void sendPayment(String json) {
        // The path is empty, so the POST goes to the payment service URL itself, with the JSON as
        // body and a JSON Content-Type header. The reply is routed as PAYMENT_CALL_ID to the
        // cashier view.
        String host = DataController.getInstance().getAppConfig().getPayment().getPaymentServiceUrl();
        HashMap<String, String> properties = new HashMap<>();
        properties.put("Content-Type", "application/json");
        new MainConnectionHandler().initHttpConnection(ConnectionType.HTTP, context, host, this, RequestMethods.POST)
                .sendData(new HttpObject(host, "", RequestMethods.POST, properties, json, PAYMENT_CALL_ID));
    }

    @Override
    public void login(String username, String password) {
        sendData(callCreator.getLoginCall(username, password));
    }

    @Override
    public void registration(RegistrationUserProfile profile, String siteId, String language, String langCode,
                             Boolean notify, String registrationKey) {
        sendData(callCreator.getRegistrationCall(profile, siteId, language, langCode, notify, registrationKey));
    }

    @Override
    public void registrationCustom(RegistrationUserProfile profile, String siteId, String language, String langCode,
                                   Boolean notify, String registrationKey) {
        sendData(callCreator.getRegistrationCustomCall(profile, siteId, language, langCode, notify, registrationKey));
    }

    @Override
    public void shortRegistration(RegistrationUserProfile profile, String siteId, String language, String langCode,
                                  String registrationKey, boolean isByPhoneNumber) {
        // With isByPhoneNumber set, the phone-or-email registration command is built; otherwise
        // the short registration command is built. Both take the same profile, site and language
        // arguments.
        sendData(isByPhoneNumber
                ? callCreator.getRegistrationCallByPhoneOrEmail(profile, siteId, language, langCode, registrationKey)
                : callCreator.getShortRegistrationCall(profile, siteId, language, langCode, registrationKey));
    }

    /**
     * Has the server send the user a code by SMS, for getVerifyUserPhoneCall.
     */
    public void getUserPhoneVerificationCode(String userName) {
        sendData(callCreator.getUserPhoneVerificationCode(userName));
    }

    public void getVerifyUserPhoneCall(String userName, String code) {
        // The code is the one the server sent by SMS after getUserPhoneVerificationCode for the
        // same userName.
        sendData(callCreator.verifyUserByPhone(userName, code));
    }

    @Override
    public void updateLoginCall() {
        sendData(callCreator.getUpdateLoginCall());
    }

    @Override
    public void getUserCurrency(String currencyName) {
        sendData(callCreator.getUserCurrencyData(currencyName));
    }

    @Override
    public void updateProfile(UserProfileGlobal userProfile, String password) {
        sendData(callCreator.updateProfileCall(userProfile, password));
    }

    @Override
    public void getUserProfile() {
        sendData(callCreator.getUserProfileCall());
    }

    public void getUserBalanceCall() {
        sendData(callCreator.getUserBalanceCall());
    }

    @Override
    public void getUserProfileSettings() {
        sendData(callCreator.getUserProfileSettingsCall());
    }

    @Override
    public void getDepositLimits() {
        sendData(callCreator.getDepositLimitsCall());
    }

    @Override
    public void initBalanceTransfer(float amount, String from, String to) {
        // The amount is passed to CallCreator as a float, with no rounding done here.
        sendData(callCreator.getBalanceTransferCall(amount, from, to));
    }

    @Override
    public void getTransactionHistoryCall(String dataS) {
        sendData(callCreator.getTransactionHistoryCall(dataS));
    }

    @Override
    public void getCasinoTransactionHistoryCall(String dataS) {
        sendData(callCreator.getCasinoTransactionHistoryCall(dataS));
    }

    public void getBetHistory(String dateS, String outcomeS, String poolBets) {
        // Date, outcome and pool-bet filters are passed through as strings, unchecked.
        sendData(callCreator.getBetHistory(dateS, outcomeS, poolBets));
    }

    public void betCashout(String betId, String price) {
        sendData(callCreator.betCashout(betId, price));
    }

    @Override
    public void changePassword(String oldPassword, String newPassword) {
        sendData(callCreator.changePasswordCall(oldPassword, newPassword));
    }

    @Override
    public void getUserLogoutCall() {
        // Only the logout command is sent; listCall is left as it was, so the next session still
        // asks for the same list.
        sendData(callCreator.userLogout());
    }

    @Override
    public void getInboxMessages() {
        sendData(callCreator.getInboxMessages());
    }

    @Override
    public void getSentMessages() {
        sendData(callCreator.getSentMessages());
    }

    @Override
    public void sendNewMessage(String subject, String body) {
        sendData(callCreator.sendNewMessage(subject, body));
    }

    @Override
    public void readUserMessage(String messageId) {
        sendData(callCreator.readNewMessage(messageId));
    }

    @Override
    public void verifyRegisteredUser(String code) {
        sendData(callCreator.getVerifyUserCall(code));
    }

    @Override
    public void setDepositLimits(DepositLimits depositLimits) {
        // The whole DepositLimits object is turned into the command by CallCreator; no field is
        // checked here.
        sendData(callCreator.setDepositLimitsCall(depositLimits));
    }

    @Override
    public void setClientSelfExclusion(String limit) {
        sendData(callCreator.setClientSelfExclusion(limit));
    }

    @Override
    public void setSelfExclusion(String limit) {
        // setClientSelfExclusion and this method take the same limit string but build their
        // commands through different CallCreator methods.
        sendData(callCreator.setSelfExclusion(limit));
    }
}
