package com.renbevia.sportsbookModule.controllers;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.betSlip.BetSlipSwipe;
import com.renbevia.sportsbookModule.entities.BetBlank;
import com.renbevia.sportsbookModule.entities.BetItem;
import com.renbevia.sportsbookModule.entities.BetTypes;
import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.EventDetails;
import com.renbevia.sportsbookModule.entities.FreeBetItem;
import com.renbevia.sportsbookModule.utils.networker.CallCreator;
import com.renbevia.sportsbookModule.utils.networker.Update;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the bet slip: the selections, the bet type, the maximum stake and the free bets. While
 * the slip is open the server keeps the selections' prices up to date; placing sends the slip's
 * bets and shows what the server answered.
 */
public class BetSlipController {

    /**
     * Created eagerly. Every screen shares this one slip.
     */
    private static BetSlipController betSlipController = new BetSlipController();

    private final CallCreator callCreator = new CallCreator();
    /**
     * Handed out as it is. The view's adapter reads it live and must not change it.
     */
    private final List<BetItem> betItems = new ArrayList<>();
    private List<FreeBetItem> freeBets = new ArrayList<>();
    /**
     * The selections of each bet sent, in the order the answers come back.
     */
    private final LinkedList<List<BetItem>> placing = new LinkedList<>();
    private BetTypes betType = BetTypes.SINGLE;
    private int systemCount = 2;
    private String maxBet;
    private boolean isOpen;

    private BetSlipController() {
    }

    public static BetSlipController getBetSlip() {
        return betSlipController;
    }

    public List<BetItem> getBetItems() {
        return betItems;
    }

    public BetTypes getBetType() {
        return betType;
    }

    /**
     * The type must suit the number of selections: a multiple needs two, a system three.
     */
    public void setBetType(BetTypes betType) {
        // Only a real change re-asks the server. updateList relies on this when it re-checks the
        // current type.
        if (this.betType != betType) {
            this.betType = betType;
            onSlipChanged();
        }
    }

    public int getSystemCount() {
        return systemCount;
    }

    public void setSystemCount(int systemCount) {
        // Not passed to the server until placing. The max bet request depends only on whether the
        // bet is a single.
        this.systemCount = systemCount;
    }

    /**
     * The most the server takes on the slip, null until it has answered.
     */
    public String getMaxBet() {
        return maxBet;
    }

    /**
     * The free bets the slip may be placed with: those of its one selection, or of the multiple.
     */
    public List<FreeBetItem> getFreeBets() {
        return freeBets;
    }

    public void addBet(Event event) {
        addBetSp(event, false);
    }

    /**
     * isSp adds the event at its starting price rather than at its price.
     */
    public void addBetSp(Event event, boolean isSp) {
        // The same event can be on the slip at both prices. isBetExistSP then reports 2.
        betItems.add(new BetItem(event, isSp));
        onSlipChanged();
    }

    public void removeBet(Event event) {
        // Iterates over a copy so the removal does not break the loop, and every matching item
        // goes.
        for (BetItem item : new ArrayList<>(betItems)) {
            if (item.getBetId().equals(event.getId())) {
                betItems.remove(item);
            }
        }
        onSlipChanged();
    }

    public void removeBet(BetItem item) {
        betItems.remove(item);
        onSlipChanged();
    }

    public void removeBetSp(Event event, boolean isSp) {
        for (BetItem item : new ArrayList<>(betItems)) {
            if (item.getBetId().equals(event.getId()) && item.isSp() == isSp) {
                betItems.remove(item);
            }
        }
        onSlipChanged();
    }

    public boolean isBetExist(String eventId) {
        return isBetExistSP(eventId) != -1;
    }

    /**
     * -1: the event is not on the slip, 0: at its starting price, 1: at its price, 2: both.
     */
    public int isBetExistSP(String eventId) {
        int exists = -1;
        for (BetItem item : betItems) {
            if (item.getBetId().equals(eventId)) {
                int kind = item.isSp() ? 0 : 1;
                // An item at its starting price and then one at its price give 0, then 2.
                exists = exists == -1 || exists == kind ? kind : 2;
            }
        }
        return exists;
    }

    public void onBetSlipOpen() {
        isOpen = true;
        askServer();
    }

    public void onBetSlipClose() {
        isOpen = false;
        unsubscribe();
    }

