/*
 * Stand-in for the betting server's bet history and cash-out (a test/demo double; not the real
 * server). bet_history answers the bets of the user signed in on the connection ("bets", which Bets
 * records and users.json seeds, oldest first, with "days_ago" in place of a date) between two dates, of one
 * outcome and bet type when asked, newest first; an unsettled bet whose events all still have a
 * price carries its cash-out amount: the stake times the odds it was placed at over the odds now.
 * cashout pays a bet's cash-out amount to the balance, records it as a transaction and marks the
 * bet cashed out; a bet that cannot be cashed out, or at another amount, is refused.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.java_websocket.WebSocket;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

final class History {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    /** Outcome codes of a bet, and the transaction operation of a cash-out. */
    private static final int UNSETTLED = 0;
    private static final int CASHED_OUT = 5;
    private static final int CASH_OUT_OPERATION = 14;
    /** Result codes, as the app's basalt_exception_indexes name them. */
    private static final int PRICE_CHANGED = 1800;
    private static final int NOT_VALID = 1804;

    private History() {
    }

    static void register(final BettingServer server) {
        server.command("bet_history", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                JsonNode where = params.path("where");
                List<JsonNode> rows = new ArrayList<JsonNode>();
                for (JsonNode bet : signedIn(conn).path("bets")) {
                    ObjectNode row = ((ObjectNode) bet).deepCopy();
                    row.put("date_time", date(bet));
                    row.remove("days_ago");
                    long date = row.path("date_time").asLong();
                    if (date >= where.path("from_date").asLong() && date <= where.path("to_date").asLong()
                            && (!where.has("outcome") || where.path("outcome").asInt() == row.path("outcome").asInt())
                            && (!where.has("bet_type") || where.path("bet_type").asInt() == row.path("type").asInt())) {
                        Double cashOut = cashOut(server.data(), bet);
                        if (cashOut != null) {
                            row.put("cash_out", cashOut);
                        }
                        // the bets are kept oldest first
                        rows.add(0, row);
                    }
                }
                ObjectNode payload = MAPPER.createObjectNode();
                payload.put("result", 0);
                payload.putArray("bets").addAll(rows);
                return payload;
            }
        });
        server.command("cashout", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                ObjectNode user = signedIn(conn);
                ObjectNode bet = null;
                for (JsonNode candidate : user.path("bets")) {
                    if (candidate.path("id").asText().equals(params.path("bet_id").asText())) {
                        bet = (ObjectNode) candidate;
                    }
                }
                Double cashOut = bet != null ? cashOut(server.data(), bet) : null;
                ObjectNode payload = MAPPER.createObjectNode();
                if (cashOut == null) {
                    return payload.put("result", NOT_VALID).put("result_text", "The bet is not valid");
                }
                if (cashOut != params.path("price").asDouble()) {
                    return payload.put("result", PRICE_CHANGED).put("result_text", "The price has changed");
                }
                user.put("balance", Math.round((user.path("balance").asDouble() + cashOut) * 100) / 100.0);
                Wallet.record(user, "transactions", "balance", cashOut).put("operation", CASH_OUT_OPERATION)
                        .set("bet_id", bet.path("id"));
                bet.put("outcome", CASHED_OUT);
                bet.put("payout", cashOut);
                payload.put("result", 0);
                payload.putObject("details").put("price", cashOut);
                return payload;
            }
        });
    }

    private static ObjectNode signedIn(WebSocket conn) throws BettingServer.Refusal {
        ObjectNode user = Accounts.user(conn);
        if (user == null) {
            throw new BettingServer.Refusal(7, "Not logged in");
        }
        return user;
    }

    /** The bet's date in epoch seconds; a seeded one placed "days_ago" is at noon of that day. */
    private static long date(JsonNode bet) {
        if (bet.has("days_ago")) {
            return LocalDate.now().minusDays(bet.path("days_ago").asLong())
                    .atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        }
        return bet.path("date_time").asLong();
    }

    /**
     * The cash-out amount of an unsettled bet of odds ("k") whose events all have a price now, in
     * cents; none for any other bet.
     */
    private static Double cashOut(ObjectNode data, JsonNode bet) {
        if (bet.path("outcome").asInt() != UNSETTLED || !bet.has("k")) {
            return null;
        }
        double placed = 1;
        double now = 1;
        for (JsonNode event : bet.path("events")) {
            Bets.Selection selection = Bets.find(data, event.path("id").asLong());
            if (selection == null) {
                return null;
            }
            placed *= event.path("coeficient").asDouble();
            now *= selection.event.path("price").asDouble();
        }
        return Math.round(bet.path("amount").asDouble() * placed / now * 100) / 100.0;
    }
}
