/*
 * Stand-in for the betting server's bets (a test/demo double; not the real server).
 * do_bet places a bet for the user signed in on the connection: its events must exist and their
 * games must not be blocked, a changed price is taken only as the bet's mode allows (0 none, 1 a
 * higher one, 2 any), and the stake must be within the maximum and the balance, unless a free bet
 * of the user's pays it. The bet is kept in the user's "bets" in the form bet_history lists (id,
 * type, amount, k, currency, outcome, date_time, possible_win, events with their game, market and
 * price) and the stake is taken from the balance, a transaction of the wallet. get_max_bet answers
 * the most the events take, and get_freebets_for_betslip the user's free bets ("free_bets" in
 * users.json) whose minimum odds the selections reach. A refusal answers a result code, with the
 * new prices when they changed.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.java_websocket.WebSocket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Bets {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    /** The most a bet takes on prematch events, and on live ones. */
    private static final double MAX_PREMATCH = 500;
    private static final double MAX_LIVE = 100;
    /** Result codes, as the app's basalt_exception_indexes name them. */
    private static final int PRICE_CHANGED = 1800;
    private static final int NOT_FOUND = 1801;
    private static final int BLOCKED = 1802;
    private static final int ABOVE_MAX = 1803;
    private static final int NOT_VALID = 1804;
    private static final int NO_FREE_BET = 1805;
    private static final int NO_BALANCE = 2403;
    private static long lastBetId = 900000;

    private Bets() {
    }

    /** One selection: the event with its market, game, competition and sport. */
    static final class Selection {
        JsonNode sport;
        JsonNode competition;
        JsonNode game;
        JsonNode market;
        JsonNode event;
    }

    /** A refused bet: the result code, its text and, for changed prices, the events' details. */
    private static final class Refused extends Exception {
        final int result;
        final ArrayNode details;

        Refused(int result, String text, ArrayNode details) {
            super(text);
            this.result = result;
            this.details = details;
        }
    }

    static void register(final BettingServer server) {
        server.command("do_bet", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                ObjectNode user = signedIn(conn);
                try {
                    return place(server.data(), user, params);
                } catch (Refused e) {
                    ObjectNode payload = MAPPER.createObjectNode();
                    payload.put("result", e.result);
                    payload.put("result_text", e.getMessage());
                    payload.set("details", e.details);
                    return payload;
                }
            }
        });
        server.command("get_max_bet", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) {
                List<Selection> selections = new ArrayList<Selection>();
                for (JsonNode id : params.path("events")) {
                    Selection selection = find(server.data(), id.asLong());
                    if (selection != null) {
                        selections.add(selection);
                    }
                }
                ObjectNode payload = MAPPER.createObjectNode();
                payload.put("result", 0);
                payload.putObject("details").put("amount", maxBet(selections));
                return payload;
            }
        });
        server.command("get_freebets_for_betslip", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                double odds = 1;
                for (JsonNode bet : params.path("bets")) {
                    odds *= bet.path("price").asDouble();
                }
                ObjectNode payload = MAPPER.createObjectNode();
                payload.put("result", 0);
                ArrayNode details = payload.putArray("details");
                for (JsonNode freeBet : signedIn(conn).path("free_bets")) {
                    if (odds >= freeBet.path("min_odds").asDouble()) {
                        details.add(freeBet);
                    }
                }
                return payload;
            }
        });
    }

    /** The bets the user with this name has placed, newest last. */
    public static JsonNode of(String userName) {
        return Accounts.byName(userName).path("bets");
    }

    private static ObjectNode signedIn(WebSocket conn) throws BettingServer.Refusal {
        ObjectNode user = Accounts.user(conn);
        if (user == null) {
            throw new BettingServer.Refusal(7, "Not logged in");
        }
        return user;
    }

    private static JsonNode place(ObjectNode data, ObjectNode user, JsonNode params) throws Refused {
        int type = params.path("type").asInt();
        JsonNode bets = params.path("bets");
        int count = bets.size();
        if (type == 1 ? count != 1 : type == 2 ? count < 2
                : type != 3 || count < 3 || params.path("sys_bet").asInt() < 2 || params.path("sys_bet").asInt() >= count) {
            throw new Refused(NOT_VALID, "The bet is not valid", null);
        }
        List<Selection> selections = new ArrayList<Selection>();
        ArrayNode changed = MAPPER.createArrayNode();
        double k = 1;
        for (JsonNode bet : bets) {
            Selection selection = find(data, bet.path("event_id").asLong());
            if (selection == null) {
                throw new Refused(NOT_FOUND, "The event is no longer available", null);
            }
            if (selection.game.path("is_blocked").asInt() == 1) {
                throw new Refused(BLOCKED, "The event is blocked", null);
            }
            double price = selection.event.path("price").asDouble();
            double asked = bet.path("price").asDouble();
            int mode = params.path("mode").asInt();
            // a price of -1 is the starting price, taken as it comes
            if (asked > 0 && price != asked && (mode == 0 || mode == 1 && price < asked)) {
                ObjectNode detail = changed.addObject();
                detail.put("event_id", selection.event.path("id").asLong());
                detail.put("status", "price_changed");
                detail.put("price", price);
                detail.put("old_price", asked);
            }
            selections.add(selection);
            k *= price;
        }
        if (changed.size() > 0) {
            throw new Refused(PRICE_CHANGED, "The price has changed", changed);
        }
        double amount = params.path("amount").asDouble();
        JsonNode freeBet = null;
        if (params.has("bonus_id")) {
            Iterator<JsonNode> it = user.withArray("free_bets").elements();
            while (it.hasNext() && freeBet == null) {
                JsonNode candidate = it.next();
                if (candidate.path("id").asText().equals(params.path("bonus_id").asText())) {
                    freeBet = candidate;
                    it.remove();
                }
            }
            if (freeBet == null) {
                throw new Refused(NO_FREE_BET, "The free bet is not available", null);
            }
            amount = freeBet.path("amount").asDouble();
        } else if (amount <= 0) {
            throw new Refused(NOT_VALID, "The bet is not valid", null);
        } else if (amount > maxBet(selections)) {
            throw new Refused(ABOVE_MAX, "The stake is above the maximum", null);
        } else if (amount > user.path("balance").asDouble()) {
            throw new Refused(NO_BALANCE, "Insufficient balance", null);
        } else {
            user.put("balance", user.path("balance").asDouble() - amount);
            Wallet.record(user, "transactions", "balance", -amount).put("operation", Wallet.BET);
        }

        ObjectNode record = user.withArray("bets").addObject();
        record.put("id", ++lastBetId);
        record.put("type", type);
        record.put("amount", amount);
        record.put("currency", user.path("currency_name").asText());
        record.put("outcome", 0);
        record.put("date_time", System.currentTimeMillis() / 1000);
        record.put("payout", 0);
        if (type == 3) {
            record.put("sys_bet", params.path("sys_bet").asInt());
        } else {
            record.put("k", k);
            record.put("possible_win", amount * k);
        }
        if (freeBet != null) {
            record.set("bonus_id", freeBet.path("id"));
        }
        ArrayNode events = record.putArray("events");
        for (Selection selection : selections) {
            ObjectNode event = events.addObject();
            event.set("id", selection.event.path("id"));
            event.set("selection_id", selection.event.path("id"));
            event.set("game_id", selection.game.path("id"));
            event.set("team1", selection.game.path("team1_name"));
            event.set("team2", selection.game.path("team2_name"));
            event.set("competition_name", selection.competition.path("name"));
            event.set("sport_name", selection.sport.path("alias"));
            event.set("market_name", selection.market.path("name"));
            event.set("event_name", selection.event.path("name"));
            event.set("coeficient", selection.event.path("price"));
            event.put("basis", selection.event.path("base").asText(""));
            event.put("is_live", selection.game.path("type").asInt() == 1);
            event.set("game_start_date", selection.game.path("start_ts"));
            event.put("outcome", 0);
        }
        ObjectNode payload = MAPPER.createObjectNode();
        payload.put("result", 0);
        ObjectNode details = payload.putObject("details");
        details.put("bet_id", lastBetId);
        details.put("amount", amount);
        details.set("k", record.path("k"));
        return payload;
    }

    /** The least of the maximums of the selections' games: lower for a live game. */
    private static double maxBet(List<Selection> selections) {
        double max = MAX_PREMATCH;
        for (Selection selection : selections) {
            if (selection.game.path("type").asInt() == 1) {
                max = Math.min(max, MAX_LIVE);
            }
        }
        return max;
    }

    static Selection find(ObjectNode data, long eventId) {
        for (JsonNode sport : data.path("sport")) {
            for (JsonNode region : sport.path("region")) {
                for (JsonNode competition : region.path("competition")) {
                    for (JsonNode game : competition.path("game")) {
                        for (JsonNode market : game.path("market")) {
                            for (JsonNode event : market.path("event")) {
                                if (event.path("id").asLong() == eventId) {
                                    Selection selection = new Selection();
                                    selection.sport = sport;
                                    selection.competition = competition;
                                    selection.game = game;
                                    selection.market = market;
                                    selection.event = event;
                                    return selection;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}