    /**
     * Counts the selections for the panel and the sign-in check, drops a type the selections no
     * longer allow and, while the slip is open, asks the server about the new slip.
     */
    private void onSlipChanged() {
        // A multiple left with one selection, or a system bet left with two, falls back to single.
        if (betType == BetTypes.MULTIPLE && betItems.size() < 2 || betType == BetTypes.SYSTEM && betItems.size() < 3) {
            betType = BetTypes.SINGLE;
        }
        // Five selections with a count of 7 give 4. With no selections min gives -1, and the max
        // lifts the count back to 2.
        systemCount = Math.max(2, Math.min(systemCount, betItems.size() - 1));
        DataController.betSlipCount = betItems.size();
        if (isOpen) {
            askServer();
        } else {
            // While closed, answers for an older slip are cleared. Opening asks the server again.
            maxBet = null;
            freeBets = new ArrayList<>();
        }
        // Null when no panel is shown. The slip then changes without being drawn.
        BetSlipSwipe swipe = ViewController.getViewController().getBetSlipSwipe();
        if (swipe != null) {
            swipe.setBetSlipCount(betItems.size());
            swipe.updateBetList();
        }
    }

    /**
     * Follows the selections' prices and asks for the maximum stake and, for a signed-in user,
     * the free bets.
     */
    private void askServer() {
        // Stops the old subscription's pushes first, and drops the answers that belonged to the
        // old slip.
        unsubscribe();
        maxBet = null;
        freeBets = new ArrayList<>();
        // An empty slip asks nothing, and getMaxBet stays null.
        if (betItems.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (BetItem item : betItems) {
            // Comma-joined, for example "11,12".
            ids.append(ids.length() == 0 ? "" : ",").append(item.getBetId());
        }
        NetworkController network = NetworkController.getNetworkController();
        network.sendData(callCreator.getBetSlip("", ids.toString()));
        network.sendData(callCreator.getMaxBet(ids.toString(), betType == BetTypes.SINGLE));
        if (DataController.getInstance().isSignIn()) {
            // One selection asks for its own free bets, more ask for the slip's. onFreeBets
            // accepts only the answer matching this split.
            network.sendData(betItems.size() == 1 ? callCreator.getFreeBetsForBetslip(betItems.get(0))
                    : callCreator.getFreeBetsForBetslip(betItems));
        }
    }

    private void unsubscribe() {
        if (Update.BET_SLIP_SUID != null) {
            NetworkController.getNetworkController().unsubscribe(Update.BET_SLIP_SUID);
            Update.BET_SLIP_SUID = null;
        }
    }

    /**
     * The selections' games and events as the server sent them (rid 52) or changed them (a push):
     * new prices, and blocked games or events gone.
     */
    public void onBetSlipEvents(JSONObject tree) {
        // the slip was closed before the server answered
        if (!isOpen) {
            unsubscribe();
        }
        // The answer is still applied after an unsubscribe, so the items show the last prices the
        // server sent.
        JSONArray games = tree.optJSONArray("game");
        for (int i = 0; games != null && i < games.length(); i++) {
            JSONObject game = games.optJSONObject(i);
            for (BetItem item : betItems) {
                // A game message without is_blocked or deleted leaves the blocked state as it was.
                if (item.getGameId().equals(game.optString("id")) && (game.has("is_blocked") || game.has("deleted"))) {
                    item.setBlocked(game.optInt("is_blocked") == 1 || game.optBoolean("deleted"));
                }
            }
            JSONArray events = game.optJSONArray("event");
            for (int j = 0; events != null && j < events.length(); j++) {
                JSONObject event = events.optJSONObject(j);
                for (BetItem item : betItems) {
                    if (!item.getBetId().equals(event.optString("id"))) {
                        continue;
                    }
                    if (event.optBoolean("deleted")) {
                        item.setBlocked(true);
                    }
                    // An item at its starting price never takes a price from the server.
                    if (event.has("price") && !item.isSp()) {
                        item.setCurrentPrice((float) event.optDouble("price"));
                    }
                }
            }
        }
        updateView();
    }

    public void onMaxBet(String amount) {
        maxBet = amount;
        updateView();
    }

    /**
     * Free bets for the selection with this event id, or for the whole slip (eventId null).
     */
    public void onFreeBets(String eventId, JSONArray details) throws IOException {
        // Drops an answer for a slip that has changed since it was asked for, for example a slip
        // answer (eventId null) after the slip is down to one selection.
        if (eventId == null ? betItems.size() > 1 : betItems.size() == 1 && betItems.get(0).getBetId().equals(eventId)) {
            freeBets = new ObjectMapper().readValue(details.toString(),
                    TypeFactory.defaultInstance().constructCollectionType(List.class, FreeBetItem.class));
            updateView();
        }
    }

    private void updateView() {
        BetSlipSwipe swipe = ViewController.getViewController().getBetSlipSwipe();
        if (swipe != null) {
            swipe.updateBetList();
        }
    }

    /**
     * Places the slip: a single bet on each selection, or one multiple or system bet on all of
     * them; with a free bet its amount is the stake.
     */
    public void placeBet(float amount, FreeBetItem freeBet) {
        if (freeBet != null) {
            // With a free bet the whole slip goes as one bet whose stake is the free bet's amount.
            // The amount argument is then ignored.
            BetBlank blank = blank(betType == BetTypes.SINGLE ? 1 : 2, Float.parseFloat(freeBet.getAmount()), betItems);
            send(callCreator.placeFreeBet(blank, freeBet.getId()), betItems);
        } else if (betType == BetTypes.SINGLE) {
            // One call per selection, each queued separately, so every answer removes only its own
            // selection.
            for (BetItem item : betItems) {
                send(callCreator.placeBet(blank(BetTypes.SINGLE.getValue(), amount, Collections.singletonList(item))),
                        Collections.singletonList(item));
            }
        } else if (betType == BetTypes.MULTIPLE) {
            send(callCreator.placeBet(blank(BetTypes.MULTIPLE.getValue(), amount, betItems)), betItems);
        } else {
            send(callCreator.placeBetSystem(blank(BetTypes.SYSTEM.getValue(), amount, betItems), systemCount), betItems);
        }
    }

    /**
     * Quick bet: a single bet on the event at once, with the stake given, leaving the slip as it is.
     */
    public void placeQucikBet(Event event, float stake) {
        // The quick bet bypasses placing, so onBetResult must be told it is a quick bet to leave
        // the queue alone.
        if (!DataController.getInstance().isSignIn()) {
            ViewController.getViewController().goToLogin();
            return;
        }
        // Never added to betItems, so the slip is untouched.
        BetItem item = new BetItem(event, false);
        NetworkController.getNetworkController().sendData(callCreator.placeQuickBet(
                blank(BetTypes.SINGLE.getValue(), stake, Collections.singletonList(item))));
    }

    private BetBlank blank(int type, float amount, List<BetItem> items) {
        StringBuilder bets = new StringBuilder();
        for (BetItem item : items) {
            // Two items give {"event_id":11,"price":1.5},{"event_id":12,"price":2.0}. The id is
            // written as it is, without quotes.
            bets.append(bets.length() == 0 ? "" : ",").append("{\"event_id\":").append(item.getBetId())
                    .append(",\"price\":").append(item.getCurrentPrice()).append("}");
        }
        return new BetBlank(type, DataController.getInstance().getSportsbookConstants().getBetSource(), amount,
                DataController.appSettings.getCurrentPriceType().ordinal(), false, bets.toString());
    }

    private void send(String call, List<BetItem> items) {
        // A copy, so later changes to the slip do not change what the answer removes. Answers are
        // matched to sends by order only.
        placing.add(new ArrayList<>(items));
        NetworkController.getNetworkController().sendData(call);
    }

    /**
     * The server's answer to a bet (rid 54) or a quick bet (rid 57), with the error's text or null.
     * A placed bet leaves the slip and the balance is asked for again; a refused one stays, with
     * the prices the server gave.
     */
    public void onBetResult(boolean isQuickBet, String error, JSONObject data) throws IOException {
        // A quick bet, or an answer with nothing queued, removes nothing from the slip.
        List<BetItem> items = isQuickBet || placing.isEmpty() ? new ArrayList<BetItem>() : placing.poll();
        if (error == null) {
            betItems.removeAll(items);
            onSlipChanged();
            NetworkController.getNetworkController().getUserProfile();
            // The accepted text replaces the null error, so a message is shown for every answer.
            error = DataController.getResources().getString(R.string.bet_accepted);
        } else if (data != null && data.optJSONArray("details") != null) {
            List<EventDetails> details = new ObjectMapper().readValue(data.optJSONArray("details").toString(),
                    TypeFactory.defaultInstance().constructCollectionType(List.class, EventDetails.class));
            for (EventDetails detail : details) {
                for (BetItem item : betItems) {
                    // Items at their starting price keep it, as in onBetSlipEvents.
                    if (item.getBetId().equals(detail.getEventId()) && !item.isSp()) {
                        item.setCurrentPrice(detail.getPrice());
                    }
                }
            }
            updateView();
        }
        ViewController.getViewController().showBetSlipMessage(error);
    }
}
